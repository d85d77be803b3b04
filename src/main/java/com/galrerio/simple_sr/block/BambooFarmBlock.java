/*
 * Sets FACING from the placement context and owns one BambooFarmBlockEntity; the block itself
 * keeps only FACING in its state. Interacting on the server opens the entity's menu. Replacing
 * this block with a different one first drops the entity's contents. Ticks are forwarded to
 * BambooFarmBlockEntity.tick.
 */
package com.galrerio.simple_sr.block;

import com.galrerio.simple_sr.block.entity.BambooFarmBlockEntity;
import com.galrerio.simple_sr.block.entity.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class BambooFarmBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING =
            BlockStateProperties.f_61374_;

    public BambooFarmBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // FACING can be set here only because m_7926_ registered it. NORTH stays the default until
        // placement picks a direction.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Takes the default state and replaces FACING with the context's m_8125_ direction after
        // m_122424_.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this, every m_61124_ on FACING in this class would have no property to set.
        builder.m_61104_(FACING);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Needed for the block's model to render, because BaseEntityBlock does not draw one by
        // default.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BambooFarmBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Opens a menu only when f_46443_ is false, the player is a ServerPlayer and the entity at
        // pos is a MenuProvider. Passing pos lets the client-side menu find the same block entity.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
                && level.m_7702_(pos) instanceof MenuProvider provider) {
            NetworkHooks.openScreen(serverPlayer, provider, pos);
        }

        // Returned whether or not a menu opened; m_19078_ picks the result from the f_46443_ flag.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Drops contents only when newState is of another block. A state change within this block,
        // such as a new FACING, keeps them.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof BambooFarmBlockEntity blockEntity) {
            blockEntity.dropContents(level, pos);
        }
        // The superclass handler runs last, after the contents have been dropped.
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // m_152132_ receives both the requested type and BAMBOO_FARM_BE, so the lambda can pass
        // the entity to its static tick.
        return m_152132_(type, ModBlockEntities.BAMBOO_FARM_BE.get(),
                (tickLevel, pos, tickState, blockEntity) -> BambooFarmBlockEntity.tick(tickLevel, pos, tickState, blockEntity));
    }
}
