/*
 * Turns recipe inputs plus five items of Items.f_42499_ into output items. Container slots 0–53
 * map to inputItems and slots 54–107 map to outputItems, and every Container call routes by index
 * into one of the two lists. While the machine is deployed, tick counts down on the server and
 * calls produce every TICKS_PER_RESULT ticks. produce tries the input slots in order until a
 * recipe's outputs fit, rolling back the output list after a failed attempt, so each cycle yields
 * at most one result. The side rules let automation insert only into inputs and extract only from
 * outputs.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.TreeFarmMenu;

import java.util.List;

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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class TreeFarmBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    public static final int CHEST_SIZE = 54;
    /**
     * Outputs begin right after the inputs, so container slot 54 is outputItems index 0.
     */
    public static final int OUTPUT_START = CHEST_SIZE;
    /**
     * Combined size, 108 slots.
     */
    private static final int TOTAL_SIZE = CHEST_SIZE * 2;
    /**
     * A cycle that produces nothing still waits the full interval before the next try, because the
     * counter is reset before produce runs.
     */
    private static final int TICKS_PER_RESULT = 40;
    private static final ItemStack EMPTY = ItemStack.f_41583_;

    /**
     * Each row is input, main output, main count, optional secondary output and its count.
     * recipeFor takes the first row whose input matches, so order decides any duplicate input. The
     * count of a null secondary is never read.
     */
    private static final List<TreeRecipe> RECIPES = List.of(
            new TreeRecipe(Items.f_42799_, Items.f_41837_, 6, Items.f_42799_, 3),
            new TreeRecipe(Items.f_42800_, Items.f_41838_, 6, Items.f_42800_, 3),
            new TreeRecipe(Items.f_42801_, Items.f_41839_, 6, Items.f_42801_, 3),
            new TreeRecipe(Items.f_41826_, Items.f_41840_, 6, Items.f_41826_, 3),
            new TreeRecipe(Items.f_41827_, Items.f_41841_, 6, Items.f_41827_, 3),
            new TreeRecipe(Items.f_41828_, Items.f_41842_, 6, Items.f_41828_, 3),
            new TreeRecipe(Items.f_271375_, Items.f_271090_, 6, Items.f_271375_, 3),
            new TreeRecipe(Items.f_220175_, Items.f_220179_, 6, Items.f_220175_, 3),
            new TreeRecipe(Items.f_41954_, Items.f_41843_, 6, Items.f_41954_, 2),
            new TreeRecipe(Items.f_41843_, Items.f_41843_, 6, Items.f_41954_, 2),
            new TreeRecipe(Items.f_41955_, Items.f_41844_, 6, Items.f_41955_, 2),
            new TreeRecipe(Items.f_41844_, Items.f_41844_, 6, Items.f_41955_, 2),
            new TreeRecipe(Items.f_41952_, Items.f_41952_, 5, null, 0),
            new TreeRecipe(Items.f_41953_, Items.f_41953_, 5, null, 0)
    );

    private final NonNullList<ItemStack> inputItems = NonNullList.m_122780_(CHEST_SIZE, ItemStack.f_41583_);
    private final NonNullList<ItemStack> outputItems = NonNullList.m_122780_(CHEST_SIZE, ItemStack.f_41583_);
    /**
     * Saved with the block; it is decremented before the test, so a value of 40 fires on the 40th
     * deployed server tick.
     */
    private int ticksUntilProduce = TICKS_PER_RESULT;

    public TreeFarmBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TREE_FARM_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.tree_farm");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new TreeFarmMenu(containerId, inventory, this);
    }

    @Override
    public int m_6643_() {
        return TOTAL_SIZE;
    }

    @Override
    public boolean m_7983_() {
        // True only when both halves are empty.
        return inputItems.stream().allMatch(ItemStack::m_41619_) && outputItems.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Indices below 54 read inputs; any other index is shifted by OUTPUT_START, so 60 reads
        // outputItems index 6.
        if (slot < CHEST_SIZE) {
            return inputItems.get(slot);
        }
        return outputItems.get(slot - OUTPUT_START);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // Same routing as m_8020_; the change mark is raised only when the split took something.
        ItemStack stack = slot < CHEST_SIZE
                ? ContainerHelper.m_18969_(inputItems, slot, amount)
                : ContainerHelper.m_18969_(outputItems, slot - OUTPUT_START, amount);
        if (!stack.m_41619_()) {
            m_6596_();
        }
        return stack;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return slot < CHEST_SIZE
                ? ContainerHelper.m_18966_(inputItems, slot)
                : ContainerHelper.m_18966_(outputItems, slot - OUTPUT_START);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Stores the stack as given, with no count clamp, in whichever half the index selects.
        if (slot < CHEST_SIZE) {
            inputItems.set(slot, stack);
        } else {
            outputItems.set(slot - OUTPUT_START, stack);
        }
        m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // m_7013_ admits items only into the input half.
        return slot < CHEST_SIZE;
    }

    @Override
    public boolean m_271862_(Container target, int slot, ItemStack stack) {
        // No restriction for any target, slot or stack.
        return true;
    }

    @Override
    public int[] m_7071_(Direction side) {
        // Every side sees all 108 slots; m_7155_ and m_7157_ then narrow insertion to inputs and
        // extraction to outputs.
        int[] slots = new int[TOTAL_SIZE];
        for (int i = 0; i < TOTAL_SIZE; i++) {
            slots[i] = i;
        }
        return slots;
    }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction direction) {
        return slot < CHEST_SIZE;
    }

    @Override
    public boolean m_7157_(int slot, ItemStack stack, Direction direction) {
        return slot >= CHEST_SIZE;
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
        // Each list is wrapped in its own ListContainer so that both halves are spilled.
        Containers.m_19002_(level, pos, new ListContainer(inputItems));
        Containers.m_19002_(level, pos, new ListContainer(outputItems));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, inputItems);
        // Outputs are written into a nested "output" tag, so the same helper's data for the two
        // lists never share one level of the tag; load reads that nested tag back.
        CompoundTag outputTag = new CompoundTag();
        ContainerHelper.m_18973_(outputTag, outputItems);
        tag.m_128365_("output", outputTag);
        tag.m_128405_("ticks_until_produce", ticksUntilProduce);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, inputItems);
        ContainerHelper.m_18980_(tag.m_128469_("output"), outputItems);
        // A missing key restarts a full interval.
        ticksUntilProduce = tag.m_128441_("ticks_until_produce") ? tag.m_128451_("ticks_until_produce") : TICKS_PER_RESULT;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, TreeFarmBlockEntity blockEntity) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }
        // Client copies never count or produce.
        if (level.f_46443_) {
            return;
        }
        // Example: from 40, the 1st to 39th ticks leave 39 down to 1 and return early, and the
        // 40th reaches 0 and continues.
        if (--blockEntity.ticksUntilProduce > 0) {
            return;
        }
        blockEntity.ticksUntilProduce = TICKS_PER_RESULT;
        blockEntity.produce(level);
    }

    private void produce(Level level) {
        // Slots without a recipe are skipped, as are all slots when five f_42499_ items are not
        // present. The first slot whose outputs fit consumes its inputs and ends the cycle.
        for (int slot = 0; slot < CHEST_SIZE; slot++) {
            ItemStack saplings = inputItems.get(slot);
            TreeRecipe recipe = recipeFor(saplings.m_41720_());
            if (recipe == null) {
                continue;
            }
            // The slots are only located here; nothing is removed until the outputs have fit.
            int[] boneMealSlots = findBoneMealSlots();
            if (boneMealSlots == null) {
                continue;
            }
            // Deep copy, because insertOutput grows existing output stacks in place.
            NonNullList<ItemStack> beforeOutputs = copyContents(outputItems);
            // Success means an empty remainder. The secondary is tried only when the main output
            // fit, and a null secondary leaves the main result as the answer.
            boolean inserted = insertOutput(new ItemStack(recipe.log(), recipe.logCount())).m_41619_();
            if (inserted && recipe.secondary() != null) {
                inserted = insertOutput(new ItemStack(recipe.secondary(), recipe.secondaryCount())).m_41619_();
            }
            // This undoes a main output that fit when the secondary did not, then moves on to the
            // next input slot.
            if (!inserted) {
                restore(outputItems, beforeOutputs);
                continue;
            }
            // One input item and five f_42499_ items are used per result; the return caps each
            // cycle at one result.
            saplings.m_41774_(1);
            removeBoneMeal(boneMealSlots, 5);
            m_6596_();
            return;
        }
    }

    /**
     * Compares Item instances by identity and returns null when no row matches.
     */
    private TreeRecipe recipeFor(Item saplingItem) {
        return RECIPES.stream()
                .filter(recipe -> recipe.input() == saplingItem)
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns one slot index per unit, repeating a slot once for each unit it supplies, or null
     * when fewer than five units exist. Example: 3 in slot 2 and 4 in slot 7 give {2, 2, 2, 7, 7}.
     */
    private int[] findBoneMealSlots() {
        int first = -1;
        int second = -1;
        int third = -1;
        int fourth = -1;
        int fifth = -1;
        int needed = 5;
        for (int slot = 0; slot < CHEST_SIZE && needed > 0; slot++) {
            ItemStack stack = inputItems.get(slot);
            // Slots holding any other item, and empty slots, are skipped.
            if (!stack.m_150930_(Items.f_42499_) || stack.m_41619_()) {
                continue;
            }
            // Takes no more than is still needed, so one stack of 64 fills all five entries at
            // most.
            int count = Math.min(stack.m_41613_(), needed);
            for (int i = 0; i < count; i++) {
                if (first < 0) {
                    first = slot;
                } else if (second < 0) {
                    second = slot;
                } else if (third < 0) {
                    third = slot;
                } else if (fourth < 0) {
                    fourth = slot;
                } else {
                    fifth = slot;
                }
            }
            needed -= count;
        }
        return needed == 0 ? new int[]{first, second, third, fourth, fifth} : null;
    }

    /**
     * Removes one item per array entry, so a slot listed three times loses three.
     */
    private void removeBoneMeal(int[] slots, int amount) {
        for (int slot : slots) {
            ItemStack stack = inputItems.get(slot);
            stack.m_41774_(1);
        }
    }

    /**
     * Scans the outputs from index 0 and returns what is left, empty when everything fit. Example:
     * 6 items, with slot 0 holding 62 of a matching item (m_41741_ 64) and slot 1 empty, put 2 in
     * slot 0 and 4 in slot 1.
     */
    private ItemStack insertOutput(ItemStack stack) {
        ItemStack remaining = stack.m_41777_();
        for (int slot = 0; slot < CHEST_SIZE && !remaining.m_41619_(); slot++) {
            ItemStack target = outputItems.get(slot);
            if (target.m_41619_()) {
                outputItems.set(slot, remaining.m_41777_());
                remaining.m_41764_(0);
                continue;
            }
            // Only stacks that m_150942_ accepts and that are below m_41741_ are topped up; an
            // empty slot earlier in the scan takes everything first.
            if (ItemStack.m_150942_(target, remaining) && target.m_41613_() < target.m_41741_()) {
                int transferable = Math.min(remaining.m_41613_(), target.m_41741_() - target.m_41613_());
                target.m_41769_(transferable);
                remaining.m_41774_(transferable);
            }
        }
        return remaining;
    }

    /**
     * Copies each stack so later in-place growth of the source leaves the copy untouched.
     */
    private static NonNullList<ItemStack> copyContents(NonNullList<ItemStack> source) {
        NonNullList<ItemStack> copy = NonNullList.m_122780_(source.size(), ItemStack.f_41583_);
        for (int i = 0; i < source.size(); i++) {
            copy.set(i, source.get(i).m_41777_());
        }
        return copy;
    }

    /**
     * Puts the source's own stack objects back slot by slot; source must be at least as long as
     * target.
     */
    private static void restore(NonNullList<ItemStack> target, NonNullList<ItemStack> source) {
        for (int i = 0; i < target.size(); i++) {
            target.set(i, source.get(i));
        }
    }

    /**
     * secondary is null for recipes with a single output.
     */
    private record TreeRecipe(Item input, Item log, int logCount, @Nullable Item secondary, int secondaryCount) {
        @Nullable
        public Item secondary() {
            return secondary;
        }
    }

    /**
     * Copies a list's entries into a SimpleContainer of the same size through m_6836_, so
     * Containers.m_19002_ can spill it.
     */
    private static class ListContainer extends SimpleContainer {
        ListContainer(NonNullList<ItemStack> contents) {
            super(contents.size());
            for (int i = 0; i < contents.size(); i++) {
                m_6836_(i, contents.get(i));
            }
        }
    }
}
