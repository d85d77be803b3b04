/*
 * Tests for five more machines each deploy one machine in a GameFixture, then open its screen with
 * an empty-hand use and check a status or label key. They then advance server ticks and count
 * items in the machine's slots or in neighbouring chests. clickButton sends a menu button press
 * for the player's open container, and chest places a chest as the player and fills it. Ticks
 * advance in steps that the assertions treat as one machine cycle: 20 for the solidifier, 8 for
 * the packer and 600 for the farms; the villager breeder counts down a 36000-tick cycle.
 */
package com.galrerio.simple_sr;

import static com.galrerio.simple_sr.GameFixture.count;
import static com.galrerio.simple_sr.GameFixture.item;
import static com.galrerio.simple_sr.GameFixture.screenText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.PackerBlock;
import com.galrerio.simple_sr.block.entity.VillagerBreederBlockEntity;
import com.galrerio.simple_sr.menu.VillagerBreederMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

class MoreItemMachinesTest {
    private static void clickButton(GameFixture game, int id) {
        // The container id comes from the server player's open menu, so the press targets
        // whichever screen the last game.use opened.
        Minecraft.m_91087_().f_91072_.m_105208_(game.player.f_36096_.f_38840_, id);
    }

    /** Places a vanilla chest as the player and fills it with the stacks. */
    private static Container chest(GameFixture game, BlockPos pos, ItemStack... stacks) {
        game.player.placeBlock(new ItemStack(Items.f_42009_), pos, Direction.NORTH);
        Container chest = (Container) game.level.m_7702_(pos);
        // Slot i gets stacks[i], so the argument order decides which slots a test can later fill,
        // as in the packer waiting test, which writes slot 2.
        for (int i = 0; i < stacks.length; i++) {
            chest.m_6836_(i, stacks[i]);
        }
        return chest;
    }

    @Test
    void solidifierTurnsUpToTwentyPowderPerBatchIntoSameColourConcreteInTheEnd() {
        // The test builds the same End fixture the Enderman tower uses, because the solidifier
        // only runs there.
        GameFixture game = new GameFixture(Level.f_46430_, Biomes.f_48210_);
        Container solidifier = game.deploy(ModBlocks.SOLIDIFIER.get());
        // Sand is not concrete powder, so it must stay untouched through every batch.
        solidifier.m_6836_(0, new ItemStack(Items.SAND, 5));
        solidifier.m_6836_(1, new ItemStack(item("white_concrete_powder"), 15));
        solidifier.m_6836_(2, new ItemStack(item("red_concrete_powder"), 10));
        game.use(ItemStack.f_41583_);
        assertTrue(screenText().contains("status.simple_sr.solidifier.running"));

        // Traced: the first 20 ticks convert up to 20 powder, taking all 15 white and 5 of the 10
        // red and leaving 5 red powder; the next 20 ticks convert those 5, giving 10 red concrete
        // in all.
        game.server.tick(20);
        assertEquals(15, count(solidifier, item("white_concrete")));
        assertEquals(20 - 15, count(solidifier, item("red_concrete")));
        assertEquals(10 - 5, count(solidifier, item("red_concrete_powder")));
        game.server.tick(20);
        assertEquals(10, count(solidifier, item("red_concrete")));
        assertEquals(0, count(solidifier, item("red_concrete_powder")));
        assertEquals(5, count(solidifier, Items.SAND));
    }

    @Test
    void solidifierDoesNothingOutsideTheEnd() {
        GameFixture game = GameFixture.overworld();
        Container solidifier = game.deploy(ModBlocks.SOLIDIFIER.get());
        solidifier.m_6836_(0, new ItemStack(item("white_concrete_powder"), 8));
        game.use(ItemStack.f_41583_);
        assertTrue(screenText().contains("status.simple_sr.solidifier.not_running"));

        // 100 ticks would be five batches in the End, yet here the powder must stay as it was.
        game.server.tick(100);
        assertEquals(8, count(solidifier, item("white_concrete_powder")));
        assertEquals(0, count(solidifier, item("white_concrete")));
    }

