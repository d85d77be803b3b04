/*
 * Drives the survival redstone crafting table end to end in a GameFixture world and its client
 * screen: each test places and uses a table to open the menu, then clicks at computed screen
 * pixels. One test selects a recipe, rejects a wrong item, fills the inputs one short, completes
 * them, checks that a save keeps the counts and takes the result. The other edits two recipe
 * levels through the config and checks that a row stays unselectable until an advancement is
 * awarded, then restores the config.
 */
package com.galrerio.simple_sr;

import static org.junit.jupiter.api.Assertions.*;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.SurvivalRedstoneCraftingTableBlockEntity;
import com.galrerio.simple_sr.menu.SurvivalRedstoneCraftingTableMenu;
import com.galrerio.simple_sr.recipe.SurvivalRedstoneRecipe;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import org.junit.jupiter.api.Test;

class CraftingTableTest {
    /**
     * Skips the 27 main inventory slots after PLAYER_INVENTORY_START to reach the first hotbar
     * slot, the one put fills through inventory index 0.
     */
    private static final int HOTBAR_0 = SurvivalRedstoneCraftingTableMenu.PLAYER_INVENTORY_START + 27;
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own fixture
     * and world.
     */
    private final GameFixture game = GameFixture.overworld();

    private SurvivalRedstoneCraftingTableMenu openTable() {
        // Places the table at GameFixture.POS and uses it empty-handed; the opened menu is then
        // read from the player.
        game.player.placeBlock(new ItemStack(ModBlocks.SURVIVAL_REDSTONE_CRAFTING_TABLE.get()), GameFixture.POS, Direction.NORTH);
        game.use(ItemStack.f_41583_);
        return (SurvivalRedstoneCraftingTableMenu) game.player.f_36096_;
    }

    private static AbstractContainerScreen<?> screen() {
        return (AbstractContainerScreen<?>) Minecraft.m_91087_().f_91080_;
    }

    // Screen layout (328 x 222, centred): recipe rows at (10, 18 + 18 * row).
    private static void clickRecipeRow(int row) {
        // Aims 2 pixels inside a row's top-left corner: row 1 lands at y offset 20 + 18 = 38,
        // inside that row's 36 to 54 band.
        screen().m_6375_((screen().width - 328) / 2 + 12, (screen().height - 222) / 2 + 20 + row * 18, 0);
    }

    private static void clickSlot(int index) {
        Slot slot = screen().getMenu().f_38839_.get(index);
        // Adding 8 to the slot position clicks near the middle of the 16-pixel slot rather than on
        // its edge.
        screen().m_6375_((screen().width - 328) / 2 + slot.f_40220_ + 8, (screen().height - 222) / 2 + slot.f_40221_ + 8, 0);
    }

    /** Gives the player the stack in hotbar slot 0 and moves it onto the menu slot with two clicks. */
    private void put(int slot, ItemStack stack) {
        game.player.m_150109_().m_6836_(0, stack);
        clickSlot(HOTBAR_0);
        clickSlot(slot);
    }

    @Test
    void craftsAMachineFromTheSelectedRecipe() {
        SurvivalRedstoneCraftingTableMenu menu = openTable();
        List<SurvivalRedstoneRecipe> recipes = Config.survivalRedstoneRecipes;
        // Checks that the icons of the first six recipes, or of every recipe if there are fewer,
        // appear among the items the screen draws.
        List<ItemStack> drawn = Minecraft.m_91087_().renderScreen(0, 0).drawnItems();
        for (int i = 0; i < Math.min(6, recipes.size()); i++) {
            ItemStack icon = recipes.get(i).result();
            assertTrue(drawn.stream().anyMatch(s -> s.m_150930_(icon.m_41720_())), "row " + i);
        }

        // Starts at 1 so that selecting the recipe moves the selection off row 0; the search
        // throws once it passes the end of the list if no later recipe has an ingredient with
        // several matching items.
        int index = 1;
        while (recipes.get(index).ingredients().stream().noneMatch(in -> in.ingredient().m_43908_().length > 1)) {
            index++;
        }
        SurvivalRedstoneRecipe recipe = recipes.get(index);
        clickRecipeRow(index);
        assertEquals(index, menu.getSelectedRecipeIndex());

        List<SurvivalRedstoneRecipe.IngredientCount> ingredients = recipe.ingredients();
        int tag = 0;
        // Finds the first ingredient that accepts at least two items, the tag slot used below.
        while (ingredients.get(tag).ingredient().m_43908_().length < 2) {
            tag++;
        }
        // Takes another ingredient's stack as the wrong item, which needs the recipe to have at
        // least two ingredients.
        ItemStack wrong = ingredients.get(tag == 0 ? 1 : 0).stack();
        assertFalse(ingredients.get(tag).matches(wrong));
        put(tag, wrong);
        // The slot refuses the wrong item, so it stays carried, and the next click puts it back in
        // the hotbar.
        assertTrue(menu.m_38853_(tag).m_7993_().m_41619_());
        clickSlot(HOTBAR_0);

        // Every slot full but the tag slot, which is one short: no machine yet.
        for (int i = 0; i < ingredients.size(); i++) {
            int count = ingredients.get(i).count() - (i == tag ? 1 : 0);
            put(i, stackOf(ingredients.get(i), count));
            assertEquals(count, menu.m_38853_(i).m_7993_().m_41613_(), "slot " + i);
            assertTrue(menu.m_38853_(SurvivalRedstoneCraftingTableMenu.OUTPUT_SLOT).m_7993_().m_41619_());
        }
        // With the inputs holding items, clicking row 0 must leave the selection where it was.
        clickRecipeRow(0);
        assertEquals(index, menu.getSelectedRecipeIndex());

        // Two more of that item of the tag: the slot takes one, up to its count.
        put(tag, stackOf(ingredients.get(tag), 2));
        // Of the two carried items the slot takes only the one it needs to reach its count; the
        // other stays carried.
        assertEquals(ingredients.get(tag).count(), menu.m_38853_(tag).m_7993_().m_41613_());
        assertEquals(1, menu.getCarried().m_41613_());
        clickSlot(HOTBAR_0);
        assertTrue(ItemStack.m_41728_(recipe.result(), menu.m_38853_(SurvivalRedstoneCraftingTableMenu.OUTPUT_SLOT).m_7993_()));

        // A chunk save keeps the whole count of each input slot, past a byte's 127.
        var table = (SurvivalRedstoneCraftingTableBlockEntity) game.level.m_7702_(GameFixture.POS);
        // A second entity loaded from the table's saved tag shows whether every input count
        // survives a save.
        var reloaded = new SurvivalRedstoneCraftingTableBlockEntity(GameFixture.POS, table.m_58900_());
        reloaded.m_142466_(table.m_187482_());
        for (int i = 0; i < ingredients.size(); i++) {
            assertEquals(ingredients.get(i).count(), reloaded.getItemHandler().getStackInSlot(i).m_41613_(), "saved slot " + i);
        }

        // Taking the output must use up every input and leave the output slot empty.
        clickSlot(SurvivalRedstoneCraftingTableMenu.OUTPUT_SLOT);
        assertTrue(ItemStack.m_41728_(recipe.result(), menu.getCarried()));
        for (int i = 0; i < ingredients.size(); i++) {
            assertTrue(menu.m_38853_(i).m_7993_().m_41619_(), "slot " + i);
        }
        assertTrue(menu.m_38853_(SurvivalRedstoneCraftingTableMenu.OUTPUT_SLOT).m_7993_().m_41619_());
    }

