/*
 * Holds up to 12 single falling-block items as inputs and, while enabled, deployed and in the End
 * dimension, adds one copy of each input to the 72 output slots every 20 server ticks. copyInputs
 * works on copies of the output stacks and commits them only when every input fits, so each cycle
 * is all or nothing. The enabled flag stays false unless at least one input slot is filled. Sided
 * access exposes only the output slots, which can be taken from but never inserted into from a
 * side.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.SandFarmMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class SandFarmBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    /**
     * Slots 0 to 11 are inputs and slots 12 to 83 are outputs.
     */
    public static final int INPUT_SIZE = 12;
    public static final int OUTPUT_START = INPUT_SIZE;
    public static final int OUTPUT_SIZE = 72;
    public static final int TOTAL_SIZE = OUTPUT_START + OUTPUT_SIZE;

    /**
     * Ticks between copy cycles. The counter only moves on ticks that pass the deployment, side,
     * dimension and enabled checks.
     */
    private static final int DROP_INTERVAL = 20;
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(TOTAL_SIZE, ItemStack.f_41583_);
    private boolean enabled;
    private int ticksUntilDrop = DROP_INTERVAL;

    public SandFarmBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SAND_FARM_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.sand_farm");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new SandFarmMenu(id, inventory, this);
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
            // Removing from an input keeps the machine on only while some other input slot still
            // holds a block.
            if (slot < INPUT_SIZE) {
                enabled = enabled && hasInput();
            }
            m_6596_();
        }
        return result;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack result = ContainerHelper.m_18966_(items, slot);
        if (slot < INPUT_SIZE && !result.m_41619_()) {
            enabled = enabled && hasInput();
        }
        return result;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < INPUT_SIZE) {
            // Items that do not place a falling block are ignored. Empty stacks pass, so a slot
            // can be cleared.
            if (!stack.m_41619_() && !isGravityBlock(stack)) {
                return;
            }

            // Each input slot only ever holds a single block
            stack = stack.m_41777_();
            // Copying and then trimming leaves the caller's stack intact and stores at most one
            // block, so a stack of 16 sand becomes a stored count of 1.
            stack.m_41764_(Math.min(1, stack.m_41613_()));
            // Clearing any one input slot this way disables the machine, even if other inputs
            // still hold blocks.
            if (stack.m_41619_()) {
                enabled = false;
            }
        }
        items.set(slot, stack);
        m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Through this check output slots accept anything, while input slots accept only
        // falling-block items.
        return slot >= INPUT_SIZE || isGravityBlock(stack);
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

    public boolean isGravityBlock(ItemStack stack) {
        // Matches when the item places a block whose class is FallingBlock or a subclass of it.
        return stack.m_41720_() instanceof BlockItem blockItem && blockItem.m_40614_() instanceof FallingBlock;
    }

    public boolean hasInput() {
        for (int i = 0; i < INPUT_SIZE; i++) {
            if (!items.get(i).m_41619_()) {
                return true;
            }
        }
        return false;
    }

    public boolean isEnabled() {
        return enabled && hasInput();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled && hasInput();
        m_6596_();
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
        // The saved flag only holds if some input survived loading. A missing countdown key
        // restarts from the full interval.
        enabled = tag.m_128471_("enabled") && hasInput();
        ticksUntilDrop = tag.m_128441_("ticks_until_drop") ? tag.m_128451_("ticks_until_drop") : DROP_INTERVAL;
    }

    @Override
    public int[] m_7071_(Direction side) {
        // Every side gets the same list of the 72 output indices, 12 to 83, so inputs are never
        // reachable from a side.
        int[] slots = new int[OUTPUT_SIZE];
        for (int i = 0; i < OUTPUT_SIZE; i++) {
            slots[i] = OUTPUT_START + i;
        }
        return slots;
    }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction side) {
        // Sided insertion is refused for every slot, so automation can only pull from the outputs.
        return false;
    }

    @Override
    public boolean m_7157_(int slot, ItemStack stack, Direction side) {
        return slot >= OUTPUT_START;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SandFarmBlockEntity farm) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }

        // The dimension check comes before the countdown, so outside the End the counter does not
        // move.
        if (level.f_46443_ || level.m_46472_() != Level.f_46430_ || !farm.isEnabled() || --farm.ticksUntilDrop > 0) {
            return;
        }

        farm.ticksUntilDrop = DROP_INTERVAL;
        farm.copyInputs();
    }

    private void copyInputs() {
        // Insert into copies first so a full output leaves the real slots untouched
        NonNullList<ItemStack> simulated = NonNullList.m_122780_(OUTPUT_SIZE, ItemStack.f_41583_);
        for (int i = 0; i < OUTPUT_SIZE; i++) {
            simulated.set(i, items.get(OUTPUT_START + i).m_41777_());
        }

        for (int i = 0; i < INPUT_SIZE; i++) {
            ItemStack input = items.get(i);
            if (input.m_41619_()) {
                continue;
            }

            // Each filled input contributes its single item. The first input that does not fully
            // fit aborts the cycle with the real outputs untouched, so inputs that did fit earlier
            // produce nothing either.
            if (!insertOutput(simulated, input.m_41777_())) {
                return;
            }
        }

        // Commits the cycle by replacing every output slot with its simulated stack.
        for (int i = 0; i < OUTPUT_SIZE; i++) {
            items.set(OUTPUT_START + i, simulated.get(i));
        }

        m_6596_();
    }

    private boolean insertOutput(NonNullList<ItemStack> output, ItemStack stack) {
        // Fills the outputs in slot order: empty slots take the rest and matching stacks below max
        // size are topped up. The passed stack is reduced in place, and the method returns true
        // only if all of it was placed.
        for (int i = 0; i < output.size() && !stack.m_41619_(); i++) {
            ItemStack stored = output.get(i);
            if (stored.m_41619_()) {
                output.set(i, stack.m_41777_());
                stack.m_41764_(0);
            } else if (ItemStack.m_150942_(stored, stack) && stored.m_41613_() < stored.m_41741_()) {
                // With 63 sand stored, a max of 64 and one to add, amount is 1 and the stack is
                // fully placed.
                int amount = Math.min(stack.m_41613_(), stored.m_41741_() - stored.m_41613_());
                stored.m_41769_(amount);
                stack.m_41774_(amount);
            }
        }

        return stack.m_41619_();
    }
}
