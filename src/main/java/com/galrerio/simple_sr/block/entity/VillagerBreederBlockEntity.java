/*
 * Holds a single slot that gains one Items.f_42601_ each time GENERATION_INTERVAL deployed server
 * ticks pass. An empty slot gets a new stack, and a stack of that item below 64 grows by one.
 * progressTicks climbs alongside the countdown, is exposed through getProgressTicks and is reset
 * together with it. Both counters and the slot are saved to the tag and read back from it.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.VillagerBreederMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class VillagerBreederBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * Ticks per generated item; this value also caps progressTicks.
     */
    public static final int GENERATION_INTERVAL = 36_000;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private long ticksUntilGeneration = GENERATION_INTERVAL;
    /**
     * Counts up from 0 to at most GENERATION_INTERVAL between generations.
     */
    private int progressTicks;

    public VillagerBreederBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.VILLAGER_BREEDER_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.villager_breeder");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new VillagerBreederMenu(containerId, inventory, this);
    }

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public boolean m_7983_() {
        return items.get(0).m_41619_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = ContainerHelper.m_18969_(items, slot, amount);
        if (!stack.m_41619_()) {
            m_6596_();
        }
        return stack;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The stored stack is clamped in place to 64 items.
        stack.m_41764_(Math.min(stack.m_41613_(), 64));
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        items.set(0, ItemStack.f_41583_);
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        Containers.m_19002_(level, pos, this);
    }

    public int getProgressTicks() {
        return progressTicks;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128356_("ticks_until_generation", ticksUntilGeneration);
        tag.m_128405_("progress_ticks", progressTicks);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
        // A missing key restarts a full interval.
        ticksUntilGeneration = tag.m_128441_("ticks_until_generation")
                ? tag.m_128454_("ticks_until_generation")
                : GENERATION_INTERVAL;
        progressTicks = tag.m_128451_("progress_ticks");
        if (!tag.m_128441_("progress_ticks")) {
            // Without a saved progress value it is derived from the countdown. Example: 6,000
            // ticks remaining gives 36,000 − 6,000 = 30,000, then it is clamped into 0..36,000.
            progressTicks = (int) Math.max(0, Math.min(GENERATION_INTERVAL, GENERATION_INTERVAL - ticksUntilGeneration));
        }
    }

    public static void tick(Level level, BlockPos pos, BlockState state, VillagerBreederBlockEntity blockEntity) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }
        if (level.f_46443_) {
            return;
        }
        blockEntity.ticksUntilGeneration--;
        // The progress value is capped so it cannot pass the interval even if it was loaded high.
        blockEntity.progressTicks = Math.min(GENERATION_INTERVAL, blockEntity.progressTicks + 1);
        // The change mark is raised on every counting tick, not only when an item appears.
        blockEntity.m_6596_();
        // Example: from 36,000, the 36,000th deployed tick reaches 0 and generates.
        if (blockEntity.ticksUntilGeneration > 0) {
            return;
        }
        // Both counters reset before the slot is checked, so a cycle that cannot add an item still
        // starts over.
        blockEntity.ticksUntilGeneration = GENERATION_INTERVAL;
        blockEntity.progressTicks = 0;
        // m_8020_ returns the live stack, so m_41769_ below changes the slot directly.
        ItemStack output = blockEntity.m_8020_(0);
        if (output.m_41619_()) {
            // For an empty slot, a new one-item stack goes in through m_6836_, which also raises
            // the change mark.
            blockEntity.m_6836_(0, new ItemStack(Items.f_42601_));
            return;
        }
        // A slot holding another item, or 64 of this one, stays unchanged and this cycle adds
        // nothing.
        if (output.m_150930_(Items.f_42601_) && output.m_41613_() < 64) {
            output.m_41769_(1);
            blockEntity.m_6596_();
        }
    }
}
