/*
 * Converts concrete powder into concrete inside a 108-slot inventory. Slots 0–53 hold input and
 * 54–107 hold output, and each Container call translates its index into one of two backing lists.
 * While the block is deployed, on the server and in the level keyed by Level.f_46430_, a countdown
 * fires every 20 ticks and converts up to 20 items. Each item moves from input to output only
 * after a dry-run check shows the output has room. Face rules let automation insert only valid
 * powder into input slots and extract only from output slots. Both lists and the countdown persist
 * in NBT.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.SolidifierMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class SolidifierBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    public static final int CHEST_SIZE = 54;
    /**
     * Combined index where outputs begin: slot 54 is outputItems[0] and slot 107 is
     * outputItems[53].
     */
    public static final int OUTPUT_START = CHEST_SIZE;
    private static final int TOTAL_SIZE = CHEST_SIZE * 2;
    private static final int TICKS_PER_BATCH = 20;
    /**
     * Cap on items converted per batch, counted across all input slots together.
     */
    private static final int ITEMS_PER_BATCH = 20;

    private final NonNullList<ItemStack> inputItems = NonNullList.m_122780_(CHEST_SIZE, ItemStack.f_41583_);
    private final NonNullList<ItemStack> outputItems = NonNullList.m_122780_(CHEST_SIZE, ItemStack.f_41583_);
    /**
     * Counts down once per qualifying tick and is reset to TICKS_PER_BATCH after each batch.
     */
    private int ticksUntilSolidify = TICKS_PER_BATCH;

    public SolidifierBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SOLIDIFIER_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.solidifier");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return new SolidifierMenu(containerId, playerInventory, this);
    }

    @Override
    public int m_6643_() {
        return TOTAL_SIZE;
    }

    @Override
    public boolean m_7983_() {
        return inputItems.stream().allMatch(ItemStack::m_41619_) && outputItems.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Example: slot 60 reads outputItems[6], while slot 12 reads inputItems[12].
        return slot < OUTPUT_START ? inputItems.get(slot) : outputItems.get(slot - OUTPUT_START);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack result = slot < OUTPUT_START
            ? ContainerHelper.m_18969_(inputItems, slot, amount)
            : ContainerHelper.m_18969_(outputItems, slot - OUTPUT_START, amount);
        if (!result.m_41619_()) {
            m_6596_();
        }
        return result;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return slot < OUTPUT_START
            ? ContainerHelper.m_18966_(inputItems, slot)
            : ContainerHelper.m_18966_(outputItems, slot - OUTPUT_START);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < OUTPUT_START) {
            inputItems.set(slot, stack);
        } else {
            outputItems.set(slot - OUTPUT_START, stack);
        }
        m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Output slots and anything that is not convertible powder are rejected for every
        // placement route.
        return slot < OUTPUT_START && isConcretePowder(stack);
    }

    @Override
    public boolean m_271862_(Container target, int slot, ItemStack stack) {
        return true;
    }

    @Override
    public int[] m_7071_(Direction side) {
        // Every side exposes all 108 slot indices; the per-slot rules below decide which direction
        // each slot allows.
        int[] slots = new int[TOTAL_SIZE];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = i;
        }
        return slots;
    }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction side) {
        // Automated insertion is limited to input slots and convertible powder, regardless of
        // side.
        return slot < OUTPUT_START && isConcretePowder(stack);
    }

    @Override
    public boolean m_7157_(int slot, ItemStack stack, Direction side) {
        // Automated extraction is allowed from output slots only, for any item and any side.
        return slot >= OUTPUT_START;
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        inputItems.replaceAll(ignored -> ItemStack.f_41583_);
        outputItems.replaceAll(ignored -> ItemStack.f_41583_);
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        // Each half is wrapped in a SimpleContainer so it can be passed to the helper that takes a
        // Container; the wrapper holds the same stack objects.
        Containers.m_19002_(level, pos, new SimpleContainerFromList(inputItems));
        Containers.m_19002_(level, pos, new SimpleContainerFromList(outputItems));
    }

    // Maps "<name>_concrete_powder" to "<name>_concrete" when that item exists
    private ResourceLocation resultId(ItemStack input) {
        if (input.m_41619_()) {
            return null;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(input.m_41720_());
        if (id == null || !id.m_135815_().endsWith("_concrete_powder")) {
            return null;
        }

        // Only the trailing "_powder" (7 characters) is cut and the namespace is kept, so
        // "minecraft:red_concrete_powder" becomes "minecraft:red_concrete".
        ResourceLocation result = new ResourceLocation(
            id.m_135827_(),
            id.m_135815_().substring(0, id.m_135815_().length() - "_powder".length())
        );
        // An item named "..._concrete_powder" with no registered concrete counterpart maps to null
        // and is therefore not accepted as input.
        return ForgeRegistries.ITEMS.containsKey(result) ? result : null;
    }

    private boolean isConcretePowder(ItemStack stack) {
        return resultId(stack) != null;
    }

    private ItemStack solidifiedResult(ItemStack input) {
        ResourceLocation id = resultId(input);
        // The result is always a single item, which is why one input item is consumed per
        // conversion.
        return id == null
            ? ItemStack.f_41583_
            : new ItemStack(ForgeRegistries.ITEMS.getValue(id));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, inputItems);
        // ContainerHelper writes under the same list key each time it is called, so the output
        // list is nested under "output" to keep it from overwriting the input list.
        CompoundTag output = new CompoundTag();
        ContainerHelper.m_18973_(output, outputItems);
        tag.m_128365_("output", output);
        tag.m_128405_("ticks_until_solidify", ticksUntilSolidify);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, inputItems);
        // A save with no "output" key gives an empty compound, and loading it leaves outputItems
        // unchanged.
        ContainerHelper.m_18980_(tag.m_128469_("output"), outputItems);
        ticksUntilSolidify = tag.m_128441_("ticks_until_solidify") ? tag.m_128451_("ticks_until_solidify") : TICKS_PER_BATCH;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SolidifierBlockEntity solidifier) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }

        // Client copies and every other dimension skip the countdown entirely.
        if (level.f_46443_ || level.m_46472_() != Level.f_46430_) {
            return;
        }

        solidifier.ticksUntilSolidify--;
        if (solidifier.ticksUntilSolidify > 0) {
            return;
        }
        // Reset before the batch runs, so the next batch is 20 ticks away whether or not anything
        // converts.
        solidifier.ticksUntilSolidify = TICKS_PER_BATCH;
        solidifier.solidifyBatch();
    }

    private void solidifyBatch() {
        int processed = 0;
        // Scans input slots in index order until 20 items are done. Example: with 12 powder in
        // slot 0 and 30 in slot 1, all 12 from slot 0 and 8 from slot 1 convert, leaving 22 in
        // slot 1.
        for (int slot = 0; slot < inputItems.size() && processed < ITEMS_PER_BATCH; slot++) {
            ItemStack input = inputItems.get(slot);
            while (!input.m_41619_() && processed < ITEMS_PER_BATCH) {
                ItemStack result = solidifiedResult(input);
                // A non-convertible stack or a full output ends work on this slot only; the outer
                // loop goes on to the next slot.
                if (result.m_41619_() || !canInsertOutput(result)) {
                    break;
                }

                // Shrinks the stack held in the list in place; at zero it becomes empty, which
                // ends the inner loop.
                input.m_41774_(1);
                insertOutput(result);
                processed++;
            }
        }
        if (processed > 0) {
            m_6596_();
        }
    }

    /**
     * Dry run on a copy. The first empty slot is enough, and matching partial stacks reduce the
     * copy's count. Since each result has a count of 1, any empty slot or any matching non-full
     * stack gives true.
     */
    private boolean canInsertOutput(ItemStack stack) {
        ItemStack remainder = stack.m_41777_();
        for (ItemStack stored : outputItems) {
            if (stored.m_41619_()) {
                return true;
            }
            if (ItemStack.m_150942_(stored, remainder) && stored.m_41613_() < stored.m_41741_()) {
                remainder.m_41774_(Math.min(remainder.m_41613_(), stored.m_41741_() - stored.m_41613_()));
                if (remainder.m_41619_()) {
                    return true;
                }
            }
        }
        return remainder.m_41619_();
    }

    /**
     * Walks the slots in the same order as canInsertOutput but returns nothing, so solidifyBatch
     * calls it only after that check passes.
     */
    private void insertOutput(ItemStack stack) {
        ItemStack remainder = stack.m_41777_();
        for (int i = 0; i < outputItems.size() && !remainder.m_41619_(); i++) {
            ItemStack stored = outputItems.get(i);
            if (stored.m_41619_()) {
                outputItems.set(i, remainder.m_41777_());
                remainder.m_41764_(0);
                continue;
            }
            if (ItemStack.m_150942_(stored, remainder) && stored.m_41613_() < stored.m_41741_()) {
                int transfer = Math.min(remainder.m_41613_(), stored.m_41741_() - stored.m_41613_());
                stored.m_41769_(transfer);
                remainder.m_41774_(transfer);
            }
        }
    }

    /**
     * Copies each stack reference into a fresh SimpleContainer of the same size.
     */
    private static class SimpleContainerFromList extends SimpleContainer {
        SimpleContainerFromList(NonNullList<ItemStack> contents) {
            super(contents.size());
            for (int i = 0; i < contents.size(); i++) {
                m_6836_(i, contents.get(i));
            }
        }
    }
}
