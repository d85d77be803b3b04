/*
 * Immutable recipe data: an id, a translation key, a level, a list of counted ingredients and a
 * result stack. Item queries wrap the item in a fresh one-item stack and test it against each
 * ingredient, and the nested record turns one ingredient into display stacks or a registry id.
 */
package com.galrerio.simple_sr.recipe;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public record SurvivalRedstoneRecipe(
        String id,
        String nameKey,
        int level,
        List<IngredientCount> ingredients,
        ItemStack result) {
    /**
     * Valid only when at least one ingredient is listed and the result stack is not empty.
     */
    public boolean isValid() {
        return !ingredients.isEmpty() && !result.m_41619_();
    }

    public boolean needs(Item item) {
        return ingredients.stream().anyMatch(ingredient -> ingredient.ingredient().test(new ItemStack(item)));
    }

    /**
     * Adds the counts of every entry that accepts the item, so two matching entries with counts 2
     * and 3 give 5, and an item no entry accepts gives 0.
     */
    public int requiredCount(Item item) {
        return ingredients.stream()
                .filter(ingredient -> ingredient.ingredient().test(new ItemStack(item)))
                .mapToInt(IngredientCount::count)
                .sum();
    }

    public ItemStack icon() {
        return result.m_41777_();
    }

    public record IngredientCount(Ingredient ingredient, int count) {
        public ItemStack stack() {
            return stackAt(0L);
        }

        /**
         * Matching stacks are copied before resizing, so the ingredient's own stacks are left
         * unchanged.
         */
        public ItemStack stackAt(long index) {
            ItemStack[] matchingStacks = ingredient.m_43908_();
            if (matchingStacks.length == 0) {
                return ItemStack.f_41583_;
            }
            // floorMod wraps any index, negatives included, into range: with three matching
            // stacks, index 5 and index -1 both pick entry 2.
            ItemStack displayStack = matchingStacks[Math.floorMod(index, matchingStacks.length)].m_41777_();
            displayStack.m_41764_(Math.min(count, displayStack.m_41741_()));
            return displayStack;
        }

        public ResourceLocation itemId() {
            ItemStack[] matchingStacks = ingredient.m_43908_();
            // Uses only the first matching stack and returns null when the ingredient matches
            // nothing.
            return matchingStacks.length == 0 ? null : ForgeRegistries.ITEMS.getKey(matchingStacks[0].m_41720_());
        }

        public boolean matches(ItemStack stack) {
            return ingredient.test(stack);
        }
    }
}
