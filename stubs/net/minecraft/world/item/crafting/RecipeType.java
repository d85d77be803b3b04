// Stand-in for net.minecraft.world.item.crafting.RecipeType (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    /**
     * These types are not put in any registry here, unlike Minecraft, which registers each vanilla
     * recipe type.
     */
    RecipeType<SmeltingRecipe> f_44108_ = simple(new ResourceLocation("minecraft", "smelting"));
    RecipeType<BlastingRecipe> BLASTING = simple(new ResourceLocation("minecraft", "blasting"));

    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        String name = id.toString();
        return new RecipeType<T>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
