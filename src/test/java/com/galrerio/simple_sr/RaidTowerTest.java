/*
 * Tests a raid tower that runs only in an ocean biome. There, sword clicks start a raid, and each
 * click after the cooldown kills raiders until every wave is done, with drops stored in the tower.
 * The first test alternates ticks and clicks, checking wave progress, the client copy loaded from
 * the update packet and its menu, and finally that every stored item is raider loot. The others
 * check that clicks outside the ocean change nothing and that a blow whose drops cannot fit is
 * undone completely.
 */
package com.galrerio.simple_sr;

import static org.junit.jupiter.api.Assertions.*;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.RaidTowerBlockEntity;
import com.galrerio.simple_sr.menu.RaidTowerMenu;
import java.util.List;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

class RaidTowerTest {
    // Every item the raiders' loot tables (pillager, vindicator, evoker, witch, ravager) can drop.
    private static final Set<String> RAIDER_LOOT = Set.of("emerald", "totem_of_undying", "saddle", "glowstone_dust",
            "sugar", "redstone", "spider_eye", "glass_bottle", "gunpowder", "stick");

    private static GameFixture ocean() {
        // The overworld dimension paired with an ocean biome key.
        return new GameFixture(Level.f_46428_, Biomes.f_48174_);
    }

    @Test
    void swordClicksInOceanFightEveryWaveAndStoreRaiderLoot() {
        GameFixture g = ocean();
        RaidTowerBlockEntity tower = g.deploy(ModBlocks.RAID_TOWER.get());
        g.use(ItemStack.f_41583_);
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        g.use(sword);
        assertTrue(tower.isRaidActive());
        int wave = 0;
        int blows = 0;
        // The cap of 200 blows makes a raid that never ends fail on the checks after the loop
        // instead of hanging.
        while (tower.isRaidActive() && blows < 200) {
            // 12 ticks between blows let the click cooldown pass.
            g.server.tick(12);
            if (tower.getCurrentWave() != wave) {
                // Waves must advance one at a time; a skipped wave fails here.
                assertEquals(++wave, tower.getCurrentWave());
                // The client's copy of the tower, loaded from the update packet, shows the same raid.
                RaidTowerBlockEntity copy = new RaidTowerBlockEntity(GameFixture.POS, tower.m_58900_());
                copy.m_142466_(tower.m_58483_().getTag());
                RaidTowerMenu shown = new RaidTowerMenu(0, g.player.m_150109_(), copy);
                assertEquals(List.of(wave, tower.getTotalWaves(), tower.getRemainingRaiders()),
                        List.of(shown.currentWave(), shown.totalWaves(), shown.remainingRaiders()));
                List<String> text = GameFixture.screenText();
                assertTrue(text.contains("status.simple_sr.raid_tower.running"), text::toString);
                assertTrue(text.contains(wave + "/" + tower.getTotalWaves()), text::toString);
            }
            int left = tower.getRemainingRaiders();
            g.use(sword);
            blows++;
            // Each counted blow must either end the raid, move to the next wave or lower the
            // raiders left.
            assertTrue(!tower.isRaidActive() || tower.getCurrentWave() > wave || tower.getRemainingRaiders() < left);
            // A second click with no ticks in between falls inside the cooldown.
            if (blows == 1) { // within the cooldown a click changes nothing
                int after = tower.getRemainingRaiders();
                g.use(sword);
                assertEquals(after, tower.getRemainingRaiders());
            }
        }
        assertFalse(tower.isRaidActive());
        assertEquals(tower.getTotalWaves(), wave);
        // Sword wear equals the counted blows, so the click made during the cooldown wore nothing.
        assertEquals(blows, sword.m_41773_());
        int loot = 0;
        for (int i = 0; i < tower.m_6643_(); i++) {
            ItemStack stack = tower.m_8020_(i);
            if (!stack.m_41619_()) {
                // Each stored item's registry path must be one of the RAIDER_LOOT names.
                assertTrue(RAIDER_LOOT.contains(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_()), stack::toString);
                loot += stack.m_41613_();
            }
        }
        assertTrue(loot > 0);
    }

    @Test
    void outsideOceanSwordClicksChangeNothing() {
        GameFixture g = GameFixture.overworld();
        RaidTowerBlockEntity tower = g.deploy(ModBlocks.RAID_TOWER.get());
        g.use(ItemStack.f_41583_);
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        for (int i = 0; i < 5; i++) {
            g.use(sword);
            g.server.tick(12);
        }
        assertFalse(tower.isRaidActive());
        assertTrue(tower.m_7983_());
        assertEquals(0, sword.m_41773_());
        List<String> text = GameFixture.screenText();
        assertTrue(text.contains("status.simple_sr.raid_tower.not_running"), text::toString);
    }

    @Test
    void dropsThatDoNotFitRollTheBlowBack() {
        GameFixture g = ocean();
        RaidTowerBlockEntity tower = g.deploy(ModBlocks.RAID_TOWER.get());
        for (int i = 0; i < tower.m_6643_(); i++) {
            // Every slot is filled with 64 of one item, so no drop can fit.
            tower.m_6836_(i, new ItemStack(Items.f_41905_, 64));
        }
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        // Blows without drops go through; the first raider that always drops (ravager, evoker) stops the raid.
        for (int i = 0; i < 60; i++) {
            g.use(sword);
            g.server.tick(12);
        }
        // After 60 blows the raid has stalled. One more blow must leave the wave, the raiders
        // left, the sword wear and the filler count all unchanged.
        int wave = tower.getCurrentWave();
        int left = tower.getRemainingRaiders();
        int damage = sword.m_41773_();
        g.use(sword);
        assertTrue(tower.isRaidActive());
        assertEquals(wave, tower.getCurrentWave());
        assertEquals(left, tower.getRemainingRaiders());
        assertEquals(damage, sword.m_41773_());
        assertEquals(64 * tower.m_6643_(), GameFixture.count(tower, Items.f_41905_));
    }
}