    @Test
    void bambooFarmMakesSugarCaneThenBambooAfterTheScreenButton() {
        GameFixture game = GameFixture.overworld();
        Container farm = game.deploy(ModBlocks.BAMBOO_FARM.get());
        game.use(ItemStack.f_41583_);
        assertTrue(screenText().contains("button.simple_sr.bamboo_farm.sugar_cane"));

        // In the first mode, 600 ticks must produce one of the first item and none of the second.
        game.server.tick(600);
        assertEquals(1, count(farm, Items.f_41909_));
        assertEquals(0, count(farm, Items.f_41911_));

        // Button 0 switches the mode, and the label key changes with it; the next 600 ticks add
        // one of the second item while the first stays at one.
        clickButton(game, 0);
        assertTrue(screenText().contains("button.simple_sr.bamboo_farm.bamboo"));
        game.server.tick(600);
        assertEquals(1, count(farm, Items.f_41909_));
        assertEquals(1, count(farm, Items.f_41911_));
    }

    private static BlockPos packerBack(GameFixture game) {
        // The back is the side opposite the block's FACING property, so it depends on the state
        // the block was deployed with.
        Direction facing = game.level.m_8055_(GameFixture.POS).m_61143_(PackerBlock.FACING);
        return GameFixture.POS.m_121945_(facing.m_122424_());
    }

    @Test
    void packerMovesItemsFromAboveIntoShulkerBoxesMadeFromTheBackContainer() {
        GameFixture game = GameFixture.overworld();
        Container packer = game.deploy(ModBlocks.PACKER.get());
        // The top chest holds 5 of one item, 1 sand and one item the assertions treat as a shulker
        // box.
        Container top = chest(game, GameFixture.POS.m_7494_(),
                new ItemStack(Items.f_42594_, 5), new ItemStack(Items.SAND, 1), new ItemStack(Items.f_42265_));
        // The back chest holds 4 of one material and 2 chests; making one box uses 2 of the
        // material and 1 chest.
        Container back = chest(game, packerBack(game),
                new ItemStack(Items.f_42748_, 4), new ItemStack(Items.f_42009_, 2));
        game.use(ItemStack.f_41583_);
        assertTrue(screenText().contains("screen.simple_sr.packer.inventory"));

        // Six packable items sit above; after the first 8 ticks 2 remain, so one step moves 4, and
        // the next step moves the rest.
        game.server.tick(8);
        assertEquals(6 - 4, count(top, Items.f_42594_) + count(top, Items.SAND));
        game.server.tick(8);
        assertEquals(0, count(top, Items.f_42594_) + count(top, Items.SAND));
        // All six items end up in a single box in the packer, while the box in the top chest stays
        // where it is.
        assertEquals(1, count(packer, Items.f_42265_));
        assertEquals(1, count(top, Items.f_42265_), "a shulker box is not packed into another");
        assertEquals(4 - 2, count(back, Items.f_42748_));
        assertEquals(2 - 1, count(back, Items.f_42009_));

        ItemStack box = packer.m_8020_(0);
        // The box's contents are read from the Items list of compound tags (type 10) under
        // BlockEntityTag and summed per item, so stacks split across entries still add up.
        ListTag list = box.m_41737_("BlockEntityTag").m_128437_("Items", 10);
        int cobblestone = 0;
        int sand = 0;
        for (int i = 0; i < list.size(); i++) {
            ItemStack stored = ItemStack.m_41712_(list.m_128728_(i));
            cobblestone += stored.m_150930_(Items.f_42594_) ? stored.m_41613_() : 0;
            sand += stored.m_150930_(Items.SAND) ? stored.m_41613_() : 0;
        }
        assertEquals(5, cobblestone);
        assertEquals(1, sand);
    }

