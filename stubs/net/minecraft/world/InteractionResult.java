// Stand-in for net.minecraft.world.InteractionResult (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Lacks the game's CONSUME_PARTIAL.
     */
    SUCCESS, CONSUME, PASS, FAIL;

    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