    /** count of the ingredient's last matching item (for a tag: not the first item of the tag). */
    private static ItemStack stackOf(SurvivalRedstoneRecipe.IngredientCount ingredient, int count) {
        ItemStack[] options = ingredient.ingredient().m_43908_();
        return new ItemStack(options[options.length - 1].m_41720_(), count);
    }

    @Test
    @SuppressWarnings("unchecked")
    void levelTwoRecipeNeedsItsAdvancement() throws Exception {
        // Reaches the private config value by reflection so the raw recipe strings can be edited
        // and restored afterwards.
        Field field = Config.class.getDeclaredField("SURVIVAL_REDSTONE_RECIPES");
        field.setAccessible(true);
        ForgeConfigSpec.ConfigValue<List<? extends String>> value = (ForgeConfigSpec.ConfigValue<List<? extends String>>) field.get(null);
        List<? extends String> original = value.get();
        List<String> edited = new ArrayList<>(original);
        // Raises recipe 1 and the furnace_array recipe from level 1 to level 2 by replacing text
        // inside their JSON strings.
        edited.set(1, edited.get(1).replace("\"level\":1", "\"level\":2"));
        int furnace = edited.indexOf(edited.stream().filter(r -> r.contains("\"id\":\"furnace_array\"")).findFirst().orElseThrow());
        edited.set(furnace, edited.get(furnace).replace("\"level\":1", "\"level\":2"));
        value.set(edited);
        reloadConfig();
        try {
            assertEquals(2, Config.survivalRedstoneRecipes.get(1).level());
            assertTrue(Config.survivalRedstoneRecipes.stream().anyMatch(r -> r.id().equals("furnace_array") && r.level() == 2),
                    "an edited furnace array recipe is kept");
            SurvivalRedstoneCraftingTableMenu menu = openTable();
            clickRecipeRow(1);
            // Without the advancement the player's level is too low, so clicking row 1 leaves the
            // selection at 0.
            assertEquals(0, menu.getSelectedRecipeIndex());

            // Awards the story/mine_stone advancement, then uses the table again so that a new
            // menu opens with level 2 and row 1 becomes selectable.
            game.player.m_8960_().award(game.server.m_129889_().m_136041_(new ResourceLocation("minecraft", "story/mine_stone")));
            game.use(ItemStack.f_41583_);
            assertEquals(2, ((SurvivalRedstoneCraftingTableMenu) screen().getMenu()).getPlayerSurvivalRedstoneLevel(), "client menu");
            menu = (SurvivalRedstoneCraftingTableMenu) game.player.f_36096_;
            clickRecipeRow(1);
            assertEquals(1, menu.getSelectedRecipeIndex());
        } finally {
            // Restores the original recipes even when an assertion fails, so later tests see the
            // unedited config.
            value.set(original);
            reloadConfig();
        }
    }

    private static void reloadConfig() {
        // Posts a Reloading event for the common config built on Config.SPEC; the assertions after
        // each call rely on it rebuilding Config.survivalRedstoneRecipes.
        ModLoader.modBus().post(new ModConfigEvent.Reloading(new ModConfig(ModConfig.Type.COMMON, Config.SPEC, "simple_sr")));
    }
}
