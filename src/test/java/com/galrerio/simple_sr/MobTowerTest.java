/*
 * Parameterized tests over three mob towers check three things: a sword click yields virtual kills
 * and loot only where the tower belongs, a sword placed by its owner drives automatic attacks at a
 * fixed tick pace, and the screen shows status and stored XP and pays it out. Each test builds a
 * GameFixture from Tower.fixture, deploys the block, and drives it through game.use or client menu
 * clicks. It then reads results back through the Container view and the reflective storedXp
 * helper. The Tower enum carries each tower's expected place, mob count range and loot set, and
 * period() reads the tick constant from the block entity class, so the tests follow whatever value
 * that class declares.
 */
package com.galrerio.simple_sr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.EndermanTowerBlockEntity;
import com.galrerio.simple_sr.block.entity.WitherSkeletonFarmBlockEntity;
import com.galrerio.simple_sr.block.entity.ZombifiedPiglinTowerBlockEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/** Jobs 9-11: Enderman Tower (the End), Zombified Piglin Tower (the Nether), Wither Skeleton Farm (nether fortress). */
class MobTowerTest {
    /** Each tower: its block, its place, its virtual mobs per attack (5 XP each) and the items of its loot table. */
    enum Tower {
        /**
         * Minimum and maximum are both 3, so every in-place attack here must store exactly 15 XP.
         */
        ENDERMAN("enderman_tower", ModBlocks.ENDERMAN_TOWER, EndermanTowerBlockEntity.class, Level.f_46430_,
                Biomes.f_48210_, false, 3, 3, Set.of(Items.ENDER_PEARL)),
        ZOMBIFIED_PIGLIN("zombified_piglin_tower", ModBlocks.ZOMBIFIED_PIGLIN_TOWER, ZombifiedPiglinTowerBlockEntity.class,
                Level.f_46429_, Biomes.f_48209_, false, 1, 2, Set.of(Items.ROTTEN_FLESH, Items.GOLD_NUGGET, Items.f_42417_)),
        /**
         * This is the only tower with fortress set, so its place also needs a fortress structure,
         * and its elsewhere is the same Nether biome without one.
         */
        WITHER_SKELETON("wither_skeleton_farm", ModBlocks.WITHER_SKELETON_FARM, WitherSkeletonFarmBlockEntity.class,
                Level.f_46429_, Biomes.f_48209_, true, 2, 2, Set.of(Items.COAL, Items.BONE, Items.WITHER_SKELETON_SKULL));

        final String id;
        final Supplier<Block> block;
        final Class<?> type;
        final ResourceKey<Level> dimension;
        final ResourceKey<Biome> biome;
        final boolean fortress;
        /**
         * The range is inclusive on both ends; for the zombified piglin tower (1 to 2) a valid
         * attack stores either 5 or 10 XP.
         */
        final int minMobs;
        final int maxMobs;
        final Set<Item> loot;

        Tower(String id, Supplier<Block> block, Class<?> type, ResourceKey<Level> dimension, ResourceKey<Biome> biome,
                boolean fortress, int minMobs, int maxMobs, Set<Item> loot) {
            this.id = id;
            this.block = block;
            this.type = type;
            this.dimension = dimension;
            this.biome = biome;
            this.fortress = fortress;
            this.minMobs = minMobs;
            this.maxMobs = maxMobs;
            this.loot = loot;
        }

        /** In its place; elsewhere is the overworld, or for the farm the Nether outside any fortress. */
        GameFixture fixture(boolean inPlace) {
            // Traced: ENDERMAN out of place gives the overworld; WITHER_SKELETON out of place
            // builds the Nether fixture but skips the structure; WITHER_SKELETON in place also
            // gets a fortress over the box from (-8,60,-8) to (8,68,8) before any block is
            // deployed.
            if (!inPlace && !fortress) {
                return GameFixture.overworld();
            }
            GameFixture game = new GameFixture(dimension, biome);
            if (inPlace && fortress) {
                game.level.placeStructure(BuiltinStructures.f_209859_, new BlockPos(-8, 60, -8), new BlockPos(8, 68, 8));
            }
            return game;
        }

