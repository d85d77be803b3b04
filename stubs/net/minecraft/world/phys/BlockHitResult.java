// Stand-in for net.minecraft.world.phys.BlockHitResult (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean inside;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        super(location);
        this.direction = direction;
        this.blockPos = blockPos;
        this.inside = inside;
    }

    // getBlockPos
    public BlockPos m_82425_() {
        return blockPos;
    }

    // getDirection
    public Direction m_82434_() {
        return direction;
    }
}
