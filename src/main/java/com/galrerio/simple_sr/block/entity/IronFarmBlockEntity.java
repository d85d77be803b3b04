/*
 * Holds a 54-slot store shown through a six-row chest menu and, on the server, periodically rolls
 * the iron golem entity loot table. Each tick call counts ticksUntilDrop down, and at zero
 * generateGolemDrops creates a temporary golem and appends the loot results to pendingDrops. The
 * same call then runs flushPendingDrops, which moves queued stacks into the store in chunks of at
 * most 16 and clears the whole queue as soon as one chunk does not fully fit. The store, the
 * countdown and the queue are all saved, and dropContents spills both the store and the queue.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class IronFarmBlockEntity extends BlockEntity implements Container, MenuProvider {
    private static final int SLOT_COUNT = 54;
    /**
     * 1200 tick calls pass between loot rolls.
     */
    private static final int DROP_INTERVAL = 20 * 60;
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Loot results waiting to enter the store: generateGolemDrops fills it, flushPendingDrops
     * drains it, and an overflow empties it.
     */
    private final List<ItemStack> pendingDrops = new ArrayList<>();
    private long ticksUntilDrop = DROP_INTERVAL;

    public IronFarmBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.IRON_FARM_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.iron_farm");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // Uses the six-row chest layout, which matches the 54 slots.
        return ChestMenu.m_39246_(containerId, inventory, this);
    }

    @Override
    public int m_6643_() {
        return SLOT_COUNT;
    }

    @Override
    public boolean m_7983_() {
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
        if (!result.m_41619_()) {
            m_6596_();
        }
        return result;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // Stores the stack first, then clamps its count in place to the container's per-slot
        // limit, so an oversized stack is trimmed.
        stack.m_41764_(Math.min(stack.m_41613_(), m_6893_()));
        m_6596_();
    }

    @Override
    public void m_6596_() {
        super.m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < items.size(); i++) {
            items.set(i, ItemStack.f_41583_);
        }
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        Containers.m_19002_(level, pos, this);
        // Queued stacks not yet moved into the store also drop at the block's coordinates, so they
        // survive the block being broken.
        for (ItemStack stack : pendingDrops) {
            if (!stack.m_41619_()) {
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128356_("ticks_until_drop", ticksUntilDrop);
        CompoundTag pending = new CompoundTag();
        // Each queued stack is written under "stack_" plus its index, and a "size" entry lets
        // loading read exactly that many entries back in order.
        for (int i = 0; i < pendingDrops.size(); i++) {
            CompoundTag stackTag = new CompoundTag();
            pendingDrops.get(i).m_41739_(stackTag);
            pending.m_128365_("stack_" + i, stackTag);
        }
        pending.m_128405_("size", pendingDrops.size());
        tag.m_128365_("pending_drops", pending);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
        ticksUntilDrop = tag.m_128441_("ticks_until_drop") ? tag.m_128454_("ticks_until_drop") : DROP_INTERVAL;
        // Clears the queue before reading, so loading replaces it instead of appending. With no
        // "pending_drops" tag, size reads as 0 and the queue stays empty.
        pendingDrops.clear();
        CompoundTag pending = tag.m_128469_("pending_drops");
        for (int i = 0; i < pending.m_128451_("size"); i++) {
            pendingDrops.add(ItemStack.m_41712_(pending.m_128469_("stack_" + i)));
        }
    }

    public static void tick(Level level, BlockPos pos, BlockState state, IronFarmBlockEntity farm) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }
        // The pattern both rejects non-server levels and binds the ServerLevel that the loot roll
        // needs.
        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // Starting from 1200, the roll happens on the 1200th call, and the countdown is reset
        // before rolling.
        farm.ticksUntilDrop--;
        if (farm.ticksUntilDrop <= 0) {
            farm.ticksUntilDrop = DROP_INTERVAL;
            farm.generateGolemDrops(serverLevel);
        }
        // 每次 tick 都尝试把待处理掉落物放入仓库；仓库放不下时队列会被清空。
        farm.flushPendingDrops();
    }

    private void generateGolemDrops(ServerLevel level) {
        IronGolem golem = EntityType.f_20460_.m_20615_(level);
        // If the entity cannot be created, this interval produces nothing, because the countdown
        // has already been reset.
        if (golem == null) {
            return;
        }
        // Places the temporary entity at the block centre, the same point passed as the loot
        // origin.
        golem.m_146884_(Vec3.m_82512_(f_58858_));
        // 临时实体只用于 loot context，不会加入世界。
        LootTable lootTable = level.m_7654_().m_278653_().m_278676_(new ResourceLocation("minecraft", "entities/iron_golem"));
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81455_, golem)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_))
                .m_287286_(LootContextParams.f_81457_, level.m_269111_().m_269233_())
                .m_287235_(LootContextParamSets.f_81415_);
        // Appends each generated stack to the queue and marks the entity changed so the new queue
        // is saved.
        lootTable.m_287228_(params, pendingDrops::add);
        m_6596_();
    }

    private void flushPendingDrops() {
        // Each entry sends a copy capped at 16 into the store and shrinks the entry by the amount
        // accepted. Example: an entry of 20 that fits fully drops to 4 and is retried on the next
        // call. If only 10 of the 16 fit, the remainder of 6 empties the whole queue.
        for (int i = 0; i < pendingDrops.size(); i++) {
            ItemStack pending = pendingDrops.get(i);
            if (pending.m_41619_()) {
                continue;
            }
            ItemStack entering = pending.m_41777_();
            entering.m_41764_(Math.min(16, entering.m_41613_()));
            ItemStack remainder = insertStack(entering);
            pending.m_41774_(entering.m_41613_() - remainder.m_41613_());
            if (!remainder.m_41619_()) {
                pendingDrops.clear();
                m_6596_();
                return;
            }
        }
        // Fully moved entries are removed, while partly moved ones stay queued for the next call.
        pendingDrops.removeIf(ItemStack::m_41619_);
        if (!pendingDrops.isEmpty()) {
            m_6596_();
        }
    }

    private ItemStack insertStack(ItemStack stack) {
        ItemStack remainder = stack.m_41777_();
        // Fills in slot order. An empty slot receives the remainder through the slot setter, which
        // clamps its count and marks the entity changed, and a matching non-full stack grows in
        // place. Returns whatever did not fit.
        for (int slot = 0; slot < m_6643_() && !remainder.m_41619_(); slot++) {
            ItemStack stored = m_8020_(slot);
            if (stored.m_41619_()) {
                m_6836_(slot, remainder.m_41777_());
                remainder.m_41764_(0);
                continue;
            }
            if (!ItemStack.m_150942_(stored, remainder) || stored.m_41613_() >= stored.m_41741_()) {
                continue;
            }
            int amount = Math.min(remainder.m_41613_(), stored.m_41741_() - stored.m_41613_());
            stored.m_41769_(amount);
            remainder.m_41774_(amount);
            m_6596_();
        }
        return remainder;
    }
}
