/*
 * Keeps one rail in slot 0 and, while switched on and the machine is deployed, adds two copies of
 * that rail item to the 54 output slots every 10 server ticks without consuming the input. The
 * static tick method counts down ticksUntilDrop and calls copyRail, which places the copies
 * through insertOutput. The enabled flag is shared state: it is cleared whenever the input slot is
 * emptied, and it only counts when the input slot is filled, both at runtime and after loading
 * saved data.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.RailFarmMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RailFarmBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int INPUT_SLOT = 0;
    /**
     * Slot 0 is the input and the outputs occupy slots 1 through 54, so TOTAL_SIZE is 55.
     */
    public static final int OUTPUT_START = 1;
    public static final int OUTPUT_SIZE = 54;

    private static final int TOTAL_SIZE = OUTPUT_START + OUTPUT_SIZE;
    /**
     * Countdown length in ticks between copies. The counter only moves on ticks that pass the
     * deployment, side and enabled checks.
     */
    private static final int DROP_INTERVAL = 10;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(TOTAL_SIZE, ItemStack.f_41583_);
    /**
     * Raw switch state. Read it through isEnabled, which also requires a filled input slot.
     */
    private boolean enabled;
    private int ticksUntilDrop = DROP_INTERVAL;

    public RailFarmBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RAIL_FARM_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.rail_farm");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new RailFarmMenu(id, inventory, this);
    }

    public boolean isEnabled() {
        return enabled && !items.get(INPUT_SLOT).m_41619_();
    }

    public void setEnabled(boolean enabled) {
        // Switching on while the input slot is empty stores false, so the flag cannot be set
        // before a rail is inserted.
        this.enabled = enabled && !items.get(INPUT_SLOT).m_41619_();
        m_6596_();
    }

    public boolean isRail(ItemStack stack) {
        return stack.m_204117_(ItemTags.f_13142_);
    }

    @Override
    public int m_6643_() {
        return TOTAL_SIZE;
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
            // The input holds at most one rail, so any removal empties it and the machine is
            // switched off.
            if (slot == INPUT_SLOT) {
                enabled = false;
            }
            m_6596_();
        }
        return result;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack result = ContainerHelper.m_18966_(items, slot);
        if (slot == INPUT_SLOT && !result.m_41619_()) {
            enabled = false;
        }
        return result;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot == INPUT_SLOT) {
            // Stacks that are not rails are ignored and the slot keeps what it had. An empty stack
            // passes, so the slot can be cleared.
            if (!stack.m_41619_() && !isRail(stack)) {
                return;
            }

            // The input slot only ever holds a single rail
            stack = stack.m_41777_();
            // The caller's stack is copied before trimming. Placing 64 rails stores a count of 1
            // and leaves the caller's stack at 64, while an empty stack stays at 0 and disables
            // the machine.
            stack.m_41764_(Math.min(1, stack.m_41613_()));
            if (stack.m_41619_()) {
                enabled = false;
            }
        }
        items.set(slot, stack);
        m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Through this check only the input slot accepts items, and only rails.
        return slot == INPUT_SLOT && isRail(stack);
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        items.replaceAll(stack -> ItemStack.f_41583_);
        enabled = false;
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        Containers.m_19002_(level, pos, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128379_("enabled", enabled);
        tag.m_128405_("ticks_until_drop", ticksUntilDrop);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
        // The saved flag is ignored when the loaded input slot is empty. A missing countdown key
        // falls back to the full interval.
        enabled = tag.m_128471_("enabled") && !items.get(INPUT_SLOT).m_41619_();
        ticksUntilDrop = tag.m_128441_("ticks_until_drop") ? tag.m_128451_("ticks_until_drop") : DROP_INTERVAL;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RailFarmBlockEntity farm) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }

        // The countdown is decremented only after the client and enabled checks pass. Starting at
        // 10, it reaches 0 on the tenth qualifying tick, and then a copy happens.
        if (level.f_46443_ || !farm.isEnabled() || --farm.ticksUntilDrop > 0) {
            return;
        }

        farm.ticksUntilDrop = DROP_INTERVAL;
        farm.copyRail();
    }

    private void copyRail() {
        ItemStack input = items.get(INPUT_SLOT);
        if (input.m_41619_()) {
            enabled = false;
            return;
        }

        // The input rail is read but not consumed. Each cycle builds a new stack of two of the
        // same item, without the input's tag data.
        ItemStack result = new ItemStack(input.m_41720_(), 2);
        ItemStack remainder = insertOutput(result);
        // If nothing was inserted there is no change to record. A partial insert, such as one of
        // the two fitting, keeps the inserted part and marks the entity changed.
        if (remainder.m_41613_() == result.m_41613_()) {
            return;
        }

        m_6596_();
    }

    private ItemStack insertOutput(ItemStack stack) {
        ItemStack remainder = stack.m_41777_();

        // Scans the outputs from slot 1 upward. An empty slot takes the whole remainder, and a
        // matching stack below its max size is topped up; the loop stops once the remainder is
        // empty.
        for (int i = OUTPUT_START; i < TOTAL_SIZE && !remainder.m_41619_(); i++) {
            ItemStack stored = items.get(i);
            if (stored.m_41619_()) {
                items.set(i, remainder.m_41777_());
                remainder.m_41764_(0);
            } else if (ItemStack.m_150942_(stored, remainder) && stored.m_41613_() < stored.m_41741_()) {
                // With 63 rails stored, a max of 64 and 2 to insert, amount is 1, leaving 1 for
                // later slots.
                int amount = Math.min(remainder.m_41613_(), stored.m_41741_() - stored.m_41613_());
                stored.m_41769_(amount);
                remainder.m_41774_(amount);
            }
        }

        return remainder;
    }
}
