// Stand-in for net.minecraft.world.level.chunk.ChunkGenerator (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
    // findNearestMapStructure: the nearest structure placed in the level (by the host) whose key is in the set;
    // its position is the centre of its box. Null if none.
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos pos,
            int searchRadius, boolean skipKnownStructures) {
        Pair<BlockPos, Holder<Structure>> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (StructureManager.Placed placed : level.m_215010_().placed()) {
            for (Holder<Structure> holder : structures) {
                if (!holder.m_203565_(placed.key())) {
                    continue;
                }
                BlockPos center = placed.center();
                double dx = center.m_123341_() - pos.m_123341_();
                double dz = center.m_123343_() - pos.m_123343_();
                double distance = dx * dx + dz * dz;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = Pair.of(center, holder);
                }
            }
        }
        return best;
    }
}
