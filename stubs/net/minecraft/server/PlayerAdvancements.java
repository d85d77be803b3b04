// Stand-in for net.minecraft.server.PlayerAdvancements (Minecraft 1.20.1 / Forge 47).
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

// One player's advancement progress.
public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    // getOrStartProgress
    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress());
    }

    // Host-internal (award): completes the advancement for this player.
    public boolean award(Advancement advancement) {
        AdvancementProgress p = m_135996_(advancement);
        boolean wasDone = p.m_8193_();
        p.grant();
        return !wasDone;
    }
}
