/*
 * Covers six loot farms through one parameterized test. Each row gives the machine, its menu type,
 * a tick interval, the item to count, per-roll bounds, and a site where it should produce and one
 * where it should not. The test deploys at the first site, ticks ten intervals, opens the menu,
 * sums the first 54 slots and checks the total against the bounds. A fresh fixture at the second
 * site must leave the machine empty. Separate tests cover the piglin tower's gold use and the
 * slime tower screen, and both tower tests find chunks through slimePos.
 */
package com.galrerio.simple_sr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.PiglinTradingTowerBlockEntity;
import com.galrerio.simple_sr.block.entity.SlimeTowerBlockEntity;
import com.galrerio.simple_sr.menu.ModMenuTypes;
import com.galrerio.simple_sr.menu.SlimeTowerMenu;
import com.galrerio.simple_sr.screen.SlimeTowerScreen;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** Jobs 7, 8, 13, 14, 15, 22 and 25: the loot farms fill their output in their place and nothing out of it. */
class LootFarmTest {
    /**
     * Each farm runs interval * ROLLS ticks, so the range check accepts between min * 10 and max *
     * 10.
     */
    private static final int ROLLS = 10;

    /** Where a machine stands: dimension, biome and the position (which may set up a structure first). */
    record Site(ResourceKey<Level> dim, ResourceKey<Biome> biome, Function<GameFixture, BlockPos> pos) {
        /**
         * Uses GameFixture.POS with no setup.
         */
        static Site of(ResourceKey<Level> dim, ResourceKey<Biome> biome) {
            return new Site(dim, biome, fx -> GameFixture.POS);
        }
    }

    private static final Site PLAINS = Site.of(Level.f_46428_, Biomes.f_48202_);
    private static final Site OCEAN = Site.of(Level.f_46428_, Biomes.f_48174_);