    @Test
    void packerWaitsWithoutShellsAndChestOrWithoutItemsAbove() {
        GameFixture game = GameFixture.overworld();
        Container packer = game.deploy(ModBlocks.PACKER.get());
        Container back = chest(game, packerBack(game),
                new ItemStack(Items.f_42748_, 1), new ItemStack(Items.f_42009_, 1));
        game.use(ItemStack.f_41583_);
        // Both problems show at once: the back chest has 1 of the 2 needed material, and nothing
        // lies above.
        assertTrue(screenText().contains("status.simple_sr.packer.material_shortage"));
        assertTrue(screenText().contains("status.simple_sr.packer.top_empty"));

        Container top = chest(game, GameFixture.POS.m_7494_(), new ItemStack(Items.f_42594_, 3));
        // With items above but the material still short, two packer steps must move nothing and
        // leave the packer empty.
        game.server.tick(16);
        assertEquals(3, count(top, Items.f_42594_));
        assertTrue(packer.m_7983_());

        // Slot 2 now makes up the material, but the top chest is cleared, so the packer still
        // makes nothing and the material is not used.
        back.m_6836_(2, new ItemStack(Items.f_42748_, 1));
        top.m_6211_();
        game.server.tick(16);
        assertTrue(packer.m_7983_());
        assertEquals(2, count(back, Items.f_42748_));
    }

    @Test
    void honeyFarmFillsBottlesFromItsInputsAndAddsHoneycomb() {
        GameFixture game = GameFixture.overworld();
        Container farm = game.deploy(ModBlocks.HONEY_FARM.get());
        // Two single bottles sit in slots 0 and 1 as the farm's inputs.
        farm.m_6836_(0, new ItemStack(Items.f_42590_, 1));
        farm.m_6836_(1, new ItemStack(Items.f_42590_, 1));
        game.use(ItemStack.f_41583_);
        assertTrue(screenText().contains("screen.simple_sr.honey_farm.output"));

        game.server.tick(600);
        // Each 600-tick cycle fills one bottle; honeycomb shows up only after the second cycle.
        assertEquals(1, count(farm, Items.f_42787_));
        assertEquals(2 - 1, count(farm, Items.f_42590_));
        assertEquals(0, count(farm, Items.f_42784_));
        game.server.tick(600);
        assertEquals(2, count(farm, Items.f_42787_));
        assertEquals(0, count(farm, Items.f_42590_));
        assertEquals(1, count(farm, Items.f_42784_));
    }

    @Test
    void villagerBreederMakesASpawnEggAndItsScreenCountsDown() {
        GameFixture game = GameFixture.overworld();
        Container breeder = game.deploy(ModBlocks.VILLAGER_BREEDER.get());
        game.use(ItemStack.f_41583_);

        // 33000 ticks into a 36000-tick cycle, the screen must show the 3000 ticks left in
        // seconds: 3000 / 20 = 150, so "150s".
        int waited = 33000;
        game.server.tick(waited);
        assertTrue(screenText().contains((36000 - waited) / 20 + "s"));
        assertEquals(0, count(breeder, Items.f_42601_));
        // A client's menu, on a client level, reads the progress from its data slot.
        Level clientLevel = new Level(Level.f_46428_, Biomes.f_48202_, 0L, true) { };
        VillagerBreederMenu client = new VillagerBreederMenu(0, new LocalPlayer(clientLevel, game.player).m_150109_(),
                (VillagerBreederBlockEntity) breeder);
        // The server menu is linked to the client menu and its changes are sent, after which the
        // client must report the same progress as the block entity.
        game.player.f_36096_.setRemote(client);
        game.player.f_36096_.m_38946_();
        assertEquals(((VillagerBreederBlockEntity) breeder).getProgressTicks(), client.getProgressTicks());

        // The last 3000 ticks finish the cycle, and one egg must appear.
        game.server.tick(36000 - waited);
        assertEquals(1, count(breeder, Items.f_42601_));
    }
}
