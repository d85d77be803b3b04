// Stand-in for net.minecraft.world.InteractionHand (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world;

public enum InteractionHand {
    /**
     * Minecraft also has OFF_HAND, which this stub lacks.
     */
    MAIN_HAND
}