    static Stream<Arguments> farms() {
        // Places structure f_209856_ over the box from (-8, 56, -8) to (8, 72, 8) before returning
        // POS (0, 64, 0), so the machine stands inside it.
        Site monument = new Site(Level.f_46428_, Biomes.f_48174_, fx -> {
            fx.level.placeStructure(BuiltinStructures.f_209856_, new BlockPos(-8, 56, -8), new BlockPos(8, 72, 8));
            return GameFixture.POS;
        });
        // Positions are chosen on each new fixture's level, so they depend on that fixture's seed,
        // which is 1234 by default.
        Site slime = new Site(Level.f_46428_, Biomes.f_48202_, fx -> slimePos(fx.level, true));
        Site noSlime = new Site(Level.f_46428_, Biomes.f_48202_, fx -> slimePos(fx.level, false));
        // A null last site skips the out-of-place check, and a null item with -1 bounds counts
        // every stack and skips the range check.
        return Stream.of(
                // machine, its menu type, interval, item, per-roll min..max (-1: any item), in place, out of place
                Arguments.of(ModBlocks.IRON_FARM, (Supplier<MenuType<?>>) () -> MenuType.f_39962_, 1200, "iron_ingot", 3, 5, PLAINS, null),
                Arguments.of(ModBlocks.SLIME_TOWER, ModMenuTypes.SLIME_TOWER_MENU, 20, "slime_ball", 0, 2, slime, noSlime),
                Arguments.of(ModBlocks.HOGLIN_FARM, ModMenuTypes.HOGLIN_FARM_MENU, 100, "cooked_porkchop", 2, 4,
                        Site.of(Level.f_46429_, Biomes.f_48200_), Site.of(Level.f_46429_, Biomes.f_48209_)),
                Arguments.of(ModBlocks.GUARDIAN_FARM, ModMenuTypes.GUARDIAN_FARM_MENU, 20, "prismarine_shard", 0, 10, monument, OCEAN),
                Arguments.of(ModBlocks.SHULKER_FARM, ModMenuTypes.SHULKER_FARM_MENU, 100, "shulker_shell", 0, 1,
                        Site.of(Level.f_46430_, Biomes.f_48210_), PLAINS),
                Arguments.of(ModBlocks.SWAMP_MOB_TOWER, ModMenuTypes.SWAMP_MOB_TOWER_MENU, 20, null, -1, -1,
                        Site.of(Level.f_46428_, Biomes.f_48207_), PLAINS));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("farms")
    void fillsOutputOnlyInItsPlace(Supplier<Block> machine, Supplier<MenuType<?>> menuType, int interval, String itemId,
                                   int min, int max, Site in, Site out) {
        // A null item makes the loop below count every stack.
        Item item = itemId == null ? null : GameFixture.item(itemId);
        GameFixture fx = new GameFixture(in.dim(), in.biome());
        BlockPos pos = in.pos().apply(fx);
        fx.deploy(machine.get(), pos);
        // For example, the slime tower runs 20 * 10 = 200 ticks.
        fx.server.tick(interval * ROLLS);
        fx.player.useBlock(pos);
        AbstractContainerMenu menu = fx.player.f_36096_;
        assertEquals(menuType.get(), menu.getType());
        int total = 0;
        // Only the first 54 menu slots are summed, so output outside them is not counted.
        for (int i = 0; i < 54; i++) {
            ItemStack stack = menu.m_38853_(i).m_7993_();
            total += item == null || stack.m_150930_(item) ? stack.m_41613_() : 0;
        }
        assertTrue(total > 0, "output after " + ROLLS + " rolls");
        if (min >= 0) {
            // For example, the iron farm at 3 to 5 per roll accepts 30 to 50 ingots.
            assertTrue(total >= min * ROLLS && total <= max * ROLLS, total + " outside " + ROLLS + " rolls' range");
        }
        if (out != null) {
            // A separate fixture, so this run shares no level with the in-place one.
            GameFixture away = new GameFixture(out.dim(), out.biome());
            Container awayMachine = away.deploy(machine.get(), out.pos().apply(away));
            away.server.tick(interval * ROLLS);
            // After the same number of ticks, m_7983_ must report the machine empty.
            assertTrue(awayMachine.m_7983_(), "output out of its place");
        }
    }

    @Test
    void piglinTowerTakesShiftClickedGoldAndSpendsOneIngotPerRollInTheNetherOnly() {
        for (boolean nether : new boolean[] {true, false}) {
            // Each pass builds its own fixture: first Level.f_46429_ with Biomes.f_48209_, then
            // the overworld pair.
            GameFixture fx = nether ? new GameFixture(Level.f_46429_, Biomes.f_48209_) : GameFixture.overworld();
            fx.deploy(ModBlocks.PIGLIN_TRADING_TOWER.get(), GameFixture.POS);
            PiglinTradingTowerBlockEntity tower = (PiglinTradingTowerBlockEntity) fx.level.m_7702_(GameFixture.POS);
            // The menu is opened while the player holds 10 of f_42417_ in the main hand.
            fx.use(new ItemStack(Items.f_42417_, 10));
            Minecraft mc = Minecraft.m_91087_();
            // The menu index the test expects for the selected hotbar slot; with selection 0 it is
            // 135.
            int hotbarSlot = 108 + 27 + fx.player.m_150109_().f_35977_;
            mc.f_91072_.handleInventoryMouseClick(fx.player.f_36096_.f_38840_, hotbarSlot, 0, ClickType.QUICK_MOVE, mc.f_91074_);
            // The shift-click must empty the hand and put all 10 into the slots below CHEST_SIZE.
            assertTrue(fx.player.m_21205_().m_41619_());
            assertEquals(10, goldInInputs(tower));

            int rolls = 4;
            // At 24 ticks per roll, 96 ticks make 4 rolls; in the first pass one ingot goes per
            // roll, leaving 6, while in the second all 10 stay and nothing is output.
            fx.server.tick(24 * rolls);
            assertEquals(nether ? 10 - rolls : 10, goldInInputs(tower));
            boolean anyOutput = false;
            // Slots from OUTPUT_START to the end are treated as output.
            for (int i = PiglinTradingTowerBlockEntity.OUTPUT_START; i < tower.m_6643_(); i++) {
                anyOutput |= !tower.m_8020_(i).m_41619_();
            }
            assertEquals(nether, anyOutput);
        }
    }

    @Test
    void slimeTowerScreenOpensOnItsMenuAndSaysWhetherItStandsInASlimeChunk() {
        // A seed whose 16-bit parts run past a short's range: the screen works from the seed its menu was sent
        GameFixture fx = new GameFixture(Level.f_46428_, Biomes.f_48202_, 0x8A3BC0DE9F1E8D2CL);
        // Both towers go into the same fixture at different chunks, and each useBlock opens that
        // tower's screen.
        for (boolean slime : new boolean[] {true, false}) {
            BlockPos pos = slimePos(fx.level, slime);
            fx.deploy(ModBlocks.SLIME_TOWER.get(), pos);
            fx.player.useBlock(pos);
            fx.server.tick(1);
            SlimeTowerScreen screen = assertInstanceOf(SlimeTowerScreen.class, Minecraft.m_91087_().f_91080_);
            assertInstanceOf(SlimeTowerMenu.class, screen.getMenu());
            // The status key must match whether slimePos chose a slime chunk for this pass.
            assertTrue(GameFixture.screenText().contains(
                    "status.simple_sr.slime_tower." + (slime ? "running" : "not_running")));
        }
    }

    private static int goldInInputs(PiglinTradingTowerBlockEntity tower) {
        int gold = 0;
        // Only slots below CHEST_SIZE count as inputs.
        for (int i = 0; i < PiglinTradingTowerBlockEntity.CHEST_SIZE; i++) {
            gold += tower.m_8020_(i).m_150930_(Items.f_42417_) ? tower.m_8020_(i).m_41613_() : 0;
        }
        return gold;
    }

    /** The first chunk along +x whose slime-chunk answer, by the tower's own rule, is the one wanted. */
    private static BlockPos slimePos(ServerLevel level, boolean slime) {
        // Walks chunks along +x from 0 with no upper bound and returns the first one whose answer
        // matches; each position is that chunk's corner at x = cx * 16, z = 0.
        for (int cx = 0; ; cx++) {
            BlockPos pos = new BlockPos(cx * 16, 64, 0);
            // The probe is never placed; it is passed the level through m_142339_ and applies the
            // tower's own rule at pos, so the tests agree with the machine on which chunks
            // qualify.
            SlimeTowerBlockEntity probe = new SlimeTowerBlockEntity(pos, ModBlocks.SLIME_TOWER.get().m_49966_());
            probe.m_142339_(level);
            if (probe.isSlimeChunk() == slime) {
                return pos;
            }
        }
    }

}
