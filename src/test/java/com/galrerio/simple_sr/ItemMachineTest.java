/*
 * Runs the item machines end to end through GameFixture. Each test deploys a machine, opens its
 * menu with an empty-hand use, and then moves items in by shift-clicking as the client would. It
 * then ticks the server and counts items in the block entity. Screens are checked by the
 * translation keys their render draws, and buttons are pressed by clicking inside a widget's
 * bounds. shiftIn, click and pressButton all act on the menu or screen currently open, so each
 * test calls use before them.
 */
package com.galrerio.simple_sr;

import static com.galrerio.simple_sr.GameFixture.count;
import static com.galrerio.simple_sr.GameFixture.item;
import static com.galrerio.simple_sr.GameFixture.screenText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.CobblestoneFarmBlockEntity;
import com.galrerio.simple_sr.block.entity.FurnaceArrayBlockEntity;
import com.galrerio.simple_sr.block.entity.RailFarmBlockEntity;
import com.galrerio.simple_sr.block.entity.SandFarmBlockEntity;
import com.galrerio.simple_sr.block.entity.TreeFarmBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

class ItemMachineTest {

    @Test
    void cobblestoneFarmFillsItsChestEveryTwentyTicks() {
        GameFixture fx = GameFixture.overworld();
        CobblestoneFarmBlockEntity farm = fx.deploy(ModBlocks.COBBLESTONE_FARM.get());
        fx.use(ItemStack.f_41583_);
        AbstractContainerMenu menu = fx.player.f_36096_;
        assertInstanceOf(ChestMenu.class, menu);
        // The menu holds every machine slot plus the player's 36 inventory slots.
        assertEquals(farm.m_6643_() + 36, menu.f_38839_.size());
        assertTrue(screenText().contains("container.simple_sr.cobblestone_farm"));
        int before = count(farm, Items.f_42594_);
        fx.server.tick(2 * 20);
        // The test expects 12 per 20 ticks, so 40 ticks add 2 * 12 = 24.
        assertEquals(before + 2 * 12, count(farm, Items.f_42594_));
    }

    @Test
    void furnaceArraySmeltsOneItemEveryFourTicksAndLeavesItemsWithoutRecipe() {
        GameFixture fx = GameFixture.overworld();
        FurnaceArrayBlockEntity furnace = fx.deploy(ModBlocks.FURNACE_ARRAY.get());
        fx.use(ItemStack.f_41583_);
        assertTrue(screenText().contains("screen.simple_sr.furnace_array.output"));
        Item rawIron = item("raw_iron");
        // Gravel goes in first and must come out untouched, showing that items without a smelting
        // result are passed over rather than stopping the array.
        shiftIn(fx, new ItemStack(Items.GRAVEL, 3));
        shiftIn(fx, new ItemStack(rawIron, 5));
        // At one item per 4 ticks, 12 ticks smelt 3 of the 5 raw iron and leave 2.
        fx.server.tick(3 * 4);
        assertEquals(3, count(furnace, Items.IRON_INGOT));
        assertEquals(5 - 3, count(furnace, rawIron));
        assertEquals(3, count(furnace, Items.GRAVEL));
    }

    @Test
    void treeFarmGrowsASaplingOnlyWithFiveBoneMeal() {
        GameFixture fx = GameFixture.overworld();
        TreeFarmBlockEntity farm = fx.deploy(ModBlocks.TREE_FARM.get());
        fx.use(ItemStack.f_41583_);
        assertTrue(screenText().contains("hint.simple_sr.tree_farm.input"));
        shiftIn(fx, new ItemStack(Items.f_42799_, 1));
        // Four of f_42499_ is one short of the five the test expects, so 40 ticks make nothing and
        // the single f_42799_ stays.
        shiftIn(fx, new ItemStack(Items.f_42499_, 4));
        fx.server.tick(40);
        assertEquals(0, count(farm, Items.f_41837_));
        assertEquals(1, count(farm, Items.f_42799_));
        shiftIn(fx, new ItemStack(Items.f_42499_, 1));
        fx.server.tick(40);
        // With the fifth added, one growth uses all five f_42499_ and the one f_42799_, and yields
        // 6 of f_41837_ plus 3 of f_42799_, so the net is 1 - 1 + 3.
        assertEquals(6, count(farm, Items.f_41837_));
        assertEquals(1 - 1 + 3, count(farm, Items.f_42799_));
        assertEquals(0, count(farm, Items.f_42499_));
    }

