// Stand-in for net.minecraft.world.item.crafting.RecipeSerializer (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.crafting;

// Serializers carry only their id (toString), e.g. "minecraft:smelting"; recipes are not read from JSON.
public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<SmeltingRecipe> f_44091_ = named("minecraft:smelting");
    RecipeSerializer<BlastingRecipe> f_44092_ = named("minecraft:blasting");

    private static <T extends Recipe<?>> RecipeSerializer<T> named(String id) {
        return new RecipeSerializer<T>() {
            @Override
            public String toString() {
                return id;
            }
        };
    }
}
