/*
 * Places and runs a villager trading hall block whose data lives in a
 * VillagerTradingHallBlockEntity, and keeps that data with the block when it is broken and placed
 * again. When the block drops, m_49635_ writes the entity's saveForItem() compound into the
 * dropped item under "BlockEntityTag". When that item is placed, m_6402_ loads the compound back
 * into the new entity. Using the block opens the entity's screen and sends the position and the
 * same compound to the client. FACING is the block's only state property.
 */
package com.galrerio.simple_sr.block;

import com.galrerio.simple_sr.block.entity.VillagerTradingHallBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class VillagerTradingHallBlock extends BaseEntityBlock {
    /**
     * FACING is the block's only state property; m_7926_ registers it and the constructor and
     * placement code set it.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public VillagerTradingHallBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state starts at NORTH; this depends on m_7926_ having registered FACING for
        // this block.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // The placement state is the default state with FACING taken from ctx.m_8125_() after
        // m_122424_ is applied to it.
        return this.m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity entity, ItemStack stack) {
        super.m_6402_(level, pos, state, entity, stack);
        // Only stacks with a tag that holds a compound named BlockEntityTag restore data; checking
        // m_41782_ first means m_41783_ is only read when a tag exists, and any other stack leaves
        // the entity as its constructor built it.
        if (stack.m_41782_() && stack.m_41783_().m_128425_("BlockEntityTag", Tag.TAG_COMPOUND)) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof VillagerTradingHallBlockEntity tile) {
                // The compound is the one m_49635_ stored through saveForItem(), so the placed
                // hall gets back the villagers and contents it had when it was broken.
                tile.m_142466_(stack.m_41783_().m_128469_("BlockEntityTag"));
                tile.m_6596_();
                if (!level.f_46443_) {
                    // The same state is passed as both old and new, so this call does not change
                    // the block; it only runs where f_46443_ is false.
                    level.m_7260_(pos, state, state, 3);
                }
            }
        }

    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this registration, the constructor and m_5573_ could not set FACING on any
        // state.
        builder.m_61104_(FACING);
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new VillagerTradingHallBlockEntity(pos, state);
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned, so this hall's entity is never ticked, unlike the farm and tower
        // blocks.
        return null;
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Nothing is spilled here; the hall's contents leave with the dropped item through
        // m_49635_.
        super.m_6810_(state, level, pos, newState, moving);
    }

    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        List<ItemStack> stackList = super.m_49635_(state, builder);
        // The block entity may be missing from the loot parameters; then the instanceof check
        // fails and the drops are returned unchanged.
        BlockEntity blockEntity = builder.m_287159_(LootContextParams.f_81462_);
        if (blockEntity instanceof VillagerTradingHallBlockEntity hallBlockEntity) {
            ItemStack currentStack;
            // Keep the hall's contents on the dropped block item
            if (!stackList.isEmpty() && (!hallBlockEntity.getVillagers().isEmpty() || !hallBlockEntity.m_7983_())) {
                // Only the first drop is tagged, and its count is forced to 1 so the saved hall is
                // never copied, e.g. a drop of 2 becomes a single item that carries the data.
                currentStack = stackList.get(0);
                currentStack.m_41764_(1);
                CompoundTag tag = currentStack.m_41784_();
                // Any BlockEntityTag already on the item is replaced with the current
                // saveForItem() output.
                tag.m_128365_("BlockEntityTag", hallBlockEntity.saveForItem());
            }
        }

        return stackList;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        // openScreen needs a ServerPlayer, so nothing opens where f_46443_ is true or for any
        // other player type.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            BlockEntity entity = level.m_7702_(pos);
            if (entity instanceof VillagerTradingHallBlockEntity blockEntity) {
                // The buffer is filled with the position first and then the compound; whatever
                // reads it on the client must use the same order.
                NetworkHooks.openScreen(serverPlayer, blockEntity, data -> {
                    data.m_130064_(pos);
                    data.m_130079_(blockEntity.saveForItem());
                });
            }
        }

        // A result is returned on both sides, even when no screen was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
