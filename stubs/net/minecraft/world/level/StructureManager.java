// Stand-in for net.minecraft.world.level.StructureManager (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

// Answers which structure covers a position: the host places structures as boxes.
public class StructureManager {
    // Host-internal: a placed structure (inclusive box).
    public record Placed(ResourceKey<Structure> key, BlockPos min, BlockPos max) {
        public boolean contains(BlockPos pos) {
            return pos.m_123341_() >= min.m_123341_() && pos.m_123341_() <= max.m_123341_()
                    && pos.m_123342_() >= min.m_123342_() && pos.m_123342_() <= max.m_123342_()
                    && pos.m_123343_() >= min.m_123343_() && pos.m_123343_() <= max.m_123343_();
        }

        public BlockPos center() {
            return new BlockPos((min.m_123341_() + max.m_123341_()) / 2, (min.m_123342_() + max.m_123342_()) / 2,
                    (min.m_123343_() + max.m_123343_()) / 2);
        }
    }

    private final List<Placed> placed = new ArrayList<>();

    // Host-internal: place a structure over the box min..max.
    public void place(ResourceKey<Structure> key, BlockPos min, BlockPos max) {
        placed.add(new Placed(key, new BlockPos(Math.min(min.m_123341_(), max.m_123341_()), Math.min(min.m_123342_(), max.m_123342_()),
                Math.min(min.m_123343_(), max.m_123343_())), new BlockPos(Math.max(min.m_123341_(), max.m_123341_()),
                Math.max(min.m_123342_(), max.m_123342_()), Math.max(min.m_123343_(), max.m_123343_()))));
    }

    // Host-internal: the placed structures.
    public List<Placed> placed() {
        return placed;
    }

    // getStructureWithPieceAt
    public StructureStart m_220488_(BlockPos pos, ResourceKey<Structure> structure) {
        // A hit here is any placed box that holds pos, and each hit builds a new start. Minecraft
        // instead returns a stored start that has a piece whose box holds pos.
        for (Placed p : placed) {
            if (p.key() == structure && p.contains(pos)) {
                return new StructureStart(p.key(), p.min(), p.max());
            }
        }
        return StructureStart.f_73561_;
    }
}