    @Test
    void railFarmCopiesItsRailWhileOnAndStopsWhenTheRailIsTakenOut() {
        GameFixture fx = GameFixture.overworld();
        RailFarmBlockEntity farm = fx.deploy(ModBlocks.RAIL_FARM.get());
        fx.use(ItemStack.f_41583_);
        Item rail = item("powered_rail");
        shiftIn(fx, new ItemStack(Items.f_42594_, 1));
        // Slot 0 stays empty after f_42594_ is shifted in, so that slot refuses it.
        assertTrue(farm.m_8020_(0).m_41619_());
        shiftIn(fx, new ItemStack(rail, 3));
        // Only one of the three rails ends up in the farm.
        assertEquals(1, count(farm, rail));
        assertTrue(screenText().contains("button.simple_sr.rail_farm.off"));
        pressButton();
        assertTrue(screenText().contains("button.simple_sr.rail_farm.on"));
        fx.server.tick(2 * 10);
        // Twenty ticks at 2 copies per 10 ticks add 4 to the single rail in slot 0.
        assertEquals(1 + 2 * 2, count(farm, rail));
        // Shift-clicking slot 0 takes the source rail out; the 4 copies stay, and the following 20
        // ticks must add none.
        click(fx, 0);
        assertTrue(farm.m_8020_(0).m_41619_());
        fx.server.tick(2 * 10);
        assertEquals(2 * 2, count(farm, rail));
    }

    @Test
    void sandFarmCopiesEachGravityBlockInTheEnd() {
        // Uses Level.f_46430_ with Biomes.f_48210_ instead of the overworld pair, which the next
        // test shows makes nothing.
        GameFixture fx = new GameFixture(Level.f_46430_, Biomes.f_48210_);
        SandFarmBlockEntity farm = fx.deploy(ModBlocks.SAND_FARM.get());
        fx.use(ItemStack.f_41583_);
        shiftIn(fx, new ItemStack(Items.SAND, 1));
        shiftIn(fx, new ItemStack(Items.GRAVEL, 1));
        pressButton();
        assertTrue(screenText().containsAll(java.util.List.of("status.simple_sr.sand_farm.running", "\u25CF")));
        fx.server.tick(2 * 20);
        // Forty ticks add 2 copies of each input while the original of each stays.
        assertEquals(1 + 2, count(farm, Items.SAND));
        assertEquals(1 + 2, count(farm, Items.GRAVEL));

        pressButton();
        Minecraft mc = Minecraft.m_91087_();
        // After the second button press, slot 0 is picked up with a plain PICKUP click rather than
        // a shift-click, and the next 40 ticks must add no gravel.
        mc.f_91072_.handleInventoryMouseClick(fx.player.f_36096_.f_38840_, 0, 0, ClickType.PICKUP, mc.f_91074_);
        fx.server.tick(2 * 20);
        assertEquals(1 + 2, count(farm, Items.GRAVEL), "taking an input out leaves the farm off");
    }

    @Test
    void sandFarmMakesNothingOutsideTheEnd() {
        GameFixture fx = GameFixture.overworld();
        SandFarmBlockEntity farm = fx.deploy(ModBlocks.SAND_FARM.get());
        fx.use(ItemStack.f_41583_);
        shiftIn(fx, new ItemStack(Items.SAND, 1));
        pressButton();
        assertTrue(screenText().contains("status.simple_sr.sand_farm.not_running"));
        fx.server.tick(2 * 20);
        // Only the single sand that was put in remains.
        assertEquals(1, count(farm, Items.SAND));
    }

    /** Puts the stack in the player's first hotbar slot and shift-clicks it into the open menu. */
    private static void shiftIn(GameFixture fx, ItemStack stack) {
        // This overwrites whatever was in the player's inventory slot 0.
        fx.player.m_150109_().m_6836_(0, stack);
        AbstractContainerMenu menu = fx.player.f_36096_;
        int index = 0;
        // Menu slot numbers differ between machines, so the player's first inventory slot is found
        // by its container and slot index rather than by a fixed number.
        while (!(menu.m_38853_(index).f_40218_ instanceof Inventory) || menu.m_38853_(index).getSlotIndex() != 0) {
            index++;
        }
        click(fx, index);
    }

    /** Shift-clicks a menu slot as the client would. */
    private static void click(GameFixture fx, int index) {
        Minecraft mc = Minecraft.m_91087_();
        // Goes through the same client call a real click uses, keyed by the open menu's f_38840_,
        // with mouse button 0.
        mc.f_91072_.handleInventoryMouseClick(fx.player.f_36096_.f_38840_, index, 0, ClickType.QUICK_MOVE, mc.f_91074_);
    }

    /** Clicks the open screen's (first) button with the mouse; it reaches the menu through MultiPlayerGameMode. */
    private static void pressButton() {
        Screen screen = Minecraft.m_91087_().f_91080_;
        // The screen is rendered once before its first child is read and clicked; the drawn text
        // is discarded.
        screenText();
        AbstractWidget button = screen.children().get(0);
        // Clicks one pixel inside the widget's corner with button 0.
        screen.m_6375_(button.m_252754_() + 1, button.m_252907_() + 1, 0);
    }
}
