// Stand-in for net.minecraft.world.level.levelgen.structure.StructureStart (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;

public class StructureStart {
    // INVALID_START
    public static final StructureStart f_73561_ = new StructureStart(null, null, null);

    private final ResourceKey<Structure> key;
    private final BlockPos min;
    private final BlockPos max;

    // Host-internal: a start covering the box min..max.
    public StructureStart(ResourceKey<Structure> key, BlockPos min, BlockPos max) {
        this.key = key;
        this.min = min;
        this.max = max;
    }

    // isValid
    public boolean m_73603_() {
        // Valid here means a non-null key; Minecraft checks the start's pieces.
        return key != null;
    }
}
