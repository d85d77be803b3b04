// Stand-in for net.minecraft.world.level.block.RenderShape (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
