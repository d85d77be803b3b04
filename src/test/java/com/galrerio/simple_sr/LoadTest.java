/*
 * Loads the mod once for the class and checks what it registered under its own namespace. The
 * first test checks 23 blocks, each with a matching block item and a block entity type that
 * accepts its default state, and 24 items. It also checks 21 menu types, each bound to a screen,
 * and a creative tab that shows exactly the mod's items. The second test checks the recipes and
 * level unlocks parsed into Config against the default strings held in Config's private fields.
 */
package com.galrerio.simple_sr;

import static org.junit.jupiter.api.Assertions.*;

import com.galrerio.simple_sr.recipe.SurvivalRedstoneRecipe;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 1, 2 and 5: loading the mod as Forge would. */
class LoadTest {
    @BeforeAll
    static void load() {
        ModLoader.load(SimpleSR.class);
    }

    /**
     * Keeps only entries whose key namespace equals MOD_ID, in the order getKeys gives.
     */
    private static <V> List<V> ours(IForgeRegistry<V> registry) {
        return registry.getKeys().stream().filter(k -> k.m_135827_().equals(SimpleSR.MOD_ID))
                .map(registry::getValue).collect(Collectors.toList());
    }

    /** The config's default list, read from its private ConfigValue (the stand-in has no config file). */
    @SuppressWarnings("unchecked")
    private static List<String> configList(String field) throws ReflectiveOperationException {
        // Reads a private static field by name, so renaming the field in Config breaks this with
        // NoSuchFieldException; f.get(null) works only because the field is static.
        var f = Config.class.getDeclaredField(field);
        f.setAccessible(true);
        return (List<String>) ((net.minecraftforge.common.ForgeConfigSpec.ConfigValue<?>) f.get(null)).get();
    }

    @Test
    void loadingRegistersBlocksItemsTypesMenusScreensAndTab() {
        List<Block> blocks = ours(ForgeRegistries.BLOCKS);
        assertEquals(23, blocks.size());
        Set<Item> expectedTab = new HashSet<>();
        expectedTab.add(ForgeRegistries.ITEMS.getValue(SimpleSR.id("survival_redstone_core")));
        List<BlockEntityType<?>> types = ours(ForgeRegistries.BLOCK_ENTITY_TYPES);
        assertEquals(23, types.size());
        for (Block block : blocks) {
            // The item is looked up by the block's own key, so each block item must share its
            // block's id.
            Item item = ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(block));
            assertSame(block, assertInstanceOf(BlockItem.class, item).m_40614_());
            // At least one of the mod's types must accept the block's default state.
            assertTrue(types.stream().anyMatch(t -> t.m_155262_(block.m_49966_())), block::toString);
            expectedTab.add(item);
        }
        // That is 23 block items plus survival_redstone_core.
        assertEquals(24, ours(ForgeRegistries.ITEMS).size());
        assertFalse(expectedTab.contains(null));

        var menus = ours(ForgeRegistries.MENU_TYPES);
        assertEquals(21, menus.size());
        menus.forEach(type -> assertTrue(MenuScreens.isBound(type), () -> ForgeRegistries.MENU_TYPES.getKey(type) + " has no screen"));

        var tab = BuiltInRegistries.f_279662_.m_7745_(SimpleSR.id("simple_sr_tab"));
        List<Item> shown = tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList();
        assertEquals(24, shown.size());
        // Because the shown list has 24 entries and its set equals the 24 distinct expected items,
        // the tab shows each item exactly once.
        assertEquals(expectedTab, new HashSet<>(shown));
    }

    @Test
    void configOnLoadResolvesEveryDefaultRecipeAndLevelUnlock() throws ReflectiveOperationException {
        List<String> defaults = configList("SURVIVAL_REDSTONE_RECIPES");
        List<SurvivalRedstoneRecipe> recipes = Config.survivalRedstoneRecipes;
        assertEquals(defaults.size(), recipes.size());
        // The distinct count equals the size only if no id repeats.
        assertEquals(recipes.size(), recipes.stream().map(SurvivalRedstoneRecipe::id).distinct().count(), "each machine once");
        // Recipes are matched to the defaults by position, so parsing must keep their order and
        // drop none.
        for (int i = 0; i < defaults.size(); i++) {
            JsonObject json = JsonParser.parseString(defaults.get(i)).getAsJsonObject();
            SurvivalRedstoneRecipe recipe = recipes.get(i);
            assertEquals(json.get("id").getAsString(), recipe.id());
            assertEquals(json.getAsJsonArray("ingredients").size(), recipe.ingredients().size(), recipe.id());
            // For every ingredient, the array from m_43908_ must be non-empty.
            recipe.ingredients().forEach(ic -> assertTrue(ic.ingredient().m_43908_().length > 0, recipe.id()));
            // Both sides are compared as ResourceLocation, so a bare id in the config gets the
            // minecraft namespace before the comparison.
            assertEquals(new ResourceLocation(json.getAsJsonObject("result").get("item").getAsString()),
                    ForgeRegistries.ITEMS.getKey(recipe.result().m_41720_()));
        }

        List<String> levels = configList("SURVIVAL_REDSTONE_LEVELS");
        assertEquals(levels.size(), Config.levelUnlocks.size());
        // Exactly two unlocks are expected, at levels 1 and 2 in that order; the second needs only
        // minecraft:story/mine_stone.
        assertEquals(List.of(1, 2), Config.levelUnlocks.stream().map(Config.LevelUnlock::level).toList());
        assertEquals(List.of(new ResourceLocation("minecraft:story/mine_stone")), Config.levelUnlocks.get(1).advancements());
    }
}
