/*
 * Runs a furnace with 54 input and 54 output slots that share one flat index: indices 0–53 map to
 * inputItems and 54–107 map to outputItems at slot - OUTPUT_START. The static tick method counts
 * ticksUntilSmelt down while MachineDeployment reports the position deployed and level.f_46443_ is
 * false. Every TICKS_PER_RESULT ticks it calls smeltOne, which smelts one item from the first
 * input slot that has a smelting recipe whose result fits into the outputs. canInsertOutput always
 * runs before insertOutput, so a result is only made when the outputs can hold all of it. Both
 * lists and the countdown are written to and read from NBT.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.FurnaceArrayMenu;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class FurnaceArrayBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    /**
     * CHEST_SIZE is the length of each list. OUTPUT_START equals it, so output indices start right
     * after the inputs, and TOTAL_SIZE is 54 * 2 = 108.
     */
    public static final int CHEST_SIZE = 54;
    public static final int OUTPUT_START = CHEST_SIZE;
    private static final int TOTAL_SIZE = OUTPUT_START * 2;
    /**
     * Number of ticks between smelt attempts, so at most one item is smelted per 4 ticks.
     */
    private static final int TICKS_PER_RESULT = 4;

    private final NonNullList<ItemStack> inputItems =
            NonNullList.m_122780_(CHEST_SIZE, ItemStack.f_41583_);
    private final NonNullList<ItemStack> outputItems =
            NonNullList.m_122780_(CHEST_SIZE, ItemStack.f_41583_);
    /**
     * tick decrements this counter and resets it to TICKS_PER_RESULT after each attempt, whether
     * or not anything smelts. It is saved under "ticks_until_smelt".
     */
    private int ticksUntilSmelt = TICKS_PER_RESULT;

    public FurnaceArrayBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FURNACE_ARRAY_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.furnace_array");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new FurnaceArrayMenu(id, inventory, this);
    }

    @Override
    public int m_6643_() {
        return TOTAL_SIZE;
    }

    @Override
    public boolean m_7983_() {
        return inputItems.stream().allMatch(ItemStack::m_41619_)
                && outputItems.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Index routing example: slot 10 reads inputItems[10], and slot 60 reads outputItems[6].
        return slot < OUTPUT_START ? inputItems.get(slot) : outputItems.get(slot - OUTPUT_START);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack result = slot < OUTPUT_START
                ? ContainerHelper.m_18969_(inputItems, slot, amount)
                : ContainerHelper.m_18969_(outputItems, slot - OUTPUT_START, amount);
        // m_6596_ is called only when something was actually taken out.
        if (!result.m_41619_())
            m_6596_();
        return result;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        // Uses the same input/output split as m_8020_, but without the m_6596_ call.
        return slot < OUTPUT_START
                ? ContainerHelper.m_18966_(inputItems, slot)
                : ContainerHelper.m_18966_(outputItems, slot - OUTPUT_START);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Stores the given stack object itself. Any index of 54 or more lands in outputItems.
        if (slot < OUTPUT_START) {
            inputItems.set(slot, stack);
        } else {
            outputItems.set(slot - OUTPUT_START, stack);
        }
        m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Only input indices pass this check, so output slots reject placed items.
        return slot < OUTPUT_START;
    }

    @Override
    public boolean m_271862_(Container container, int slot, ItemStack stack) {
        return true;
    }

    @Override
    public int[] m_7071_(Direction dir) {
        // Every face exposes all 108 indices. The two per-slot checks below decide which way items
        // may move through each slot.
        int[] slots = new int[TOTAL_SIZE];
        for (int i = 0; i < TOTAL_SIZE; i++)
            slots[i] = i;
        return slots;
    }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction dir) {
        // Insertion from any side, including a null direction, is limited to input slots.
        return slot < OUTPUT_START;
    }

    @Override
    public boolean m_7157_(int slot, ItemStack stack, Direction dir) {
        // Extraction is limited to output slots, so automation can pull only smelted results and
        // never raw inputs.
        return slot >= OUTPUT_START;
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        // replaceAll keeps both lists at 54 entries while emptying them.
        inputItems.replaceAll(stack -> ItemStack.f_41583_);
        outputItems.replaceAll(stack -> ItemStack.f_41583_);
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        // Each list is wrapped in its own temporary container because Containers.m_19002_ takes a
        // container, not a list. Both halves spill at pos.
        Containers.m_19002_(level, pos, new SimpleContainerFromList(inputItems));
        Containers.m_19002_(level, pos, new SimpleContainerFromList(outputItems));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Inputs are written at the top level of the tag, and outputs go into a nested "output"
        // tag. Without the nesting, the two calls to the same helper would write the same keys and
        // clash.
        ContainerHelper.m_18973_(tag, inputItems);
        CompoundTag outputTag = new CompoundTag();
        ContainerHelper.m_18973_(outputTag, outputItems);
        tag.m_128365_("output", outputTag);
        tag.m_128405_("ticks_until_smelt", ticksUntilSmelt);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, inputItems);
        ContainerHelper.m_18980_(tag.m_128469_("output"), outputItems);
        // A tag without the key, such as one saved before the counter existed, starts with a full
        // interval.
        ticksUntilSmelt = tag.m_128441_("ticks_until_smelt")
                ? tag.m_128451_("ticks_until_smelt")
                : TICKS_PER_RESULT;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FurnaceArrayBlockEntity furnace) {
        // An undeployed machine returns here before the decrement, so its countdown does not
        // advance.
        if (!MachineDeployment.isDeployed(level, pos))
            return;
        if (level.f_46443_)
            return;
        // Pre-decrement check: starting from 4, the first three calls see 3, 2 and 1 and return,
        // and the fourth sees 0 and proceeds.
        if (--furnace.ticksUntilSmelt > 0)
            return;

        // The counter is reset before smelting, so the interval still holds when smeltOne finds
        // nothing to do.
        furnace.ticksUntilSmelt = TICKS_PER_RESULT;
        furnace.smeltOne(level);
    }

    // Smelts a single item from the first input slot whose result fits into the output.
    private void smeltOne(Level level) {
        // A one-slot container reused for the recipe lookup. Each non-empty input is placed into
        // slot 0 in turn.
        SimpleContainer recipeInput = new SimpleContainer(1);
        for (int i = 0; i < CHEST_SIZE; ++i) {
            ItemStack input = inputItems.get(i);
            if (input.m_41619_())
                continue;

            recipeInput.m_6836_(0, input);
            Optional<SmeltingRecipe> recipe =
                    level.m_7465_().m_44015_(RecipeType.f_44108_, recipeInput, level);
            // Inputs with no smelting recipe are skipped, so they stay in place and do not block
            // later slots.
            if (recipe.isEmpty())
                continue;

            ItemStack result = recipe.get().m_8043_(level.m_9598_()).m_41777_();
            // The fit check comes before the input is touched. With full outputs the input is left
            // alone, and the loop moves on to a later slot whose result may still fit.
            if (!canInsertOutput(result))
                continue;

            // Exactly one input item is consumed per attempt. The return means at most one smelt
            // happens per interval.
            input.m_41774_(1);
            insertOutput(result);
            m_6596_();
            return;
        }
    }

    /**
     * Dry run of insertOutput on a copy. It returns true at the first empty output slot, since
     * that slot alone takes the whole stack. Otherwise it subtracts the free space of each
     * matching slot that is not yet full. Example: a result of 2 meeting two matching slots with
     * space 1 each leaves remaining at 0, so it returns true.
     */
    private boolean canInsertOutput(ItemStack stack) {
        ItemStack remaining = stack.m_41777_();
        for (ItemStack slot : outputItems) {
            if (slot.m_41619_()) {
                return true;
            }
            if (ItemStack.m_150942_(slot, remaining) && slot.m_41613_() < slot.m_41741_()) {
                int space = slot.m_41741_() - slot.m_41613_();
                remaining.m_41774_(Math.min(remaining.m_41613_(), space));
                if (remaining.m_41619_()) {
                    return true;
                }
            }
        }
        // Reached only when no output slot is empty. It is true only if the partly filled slots
        // took everything.
        return remaining.m_41619_();
    }

    private void insertOutput(ItemStack stack) {
        // Fills slots in list order, so partly filled matching slots before the first empty slot
        // are topped up first. The first empty slot then takes whatever is left in one piece.
        ItemStack remaining = stack.m_41777_();
        for (int i = 0; i < outputItems.size() && !remaining.m_41619_(); ++i) {
            ItemStack slot = outputItems.get(i);
            if (slot.m_41619_()) {
                outputItems.set(i, remaining.m_41777_());
                remaining.m_41764_(0);
            } else if (ItemStack.m_150942_(slot, remaining) && slot.m_41613_() < slot.m_41741_()) {
                int space = slot.m_41741_() - slot.m_41613_();
                int move = Math.min(remaining.m_41613_(), space);
                slot.m_41769_(move);
                remaining.m_41774_(move);
            }
        }
    }

    private static class SimpleContainerFromList extends SimpleContainer {
        /**
         * Sizes the container to the list and places each entry at the same index.
         */
        SimpleContainerFromList(NonNullList<ItemStack> contents) {
            super(contents.size());
            for (int i = 0; i < contents.size(); ++i) {
                m_6836_(i, contents.get(i));
            }
        }
    }
}
