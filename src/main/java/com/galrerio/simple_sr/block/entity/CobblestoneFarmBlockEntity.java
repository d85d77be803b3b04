/*
 * Keeps a 54-slot inventory shown through ChestMenu and adds 12 of Items.f_42594_ every 20 ticks,
 * on the server while MachineDeployment reports the position as deployed. tick counts
 * ticksUntilDrop down and calls generateCobblestone. That method copies every slot, pushes the
 * batch through insertStack and puts the copies back if the whole batch does not fit. The item
 * list and the countdown persist through the save and load overrides.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;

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
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CobblestoneFarmBlockEntity extends BlockEntity implements Container, MenuProvider {
    private static final int SLOT_COUNT = 54; // 6 * 9 chest storage
    private static final int DROP_INTERVAL = 20; // 1 sec

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Reset to 20 after each batch, so batches come once per 20 deployed server ticks.
     */
    private long ticksUntilDrop = DROP_INTERVAL;

    public CobblestoneFarmBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.COBBLESTONE_FARM_BE.get(), pos, blockState);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.cobblestone_farm");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player player) {
        // The menu is built straight on this container, which matches because m_6643_ reports 54
        // slots, six rows of nine.
        return ChestMenu.m_39246_(id, playerInventory, this);
    }

    public int m_6643_() { return SLOT_COUNT; }
    public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
    public ItemStack m_8020_(int slot) { return items.get(slot); }

    /**
     * m_6596_ is called only when the removal actually returned items.
     */
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
        if (!result.m_41619_()) m_6596_();
        return result;
    }

    public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(items, slot); }

    /**
     * The stack is stored before being trimmed to m_6893_, so the slot keeps the caller's object.
     */
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        stack.m_41764_(Math.min(stack.m_41613_(), m_6893_()));
        m_6596_();
    }

    public boolean m_6542_(Player player) { return Container.m_272074_(this, player); }

    public void m_6211_() {
        items.replaceAll(stack -> ItemStack.f_41583_);
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) { Containers.m_19002_(level, pos, this); }

    @Override
    protected void m_183515_(CompoundTag compoundTag) {
        super.m_183515_(compoundTag);
        ContainerHelper.m_18973_(compoundTag, items);
        compoundTag.m_128356_("ticks_until_drop", ticksUntilDrop);
    }

    @Override
    public void m_142466_(CompoundTag compoundTag) {
        super.m_142466_(compoundTag);
        ContainerHelper.m_18980_(compoundTag, items);
        // A missing countdown key gives a fresh 20-tick wait.
        ticksUntilDrop = compoundTag.m_128441_("ticks_until_drop") ? compoundTag.m_128454_("ticks_until_drop") : DROP_INTERVAL;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CobblestoneFarmBlockEntity farm) {
        // Both guards come before the decrement, so ticks spent undeployed or on the client never
        // advance the countdown.
        if (!MachineDeployment.isDeployed(level, pos)) return;
        if (level.f_46443_) return;

        farm.ticksUntilDrop--;
        if (farm.ticksUntilDrop <= 0) {
            farm.ticksUntilDrop = DROP_INTERVAL;
            farm.generateCobblestone();
        }
    }

    private void generateCobblestone() {
        // Takes deep copies of each slot, since insertStack grows existing stacks in place.
        NonNullList<ItemStack> before = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
        for (int i = 0; i < SLOT_COUNT; i++) before.set(i, items.get(i).m_41777_());

        ItemStack remainder = insertStack(new ItemStack(Items.f_42594_, 12));
        // Partial fits are undone. If 12 items arrive and only 5 spaces remain across matching and
        // empty slots, all slots go back to their copies and none are added. Only a full insert
        // calls m_6596_.
        if (!remainder.m_41619_()) {
            for (int i = 0; i < SLOT_COUNT; i++) items.set(i, before.get(i));
        } else {
            m_6596_();
        }
    }

    /**
     * Walks slots 0 to 53 in order and stops once the remainder is empty. A matching slot below
     * its m_41741_ limit takes min(remaining, room): room 3 with 12 left moves 3 and leaves 9. An
     * empty slot takes a copy of everything left at once. The returned stack is what did not fit.
     */
    private ItemStack insertStack(ItemStack stack) {
        ItemStack remainder = stack.m_41777_();
        for (int i = 0; i < SLOT_COUNT && !remainder.m_41619_(); i++) {
            ItemStack slot = items.get(i);
            if (slot.m_41619_()) {
                items.set(i, remainder.m_41777_());
                remainder.m_41764_(0);
            } else if (ItemStack.m_150942_(slot, remainder) && slot.m_41613_() < slot.m_41741_()) {
                int transfer = Math.min(remainder.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(transfer);
                remainder.m_41774_(transfer);
            }
        }
        return remainder;
    }
}
