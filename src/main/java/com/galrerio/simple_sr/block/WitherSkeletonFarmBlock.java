/*
 * Places a wither skeleton farm block and sends player use to its WitherSkeletonFarmBlockEntity. A
 * main-hand use while holding a sword calls generateDrops for that player. Any other use opens the
 * entity's menu and sends the position and getSwordOwnerName() to the client. When the block is
 * replaced by a different block, dropContents spills the entity's items before the parent class
 * removes it. The ticker runs WitherSkeletonFarmBlockEntity::tick only for the registered
 * WITHER_SKELETON_FARM_BE type.
 */
package com.galrerio.simple_sr.block;

import com.galrerio.simple_sr.block.entity.ModBlockEntities;
import com.galrerio.simple_sr.block.entity.WitherSkeletonFarmBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.SwordItem;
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

public class WitherSkeletonFarmBlock extends BaseEntityBlock {
    /**
     * FACING is the only state property; m_7926_ registers it.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public WitherSkeletonFarmBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    public BlockState m_5573_(BlockPlaceContext ctx) {
        // FACING comes from ctx.m_8125_() passed through m_122424_ and is applied to the default
        // state.
        return this.m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }



    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new WitherSkeletonFarmBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        // Using a sword on the block harvests drops; otherwise the menu opens
        if (hand == InteractionHand.MAIN_HAND && player.m_21205_().m_41720_() instanceof SwordItem) {
            // Where f_46443_ is true, a sword use does nothing and the menu does not open, because
            // the else branch is skipped.
            if (!level.f_46443_) {
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity instanceof WitherSkeletonFarmBlockEntity skeletonFarm) {
                    // The player is passed so the entity can act on the player who used the sword.
                    skeletonFarm.generateDrops(player);
                }
            }
        } else if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof MenuProvider menuProvider) {
                // Only the MenuProvider check guards this call; the lambda casts the entity at pos
                // to the farm type, and it is the same entity that passed that check.
                NetworkHooks.openScreen(serverPlayer, menuProvider, (buffer) -> {
                    buffer.m_130064_(pos);
                    // The client receives the position first and then the owner name string, and
                    // must read them in that order.
                    buffer.m_130070_(((WitherSkeletonFarmBlockEntity) level.m_7702_(pos)).getSwordOwnerName());
                });
            }
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Contents are spilled only when the new state belongs to a different block, so a state
        // change within the same block keeps the items.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof WitherSkeletonFarmBlockEntity skeletonFarm) {
                // This runs before the parent class call so the block entity still exists at pos
                // when its contents are dropped.
                skeletonFarm.dropContents(level, pos);
            }
        }

        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // m_152132_ yields the tick method only when type matches the registered farm type; for
        // any other type it yields no ticker.
        return m_152132_(type, ModBlockEntities.WITHER_SKELETON_FARM_BE.get(), WitherSkeletonFarmBlockEntity::tick);
    }
}
