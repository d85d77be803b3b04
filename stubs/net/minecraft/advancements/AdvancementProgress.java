// Stand-in for net.minecraft.advancements.AdvancementProgress (Minecraft 1.20.1 / Forge 47).
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    // isDone
    public boolean m_8193_() {
        return done;
    }

    // Host-internal: completes the advancement (all its criteria granted).
    public void grant() {
        done = true;
    }
}
