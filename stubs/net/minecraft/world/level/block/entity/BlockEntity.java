// Stand-in for net.minecraft.world.level.block.entity.BlockEntity (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public abstract class BlockEntity implements ICapabilityProvider {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;
    private CompoundTag customBlockData;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    public Level m_58904_() {
        return f_58857_;
    }

    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    // As Forge: ForgeData holds getPersistentData().
    public void m_142466_(CompoundTag tag) {
        if (tag.m_128425_("ForgeData", 10)) {
            customBlockData = tag.m_128469_("ForgeData");
        }
    }

    protected void m_183515_(CompoundTag tag) {
        if (customBlockData != null) {
            tag.m_128365_("ForgeData", customBlockData.m_6426_());
        }
    }

    // saveWithoutMetadata: what a chunk save keeps of the block entity.
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag getPersistentData() {
        if (customBlockData == null) {
            customBlockData = new CompoundTag();
        }
        return customBlockData;
    }

    /**
     * Empty in this stub; Minecraft's setChanged marks the chunk for saving and updates comparator
     * outputs.
     */
    public void m_6596_() {
    }

    // getUpdateTag: what the client's copy loads when its chunk arrives (nothing by default).
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    // getUpdatePacket: the packet a block update sends to the client (none by default).
    public Packet<?> m_58483_() {
        return null;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    public void m_155250_(BlockState state) {
        this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() {
        return type;
    }

    public boolean m_58901_() {
        return f_58859_;
    }

    public void m_7651_() {
        f_58859_ = true;
        invalidateCaps();
    }

    // Forge: called once the block entity is in its level.
    public void onLoad() {
    }

    public void invalidateCaps() {
    }

    /**
     * Always empty here; Forge also offers capabilities attached through events.
     */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return LazyOptional.empty();
    }
}