        /** The tick constant that both paces the auto attack and bounds its cooldown. */
        long period() throws Exception {
            // The first static field whose name ends in _TICKS wins, in the order
            // getDeclaredFields returns them. getLong accepts int constants by widening, and
            // setAccessible lets private constants be read.
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getName().endsWith("_TICKS")) {
                    field.setAccessible(true);
                    return field.getLong(null);
                }
            }
            throw new AssertionError("no tick constant in " + type);
        }
    }

    private static int storedXp(Object tower) throws Exception {
        // Reflection lets one helper serve all three block entity classes. The cast unboxes the
        // result, so getStoredExperience must return an int.
        return (int) tower.getClass().getMethod("getStoredExperience").invoke(tower);
    }

    private static int storageCount(Container tower) {
        int total = 0;
        // Only slots 0 to 53 are summed; slot 54 is the sword slot read in the owner test, so a
        // sword there never counts as loot.
        for (int i = 0; i < 54; i++) {
            total += tower.m_8020_(i).m_41613_();
        }
        return total;
    }

    @ParameterizedTest
    @EnumSource(Tower.class)
    void swordClickRollsTheMobsLootOnlyInItsPlace(Tower tower) throws Exception {
        // The in-place case runs first, and each case gets a fresh fixture, so nothing carries
        // over between them.
        for (boolean inPlace : new boolean[] {true, false}) {
            GameFixture game = tower.fixture(inPlace);
            Container be = game.deploy(tower.block.get());
            ItemStack sword = new ItemStack(Items.IRON_SWORD);
            game.use(sword);

            int xp = storedXp(be);
            if (!inPlace) {
                // Out of place, the click must leave no loot, no XP and no sword wear; the
                // empty-hand use then opens the screen, which must show the not_running status
                // key.
                assertTrue(be.m_7983_(), "no loot elsewhere");
                assertEquals(0, xp);
                assertEquals(0, sword.m_41773_());
                game.use(ItemStack.f_41583_);
                assertTrue(GameFixture.screenText().contains("status.simple_sr." + tower.id + ".not_running"));
                continue;
            }
            // The mob count is derived from XP: 10 XP gives 2 mobs. The next check rejects any XP
            // that is not a multiple of 5.
            int mobs = xp / 5;
            assertEquals(mobs * 5, xp);
            assertTrue(mobs >= tower.minMobs && mobs <= tower.maxMobs, "XP of " + mobs + " mobs");
            assertEquals(1, sword.m_41773_(), "one attack wears the sword once");
            assertTrue(storageCount(be) > 0, "loot landed in the slots");
            ItemStack worn = new ItemStack(Items.IRON_SWORD);
            // Damage is set one below the maximum, so the next wear must break the sword.
            worn.m_41721_(worn.m_41776_() - 1);
            // A full period passes first so the cooldown from the first attack has ended and this
            // second click counts.
            game.server.tick((int) tower.period());
            game.use(worn);
            assertTrue(worn.m_41619_(), "a worn-out sword breaks");
            // After both attacks, every one of the 54 storage slots must be empty or hold an item
            // from this tower's loot set.
            for (int i = 0; i < 54; i++) {
                ItemStack stack = be.m_8020_(i);
                assertTrue(stack.m_41619_() || tower.loot.contains(stack.m_41720_()), "not its loot: " + stack);
            }
        }
    }

    @ParameterizedTest
    @EnumSource(Tower.class)
    void swordSlotOwnerMakesTheTowerAttackAtItsTickPace(Tower tower) throws Exception {
        GameFixture game = tower.fixture(true);
        Container be = game.deploy(tower.block.get());
        game.use(ItemStack.f_41583_);
        Minecraft mc = Minecraft.m_91087_();
        game.player.m_150109_().m_6836_(0, new ItemStack(Items.IRON_SWORD));
        // The last 9 menu slots are the hotbar, so size minus 9 is hotbar slot 0, where the sword
        // was put; QUICK_MOVE shift-clicks it into the tower.
        int hotbar0 = game.player.f_36096_.f_38839_.size() - 9;
        mc.f_91072_.handleInventoryMouseClick(game.player.f_36096_.f_38840_, hotbar0, 0, ClickType.QUICK_MOVE, mc.f_91074_);
        ItemStack sword = be.m_8020_(54);
        assertTrue(sword.m_150930_(Items.IRON_SWORD), "sword moved into the sword slot");
        // The fixture player's name on the screen shows the owner was recorded.
        assertTrue(GameFixture.screenText().contains("Tester"), "owner recorded and shown");

        long period = tower.period();
        long start = game.level.m_46467_();
        int ticks = (int) (10 * period);
        game.server.tick(ticks);
        // This counts the multiples of period in (start, start + ticks]. With period 40 and start
        // 25, ticks are 400, giving 425/40 - 25/40 = 10 - 0 = 10 attacks, each wearing the sword
        // once.
        long expected = (start + ticks) / period - start / period;
        assertEquals(expected, sword.m_41773_(), "attacks in " + ticks + " ticks");
        int xp = storedXp(be);
        // With 10 attacks and the zombified piglin range of 1 to 2 mobs, stored XP must lie
        // between 50 and 100.
        assertTrue(xp >= expected * tower.minMobs * 5 && xp <= expected * tower.maxMobs * 5, "XP " + xp);

        // Removing the player from the server's player list takes the owner offline; another run
        // of equal length must add no sword wear.
        game.server.m_6846_().remove(game.player);
        game.server.tick(ticks);
        assertEquals(expected, sword.m_41773_(), "no attacks with the owner offline");
    }

    @ParameterizedTest
    @EnumSource(Tower.class)
    void screenShowsStatusAndXpAndTheButtonPaysItOut(Tower tower) throws Exception {
        GameFixture game = tower.fixture(true);
        BlockEntity be = game.deploy(tower.block.get());
        // One sword click stores some XP to pay out later; the screen then opens on an empty hand.
        game.use(new ItemStack(Items.IRON_SWORD));
        int xp = storedXp(be);
        game.use(ItemStack.f_41583_);
        Minecraft mc = Minecraft.m_91087_();
        int menuId = game.player.f_36096_.f_38840_;
        assertEquals(mc.f_91074_.f_36096_, ((MenuAccess<?>) mc.f_91080_).getMenu());
        List<String> text = GameFixture.screenText();
        assertTrue(text.stream().anyMatch(s -> s.startsWith("hint.simple_sr." + tower.id + ".")), "title line " + text);
        assertTrue(text.contains("status.simple_sr." + tower.id + ".running"), "status " + text);
        // The level shown before payout is kept to compare with the player's level once all stored
        // XP has reached them.
        String shownLevel = text.stream().filter(s -> s.startsWith("Lv.")).findFirst().orElseThrow();

        // Button 0 starts the payout and button 1 stops it before any tick, so one tick later the
        // player must still have no XP.
        mc.f_91072_.m_105208_(menuId, 0);
        mc.f_91072_.m_105208_(menuId, 1);
        game.server.tick(1);
        assertEquals(0, game.player.f_36079_, "button 1 stopped the payout");
        // Pressed again and given one tick, button 0 must pay out the whole amount at once and
        // empty the tower's store.
        mc.f_91072_.m_105208_(menuId, 0);
        game.server.tick(1);
        assertEquals(xp, game.player.f_36079_, "stored XP paid out");
        assertEquals(0, storedXp(be));
        assertEquals(shownLevel, "Lv." + game.player.f_36078_, "screen showed the stored XP's level");
        // With the store emptied, the screen must now show level 0.
        assertTrue(GameFixture.screenText().contains("Lv.0"));
    }
}
