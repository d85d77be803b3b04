/*
 * Computes a player's survival redstone level from the configured level unlocks. The result is the
 * highest unlock level for which the player has finished at least one listed advancement, and it
 * is never below 1.
 */
package com.galrerio.simple_sr.level;

import com.galrerio.simple_sr.Config;

import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class SurvivalRedstoneLevel {
    private SurvivalRedstoneLevel() {
    }

    public static int get(ServerPlayer player) {
        int level = 1;

        for (Config.LevelUnlock unlock : Config.levelUnlocks) {
            // Unlocks at level 1 or lower always count, but they cannot lift the result above 1;
            // higher unlocks need at least one listed advancement done.
            if (unlock.level() <= 1 || hasAnyAdvancement(player, unlock.advancements())) {
                level = Math.max(level, unlock.level());
            }
        }

        return level;
    }

    private static boolean hasAnyAdvancement(ServerPlayer player, List<ResourceLocation> advancements) {
        // An empty advancement list never unlocks, so a level above 1 with no advancements is out
        // of reach.
        if (advancements.isEmpty()) {
            return false;
        }

        for (ResourceLocation advancementId : advancements) {
            // IDs that the server cannot find are skipped rather than failing the check.
            Advancement advancement = player.f_8924_.m_129889_().m_136041_(advancementId);
            if (advancement != null && player.m_8960_().m_135996_(advancement).m_8193_()) {
                return true;
            }
        }

        return false;
    }
}
