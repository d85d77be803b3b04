// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

/**
 * New sources per call; the game caches lava, generic and inFire.
 */
public class DamageSources {
    // playerAttack
    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player);
    }

    // lava
    public DamageSource m_269233_() {
        return new DamageSource("lava", null);
    }

    // generic
    public DamageSource m_269264_() {
        return new DamageSource("generic", null);
    }

    // inFire
    public DamageSource m_269387_() {
        return new DamageSource("inFire", null);
    }
}
