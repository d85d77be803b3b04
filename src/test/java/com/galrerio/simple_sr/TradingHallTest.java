/*
 * Tests a villager trading hall. Each test gets a fresh overworld fixture from the instance
 * fields, and open() must run first because it sets hall and containerId for the helpers. The
 * helpers act as the client would, by clicking menu slots, pressing numbered menu buttons and
 * clicking screen coordinates. Submitting an egg with a workstation adds a villager record whose
 * offers are compared with the game's villager trade table in a sorted text form. The tests cover
 * trading up to level 2, renaming, deleting, sorting, breaking and re-placing the hall, and
 * submitting without a workstation.
 */
package com.galrerio.simple_sr;

import static org.junit.jupiter.api.Assertions.*;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.VillagerTradingHallBlockEntity;
import com.galrerio.simple_sr.block.entity.VillagerTradingHallBlockEntity.VillagerRecord;
import com.galrerio.simple_sr.item.VillagerTradingHallBlockItem;
import com.galrerio.simple_sr.menu.VillagerTradingHallMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.junit.jupiter.api.Test;

class TradingHallTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own fixture and
     * hall.
     */
    private final GameFixture game = GameFixture.overworld();
    private final Minecraft mc = Minecraft.m_91087_();
    private VillagerTradingHallBlockEntity hall;
    private int containerId;

    private VillagerTradingHallMenu open() {
        hall = game.deploy(ModBlocks.VILLAGER_TRADING_HALL.get());
        game.use(ItemStack.f_41583_);
        // The id is read from the server player's open menu; every slot click and button press
        // below carries it.
        containerId = game.player.f_36096_.f_38840_;
        return (VillagerTradingHallMenu) mc.f_91074_.f_36096_;
    }

    private void clickSlot(int slot) {
        // A left PICKUP click picks up a stack when the cursor is empty and puts it down when it
        // holds one.
        mc.f_91072_.handleInventoryMouseClick(containerId, slot, 0, ClickType.PICKUP, mc.f_91074_);
    }

    /** Puts the stack in hotbar slot 0 (menu slot 32) and carries it into the given menu slot. */
    private void put(ItemStack stack, int slot) {
        game.player.m_150109_().m_6836_(0, stack);
        // Slot 32 is hotbar slot 0 in this menu, so the first click picks up the stack and the
        // second drops it into the target slot.
        clickSlot(32);
        clickSlot(slot);
    }

    private void submit(int eggs, Item workstation) {
        // Eggs go to slot 0 and the workstation to slot 1, then button 303 submits; a null
        // workstation leaves slot 1 empty.
        put(new ItemStack(Items.f_42601_, eggs), 0);
        if (workstation != null) put(new ItemStack(workstation), 1);
        mc.f_91072_.m_105208_(containerId, 303);
    }

    /** Clicks the screen at (x, y) from its top left corner, after a frame is drawn as in the game. */
    private void clickScreen(int x, int y) {
        GameFixture.screenText();
        // The screen is 370 by 220 and centred, so x and y are offsets from its top-left corner.
        mc.f_91080_.m_6375_((Minecraft.GUI_WIDTH - 370) / 2 + x, (Minecraft.GUI_HEIGHT - 220) / 2 + y, 0);
    }

    /** Double-clicks the first villager row of the screen (selects it, then opens the rename dialog). */
    private void clickFirstVillager(int times) {
        for (int i = 0; i < times; i++) {
            clickScreen(20, 70);
        }
    }

    private static String describe(MerchantOffer o) {
        // The form is "count item+count item>count item" for the first cost, the second cost and
        // the result; sorting a list of these makes comparisons independent of order.
        return o.m_45358_().m_41613_() + " " + o.m_45358_().m_41720_() + "+" + o.m_45364_().m_41613_() + " "
                + o.m_45364_().m_41720_() + ">" + o.m_45368_().m_41613_() + " " + o.m_45368_().m_41720_();
    }

    private static List<String> describe(List<MerchantOffer> offers) {
        return offers.stream().map(TradingHallTest::describe).sorted().toList();
    }

    /** The host's trades for a profession and level (each listing made into its offer). */
    private static List<String> tableOffers(VillagerProfession profession, int level) {
        // Each listing at the given level is turned into an offer and described, so the hall's
        // offers can be matched against the table.
        return describe(java.util.Arrays.stream(VillagerTrades.TRADES.get(profession).get(level))
                .map(l -> l.getOffer(null, null)).toList());
    }

    @Test
    void submitGivesVillagerThenTradingLevelsItUp() {
        VillagerTradingHallMenu client = open();
        // With two eggs and one workstation, a single villager is made and one egg stays behind.
        submit(2, Items.f_42726_);
        assertEquals(1, hall.m_8020_(0).m_41613_(), "one egg used");
        assertTrue(hall.m_8020_(1).m_41619_(), "workstation used");
        VillagerRecord villager = hall.getVillagers().get(0);
        assertEquals(VillagerProfession.f_35590_, villager.profession);
        assertEquals(1, villager.level);
        assertEquals(tableOffers(VillagerProfession.f_35590_, 1), describe(villager.offers));
        List<String> text = GameFixture.screenText();
        assertTrue(text.contains(villager.name) && text.contains("farmer"), text.toString());

        clickFirstVillager(1);
        // The click at (110, 22) selects the first offer of the selected villager.
        clickScreen(110, 22);
        assertEquals(0, client.getSelectedOffer(), "the offer is highlighted");
        MerchantOffer offer = villager.offers.get(0);
        ItemStack cost = offer.m_45358_();
        ItemStack result = offer.m_45368_();
        int trades = 0;
        // The cap of 100 trades stops the loop if level 2 is never reached.
        while (hall.getVillagers().get(0).level == 1 && trades < 100) {
            // The costs go into slots 2 and 3 and the result appears in slot 4; clicking slot 4
            // and then slot 5 takes the result, and the later count finds it in the player's
            // inventory.
            put(cost.m_41777_(), 2);
            if (!offer.m_45364_().m_41619_()) put(offer.m_45364_().m_41777_(), 3);
            ItemStack shown = game.player.f_36096_.m_38853_(4).m_7993_();
            assertTrue(shown.m_41720_() == result.m_41720_() && shown.m_41613_() == result.m_41613_(), "result shown");
            clickSlot(4);
            clickSlot(5);
            trades++;
        }
        VillagerRecord leveled = hall.getVillagers().get(0);
        // Level 2 needs 10 XP, so the trade count is a ceiling division: at 2 XP per trade, (10 +
        // 2 - 1) / 2 = 5 trades.
        assertEquals((10 + offer.m_45379_() - 1) / offer.m_45379_(), trades);
        assertEquals(2, leveled.level);
        assertEquals(trades * offer.m_45379_(), leveled.xp);
        assertEquals(trades * result.m_41613_(), GameFixture.count(game.player.m_150109_(), result.m_41720_()));
        assertTrue(game.player.f_36096_.m_38853_(2).m_7993_().m_41619_(), "cost paid");
        List<String> expected = new java.util.ArrayList<>(tableOffers(VillagerProfession.f_35590_, 1));
        expected.addAll(tableOffers(VillagerProfession.f_35590_, 2));
        // At level 2 the table's level-2 offers are added to the level-1 offers already held.
        assertEquals(expected.stream().sorted().toList(), describe(leveled.offers));
        assertEquals(4, client.getSelectedOffers().size());
        // The XP line must end in the villager's XP over 70.
        assertTrue(GameFixture.screenText().stream().anyMatch(s -> s.endsWith(leveled.xp + "/70")));
        MerchantOffer usedUp = hall.getVillagers().get(0).offers.get(0);
        while (!usedUp.m_45380_()) usedUp.m_45374_();
        put(cost.m_41777_(), 2);
        assertTrue(game.player.f_36096_.m_38853_(4).m_7993_().m_41619_(), "no result from a used-up offer");

        // The click at (75, 70) then the confirmation at (150, 112) deletes the selected villager.
        clickScreen(75, 70);
        clickScreen(150, 112);
        assertTrue(hall.getVillagers().isEmpty(), "是 over offer button 3 deletes the villager");
    }

    @Test
    void renameGoesThroughTheChannelAndComesBackToTheClientMenu() {
        VillagerTradingHallMenu client = open();
        // A loom as the workstation must give a shepherd.
        submit(1, GameFixture.item("loom"));
        assertEquals(VillagerProfession.f_35597_, hall.getVillagers().get(0).profession, "a loom makes a shepherd");
        Screen screen = mc.f_91080_;
        clickScreen(10, 45);
        clickFirstVillager(2);
        // Key 259 is backspace in GLFW key codes; ten presses clear the name field.
        for (int i = 0; i < 10; i++) screen.m_7933_(259, 0, 0);
        // Each letter is a key press (E is the inventory key) and then a typed character.
        "Eve".chars().forEach(c -> {
            screen.m_7933_(Character.toUpperCase(c), 0, 0);
            screen.charTyped((char) c, 0);
        });
        // Key 257 is Enter, which sends the name to the server; the name must then appear on both
        // the hall and the client menu.
        screen.m_7933_(257, 0, 0);
        assertEquals("Eve", hall.getVillagers().get(0).name);
        assertEquals("Eve", client.getDisplayedVillagers().get(0).name);
        assertTrue(GameFixture.screenText().contains("Eve"));

        clickFirstVillager(2);
        clickScreen(75, 70);
        // Over the rename dialog, the × only asks for confirmation; the villager is deleted only
        // after the second click.
        assertEquals(1, hall.getVillagers().size(), "× over the rename dialog asks first");
        clickScreen(150, 112);
        assertTrue(hall.getVillagers().isEmpty());
    }

    @Test
    void sortingClearsTheSelectedTrade() {
        open();
        // The librarian is made first and the farmer second, so before sorting the first row is
        // the librarian.
        submit(2, Items.f_42774_);
        submit(1, Items.f_42726_);
        clickFirstVillager(1);
        clickScreen(110, 22);
        MerchantOffer offer = hall.getVillagers().get(0).offers.get(0);
        put(offer.m_45358_().m_41777_(), 2);
        if (!offer.m_45364_().m_41619_()) put(offer.m_45364_().m_41777_(), 3);
        assertFalse(game.player.f_36096_.m_38853_(4).m_7993_().m_41619_(), "the librarian's trade is ready");
        // Button 301 sorts the villagers, moving the farmer first and clearing the selected trade,
        // so slot 4 shows nothing.
        mc.f_91072_.m_105208_(containerId, 301);
        assertEquals(VillagerProfession.f_35590_, hall.getVillagers().get(0).profession, "the farmer sorts first");
        assertTrue(game.player.f_36096_.m_38853_(4).m_7993_().m_41619_(), "no trade is left selected");
    }

    @Test
    void brokenHallDropsItemKeepingItsVillagers() {
        open();
        submit(2, Items.f_42774_);
        VillagerRecord villager = hall.getVillagers().get(0);
        MerchantOffers offers = villager.offers;
        // Breaking the hall must drop one item that carries the villager list under
        // BlockEntityTag.
        game.player.breakBlock(GameFixture.POS);
        List<ItemStack> drops = game.level.droppedItems();
        assertEquals(1, drops.size());
        ItemStack drop = drops.get(0);
        assertInstanceOf(VillagerTradingHallBlockItem.class, drop.m_41720_());
        assertTrue(drop.m_41783_().m_128469_("BlockEntityTag").m_128437_("Villagers", 10).size() == 1);
        // The tooltip must list each villager as "name - profession".
        List<String> tooltip = Screen.getTooltipFromItem(mc, drop).stream().map(Component::getString).toList();
        assertTrue(tooltip.contains(villager.name + " - librarian"), tooltip.toString());

        // Placing the dropped item must restore the villager, its offers and the egg left in slot
        // 0.
        game.player.placeBlock(drop, GameFixture.POS, Direction.NORTH);
        VillagerTradingHallBlockEntity placed = (VillagerTradingHallBlockEntity) game.level.m_7702_(GameFixture.POS);
        assertEquals(1, placed.getVillagers().size());
        VillagerRecord back = placed.getVillagers().get(0);
        assertEquals(villager.name, back.name);
        assertEquals(VillagerProfession.f_35594_, back.profession);
        assertEquals(describe(offers), describe(back.offers));
        assertEquals(1, placed.m_8020_(0).m_41613_(), "the egg left in the hall is kept");
    }

    @Test
    void submitWithoutWorkstationDoesNothing() {
        VillagerTradingHallMenu client = open();
        // Without a workstation, submit makes no villager and uses no egg.
        submit(1, null);
        assertTrue(hall.getVillagers().isEmpty());
        assertEquals(1, hall.m_8020_(0).m_41613_());
        assertTrue(client.getDisplayedVillagers().isEmpty());

        put(new ItemStack(GameFixture.item("book"), 2), 3);
        // Key 256 is Escape in GLFW key codes; closing the screen must return the 2 books left in
        // trade slot 3 to the player.
        mc.f_91080_.m_7933_(256, 0, 0);
        assertEquals(2, GameFixture.count(game.player.m_150109_(), GameFixture.item("book")), "left in a trade slot, given back");
    }
}
