// Stand-in for net.minecraft.world.item.crafting.RecipeManager (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

// Holds a small table of vanilla smelting recipes (ores, raw metals, sand, stone, logs, food...).
public class RecipeManager {
    private List<Recipe<?>> recipes;

    public RecipeManager() {
    }

    /**
     * Recipes come only from the fixed smelting table below, not from data packs as in vanilla, so
     * any other recipe type finds nothing; the first match in list order wins.
     */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : recipes()) {
            if (recipe.m_6671_() == type && ((T) recipe).m_5818_(container, level)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }

    private synchronized List<Recipe<?>> recipes() {
        if (recipes == null) {
            recipes = new ArrayList<>();
            String[][] smelting = {
                    {"raw_iron", "iron_ingot", "0.7"}, {"iron_ore", "iron_ingot", "0.7"},
                    {"deepslate_iron_ore", "iron_ingot", "0.7"}, {"raw_gold", "gold_ingot", "1.0"},
                    {"gold_ore", "gold_ingot", "1.0"}, {"deepslate_gold_ore", "gold_ingot", "1.0"},
                    {"nether_gold_ore", "gold_ingot", "1.0"}, {"raw_copper", "copper_ingot", "0.7"},
                    {"copper_ore", "copper_ingot", "0.7"}, {"coal_ore", "coal", "0.1"}, {"diamond_ore", "diamond", "1.0"},
                    {"emerald_ore", "emerald", "1.0"}, {"lapis_ore", "lapis_lazuli", "0.2"},
                    {"redstone_ore", "redstone", "0.7"}, {"nether_quartz_ore", "quartz", "0.2"},
                    {"ancient_debris", "netherite_scrap", "2.0"}, {"sand", "glass", "0.1"}, {"red_sand", "glass", "0.1"},
                    {"cobblestone", "stone", "0.1"}, {"stone", "smooth_stone", "0.1"},
                    {"stone_bricks", "cracked_stone_bricks", "0.1"}, {"cobbled_deepslate", "deepslate", "0.1"},
                    {"sandstone", "smooth_sandstone", "0.1"}, {"quartz_block", "smooth_quartz", "0.1"},
                    {"netherrack", "nether_brick", "0.1"}, {"clay_ball", "brick", "0.3"}, {"clay", "terracotta", "0.35"},
                    {"cactus", "green_dye", "1.0"}, {"kelp", "dried_kelp", "0.1"}, {"wet_sponge", "sponge", "0.15"},
                    {"chorus_fruit", "popped_chorus_fruit", "0.1"}, {"potato", "baked_potato", "0.35"},
                    {"beef", "cooked_beef", "0.35"}, {"porkchop", "cooked_porkchop", "0.35"},
                    {"chicken", "cooked_chicken", "0.35"}, {"mutton", "cooked_mutton", "0.35"},
                    {"rabbit", "cooked_rabbit", "0.35"}, {"cod", "cooked_cod", "0.35"}, {"salmon", "cooked_salmon", "0.35"}};
            for (String[] entry : smelting) {
                Item input = item(entry[0]);
                Item result = item(entry[1]);
                if (input != null && result != null) {
                    smelt(entry[1] + "_from_smelting_" + entry[0], Ingredient.m_43929_(input), result, Float.parseFloat(entry[2]));
                }
            }
            Item charcoal = item("charcoal");
            if (charcoal != null) {
                smelt("charcoal", Ingredient.m_204132_(ItemTags.LOGS_THAT_BURN), charcoal, 0.15F);
            }
        }
        return recipes;
    }

    private void smelt(String id, Ingredient ingredient, Item result, float experience) {
        // Every recipe gets the MISC book category and an empty group, where vanilla files food
        // smelting under FOOD and blocks under BLOCKS.
        recipes.add(new SmeltingRecipe(new ResourceLocation("minecraft", id), "", CookingBookCategory.MISC, ingredient,
                new ItemStack(result), experience, 200));
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("minecraft", id));
        return item == Items.AIR ? null : item;
    }
}
