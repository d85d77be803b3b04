// Stand-in for net.minecraft.core.BlockPos (Minecraft 1.20.1 / Forge 47).
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos m_121945_(Direction direction) {
        return new BlockPos(m_123341_() + direction.m_122429_(), m_123342_() + direction.m_122430_(), m_123343_() + direction.m_122431_());
    }

    public BlockPos m_7494_() {
        return new BlockPos(m_123341_(), m_123342_() + 1, m_123343_());
    }
}
