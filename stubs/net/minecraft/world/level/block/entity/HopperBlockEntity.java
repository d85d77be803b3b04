// Stand-in for net.minecraft.world.level.block.entity.HopperBlockEntity (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

// Only the container lookup; entities with inventories are not searched.
public class HopperBlockEntity {
    public static Container m_59390_(Level level, BlockPos pos) {
        return level.m_7702_(pos) instanceof Container container ? container : null;
    }
}
