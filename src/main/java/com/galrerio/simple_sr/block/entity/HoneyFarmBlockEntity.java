/*
 * Keeps two 54-slot lists behind one 108-slot container, where indices 0–53 map to inputItems and
 * 54–107 map to outputItems, and every slot method subtracts OUTPUT_START for the output half. On
 * the server, tick counts down two separate timers. When the first reaches zero, convertBottle
 * turns one accepted input item into one output item. When the second reaches zero, addHoneycomb
 * puts one item straight into the output, and both steps act only if canInsertOutput says the
 * output can hold the item. Automation may insert only into input slots and extract only from
 * output slots, and both lists and both timers are saved and restored.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.HoneyFarmMenu;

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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class HoneyFarmBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    public static final int CHEST_SIZE = 54;
    public static final int OUTPUT_START = CHEST_SIZE;
    /**
     * Container size seen by menus and automation; index 54 is the first output slot, so index 60
     * reads outputItems slot 6.
     */
    private static final int TOTAL_SIZE = CHEST_SIZE * 2;
    /**
     * Countdowns are reset to these values, so with one tick call per game tick the conversion
     * runs every 600 calls and the addition every 1200.
     */
    private static final int BOTTLE_INTERVAL = 600;
    private static final int HONEYCOMB_INTERVAL = 1200;

    private final NonNullList<ItemStack> inputItems = NonNullList.m_122780_(CHEST_SIZE, ItemStack.f_41583_);
    private final NonNullList<ItemStack> outputItems = NonNullList.m_122780_(CHEST_SIZE, ItemStack.f_41583_);
    /**
     * Starts at the full interval, so a newly created farm waits a whole period before its first
     * conversion.
     */
    private int bottleTicks = BOTTLE_INTERVAL;
    private int honeycombTicks = HONEYCOMB_INTERVAL;

    public HoneyFarmBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HONEY_FARM_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.honey_farm");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new HoneyFarmMenu(containerId, inventory, this);
    }

    @Override
    public int m_6643_() {
        return TOTAL_SIZE;
    }

    @Override
    public boolean m_7983_() {
        // Counts as empty only when every slot of both lists is empty.
        return inputItems.stream().allMatch(ItemStack::m_41619_)
                && outputItems.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot < OUTPUT_START ? inputItems.get(slot) : outputItems.get(slot - OUTPUT_START);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // Splits from whichever list owns the index, and marks the entity changed only when
        // something was actually taken.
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
        // Only input slots accept items, and only the single item type that convertBottle
        // consumes; for example, slot 54 or above always returns false.
        return slot < OUTPUT_START && stack.m_150930_(Items.f_42590_);
    }

    @Override
    public boolean m_271862_(Container target, int slot, ItemStack stack) {
        // Allows another container to take any item from any slot; which slots automation may pull
        // from is decided by the extraction check further down.
        return true;
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        inputItems.replaceAll(stack -> ItemStack.f_41583_);
        outputItems.replaceAll(stack -> ItemStack.f_41583_);
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        Containers.m_19002_(level, pos, this);
    }

    @Override
    public int[] m_7071_(Direction side) {
        // Exposes all 108 slots on every side; the insert and extract checks then split them, so
        // one face can both feed inputs and drain outputs.
        int[] slots = new int[TOTAL_SIZE];
        for (int i = 0; i < TOTAL_SIZE; i++) {
            slots[i] = i;
        }
        return slots;
    }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction direction) {
        return slot < OUTPUT_START && stack.m_150930_(Items.f_42590_);
    }

    @Override
    public boolean m_7157_(int slot, ItemStack stack, Direction direction) {
        // Extraction is allowed from any output slot whatever the item or side, and never from
        // inputs, so inputs stay until they are converted.
        return slot >= OUTPUT_START;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The input list uses the helper's standard layout in the root tag, so the output list is
        // written into a separate nested tag under "output" to keep the two lists from sharing a
        // key.
        ContainerHelper.m_18973_(tag, inputItems);
        CompoundTag output = new CompoundTag();
        ContainerHelper.m_18973_(output, outputItems);
        tag.m_128365_("output", output);
        tag.m_128405_("bottle_ticks", bottleTicks);
        tag.m_128405_("honeycomb_ticks", honeycombTicks);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, inputItems);
        ContainerHelper.m_18980_(tag.m_128469_("output"), outputItems);
        // A missing timer key falls back to the full interval, so the countdown restarts from the
        // beginning rather than firing at once.
        bottleTicks = tag.m_128441_("bottle_ticks") ? tag.m_128451_("bottle_ticks") : BOTTLE_INTERVAL;
        honeycombTicks = tag.m_128441_("honeycomb_ticks") ? tag.m_128451_("honeycomb_ticks") : HONEYCOMB_INTERVAL;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, HoneyFarmBlockEntity farm) {
        // Runs the deployment check first, then returns on the client, so the timers only advance
        // on the server.
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }
        if (level.f_46443_) {
            return;
        }

        // Decrements before comparing, so starting from 600 the conversion fires on the 600th
        // call. The timer is reset even when nothing converts, so a full output waits another
        // whole interval.
        if (--farm.bottleTicks <= 0) {
            farm.bottleTicks = BOTTLE_INTERVAL;
            farm.convertBottle();
        }
        if (--farm.honeycombTicks <= 0) {
            farm.honeycombTicks = HONEYCOMB_INTERVAL;
            farm.addHoneycomb();
        }
    }

    private void convertBottle() {
        // Scans the input slots in order and converts from the first one holding the accepted
        // item, at most one item per interval. If the output cannot take the product, the check
        // fails for every slot and nothing changes.
        for (int slot = 0; slot < CHEST_SIZE; slot++) {
            ItemStack input = inputItems.get(slot);
            if (!input.m_150930_(Items.f_42590_) || !canInsertOutput(new ItemStack(Items.f_42787_))) {
                continue;
            }
            input.m_41774_(1);
            insertOutput(new ItemStack(Items.f_42787_));
            m_6596_();
            return;
        }
    }

    private void addHoneycomb() {
        ItemStack honeycomb = new ItemStack(Items.f_42784_);
        if (canInsertOutput(honeycomb)) {
            insertOutput(honeycomb);
            m_6596_();
        }
    }

    /**
     * Dry run of insertOutput on a copy: returns true as soon as an empty slot is seen, otherwise
     * subtracts the free room of each matching non-full stack. Example: one item meeting a
     * matching stored stack of 15 with a limit of 16 uses the single free space and returns true.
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

    private void insertOutput(ItemStack stack) {
        ItemStack remainder = stack.m_41777_();
        // Walks the output slots in order until the remainder is used up. An empty slot takes the
        // whole remainder as a copy, and a matching non-full stack is topped up. Anything left
        // after the last slot is discarded, which is why callers check canInsertOutput first.
        for (int i = 0; i < outputItems.size() && !remainder.m_41619_(); i++) {
            ItemStack stored = outputItems.get(i);
            if (stored.m_41619_()) {
                outputItems.set(i, remainder.m_41777_());
                remainder.m_41764_(0);
                continue;
            }
            if (!ItemStack.m_150942_(stored, remainder) || stored.m_41613_() >= stored.m_41741_()) {
                continue;
            }
            int amount = Math.min(remainder.m_41613_(), stored.m_41741_() - stored.m_41613_());
            stored.m_41769_(amount);
            remainder.m_41774_(amount);
        }
    }
}
