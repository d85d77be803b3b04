// Stand-in for net.minecraft.world.item.crafting.BlastingRecipe (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class BlastingRecipe extends AbstractCookingRecipe {
    public BlastingRecipe(ResourceLocation id, String group, CookingBookCategory category, Ingredient ingredient,
            ItemStack result, float experience, int cookingTime) {
        super(RecipeType.BLASTING, id, group, category, ingredient, result, experience, cookingTime);
    }
}
