// Stand-in for net.minecraftforge.event.level.BlockEvent (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    // getLevel (a LevelAccessor in Forge)
    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    // Fired after an entity placed a block; cancelling reverts the placement.
    @Cancelable
    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;
        /**
         * This stub stores these with no getter, while Forge offers getPlacedAgainst and
         * getEntity.
         */
        private final BlockState placedAgainst;

        // Host-internal ctor (Forge takes a BlockSnapshot).
        public EntityPlaceEvent(Level level, BlockPos pos, BlockState placedBlock, BlockState placedAgainst, Entity entity) {
            super(level, pos, placedBlock);
            this.entity = entity;
            this.placedAgainst = placedAgainst;
        }

        public BlockState getPlacedBlock() {
            return getState();
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}
