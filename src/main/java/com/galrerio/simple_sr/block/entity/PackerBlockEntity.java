/*
 * Runs a packing machine that moves single items from the container above it into box items
 * (Items.f_42265_) kept in its own 27-slot inventory. tick drives it on the server once the
 * position is deployed, and every 8 ticks packItems runs. packItems checks that the container
 * behind it (opposite FACING) holds two Items.f_42748_ and one Items.f_42009_ and that something
 * above can be extracted, then picks the first box with room or spends those materials on a new
 * box in an empty slot, and moves up to 4 items. A box's contents live in its "BlockEntityTag"
 * "Items" list, so each fit test and insert decodes them with readShulkerContents and the insert
 * writes them back with writeShulkerContents. PackerMenu is built on this same object, so the menu
 * and the machine share the items list.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.block.PackerBlock;
import com.galrerio.simple_sr.menu.PackerMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class PackerBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * SLOT_COUNT sizes this machine's own inventory and every scan over it, while
     * SHULKER_SLOT_COUNT separately sizes the decoded contents of one box.
     */
    private static final int SLOT_COUNT = 27;
    private static final int SHULKER_SLOT_COUNT = 27;
    /**
     * One cycle every 8 ticks moving at most 4 items gives at most 4 × 20 / 8 = 10 items per
     * second at 20 ticks per second.
     */
    private static final int TRANSFER_INTERVAL = 8;
    private static final int ITEMS_PER_TRANSFER = 4;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Ticks since the last cycle, saved as "transfer_timer" so a partial wait survives a reload.
     */
    private int transferTimer;

    public PackerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PACKER_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.packer");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new PackerMenu(id, inventory, this);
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

    /**
     * Calls m_6596_ only when the removal returned a stack for which m_41619_ is false, so asking
     * an empty slot for items changes nothing.
     */
    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
        if (!result.m_41619_()) {
            m_6596_();
        }
        return result;
    }

    /**
     * Unlike m_7407_, this path does not call m_6596_.
     */
    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // The same stack object is stored and then has its count capped at m_6893_(), so the
        // caller's reference sees the cap too.
        items.set(slot, stack);
        stack.m_41764_(Math.min(stack.m_41613_(), m_6893_()));
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        items.replaceAll(stack -> ItemStack.f_41583_);
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        Containers.m_19002_(level, pos, this);
    }

    /**
     * The deployment check comes first and the client check second, so the timer advances only on
     * the server and only while deployed, and a paused machine keeps its partial count. Example:
     * starting from 0, the eighth counted tick raises it to 8, which resets it to 0 and runs one
     * cycle.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, PackerBlockEntity packer) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }
        if (level.f_46443_) {
            return;
        }
        if (++packer.transferTimer >= TRANSFER_INTERVAL) {
            packer.transferTimer = 0;
            packer.packItems();
        }
    }

    /**
     * Counts across every slot of the back container. With no back container both counts are 0, so
     * the result is true. packItems checks this before looking for a box, so packing halts when
     * materials run low even if a box still has room.
     */
    public boolean materialsShortage() {
        return backCountItem(Items.f_42748_) < 2 || backCountItem(Items.f_42009_) < 1;
    }

    /**
     * For a WorldlyContainer, only slots listed for Direction.DOWN whose stack m_7157_ accepts
     * count. For any other container, any slot whose stack fails m_41619_ counts. Whether the item
     * fits a box is not checked here.
     */
    public boolean hasExtractableTopItem() {
        Container source = getTopContainer();
        if (source == null) {
            return false;
        }

        if (source instanceof WorldlyContainer sided) {
            for (int slot : sided.m_7071_(Direction.DOWN)) {
                ItemStack stack = source.m_8020_(slot);
                if (!stack.m_41619_() && sided.m_7157_(slot, stack, Direction.DOWN)) {
                    return true;
                }
            }
            return false;
        }

        for (int slot = 0; slot < source.m_6643_(); slot++) {
            if (!source.m_8020_(slot).m_41619_()) {
                return true;
            }
        }
        return false;
    }

    private void packItems() {
        if (materialsShortage()) {
            return;
        }
        // Stops before any box is created, so materials are not spent while the top container has
        // nothing to give.
        if (!hasExtractableTopItem()) {
            return;
        }

        // An existing box with room is always preferred, so materials are consumed only when no
        // box in the inventory has room; a new box is placed without any tag and reads as 27 empty
        // slots.
        int boxSlot = findNonFullShulkerBox();
        if (boxSlot < 0) {
            boxSlot = findEmptySlot();
            if (boxSlot < 0 || !consumeMaterials()) {
                return;
            }
            items.set(boxSlot, new ItemStack(Items.f_42265_));
        }

        // Each pass moves exactly one item and queries the top container again, because the
        // previous extraction may have used up the slot it found; the first pass that finds
        // nothing to move ends the cycle.
        for (int i = 0; i < ITEMS_PER_TRANSFER; i++) {
            int sourceSlot = findExtractableSlotThatFits(boxSlot);
            if (sourceSlot < 0) {
                break;
            }

            Container source = getTopContainer();
            if (source == null) {
                break;
            }
            ItemStack extracted = source.m_7407_(sourceSlot, 1);
            if (extracted.m_41619_()) {
                break;
            }
            if (!insertIntoShulker(boxSlot, extracted)) {
                break;
            }
            source.m_6596_();
        }
        m_6596_();
    }

    /**
     * Uses the same slot filter as hasExtractableTopItem plus a fit test against the chosen box,
     * returning the first matching slot in order, or -1 when nothing fits or there is no
     * container.
     */
    private int findExtractableSlotThatFits(int boxSlot) {
        Container source = getTopContainer();
        if (source == null) {
            return -1;
        }

        if (source instanceof WorldlyContainer sided) {
            for (int slot : sided.m_7071_(Direction.DOWN)) {
                ItemStack stack = source.m_8020_(slot);
                if (!stack.m_41619_()
                        && sided.m_7157_(slot, stack, Direction.DOWN)
                        && canInsertIntoShulker(boxSlot, stack)) {
                    return slot;
                }
            }
            return -1;
        }

        for (int slot = 0; slot < source.m_6643_(); slot++) {
            if (!source.m_8020_(slot).m_41619_() && canInsertIntoShulker(boxSlot, source.m_8020_(slot))) {
                return slot;
            }
        }
        return -1;
    }

    @Nullable
    private Container getTopContainer() {
        if (f_58857_ == null) {
            return null;
        }
        return HopperBlockEntity.m_59390_(f_58857_, f_58858_.m_7494_());
    }

    /**
     * Sums stack counts over all matching slots, so materials split across slots still count: one
     * in each of two slots gives 2, which meets the requirement of two.
     */
    private int backCountItem(Item item) {
        Container source = getBackContainer();
        if (source == null) {
            return 0;
        }

        int count = 0;
        for (int slot = 0; slot < source.m_6643_(); slot++) {
            if (source.m_8020_(slot).m_150930_(item)) {
                count += source.m_8020_(slot).m_41613_();
            }
        }
        return count;
    }

    @Nullable
    private Container getBackContainer() {
        if (f_58857_ == null) {
            return null;
        }
        // The back neighbour is the position offset by facing.m_122424_(), read from the current
        // block state on each call, so rotating the block changes which container supplies
        // materials.
        Direction facing = m_58900_().m_61143_(PackerBlock.FACING);
        return HopperBlockEntity.m_59390_(f_58857_, f_58858_.m_121945_(facing.m_122424_()));
    }

    /**
     * Checks the counts again before removing anything, so a shortfall returns false without
     * touching the container; removal happens only when both amounts are present.
     */
    private boolean consumeMaterials() {
        Container source = getBackContainer();
        if (source == null) {
            return false;
        }
        if (backCountItem(Items.f_42748_) < 2 || backCountItem(Items.f_42009_) < 1) {
            return false;
        }

        removeItemFromContainer(source, Items.f_42748_, 2);
        removeItemFromContainer(source, Items.f_42009_, 1);
        source.m_6596_();
        return true;
    }

    /**
     * Takes from slots in order, each time the smaller of what is still needed and what the slot
     * holds. Example: needing 2 with slots holding 1 and 5 takes 1 from each, and the loop stops
     * once the need reaches 0.
     */
    private static void removeItemFromContainer(Container source, Item item, int amount) {
        for (int slot = 0; slot < source.m_6643_() && amount > 0; slot++) {
            if (source.m_8020_(slot).m_150930_(item)) {
                int removed = Math.min(amount, source.m_8020_(slot).m_41613_());
                source.m_7407_(slot, removed);
                amount -= removed;
            }
        }
    }

    /**
     * Full boxes stay in the inventory and keep their slots, so once all 27 slots hold full boxes,
     * findEmptySlot also returns -1 and packing stops until boxes are taken out.
     */
    private int findNonFullShulkerBox() {
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            if (isShulkerBox(items.get(slot)) && !isShulkerFull(items.get(slot))) {
                return slot;
            }
        }
        return -1;
    }

    private int findEmptySlot() {
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            if (items.get(slot).m_41619_()) {
                return slot;
            }
        }
        return -1;
    }

    private static boolean isShulkerBox(ItemStack stack) {
        return stack.m_150930_(Items.f_42265_);
    }

    /**
     * Full only when every one of the 27 decoded slots is non-empty and at its m_41741_ limit; a
     * box with no tag decodes to empty slots and is never full.
     */
    private static boolean isShulkerFull(ItemStack box) {
        NonNullList<ItemStack> contents = readShulkerContents(box);
        for (ItemStack stack : contents) {
            if (stack.m_41619_() || stack.m_41613_() < stack.m_41741_()) {
                return false;
            }
        }
        return true;
    }

    private boolean canInsertIntoShulker(int boxSlot, ItemStack source) {
        return canInsertIntoShulkerContents(readShulkerContents(items.get(boxSlot)), source);
    }

    /**
     * Decodes the box, checks the fit again and only then changes and rewrites it, so a false
     * return leaves the box unchanged.
     */
    private boolean insertIntoShulker(int boxSlot, ItemStack source) {
        ItemStack box = items.get(boxSlot);
        NonNullList<ItemStack> contents = readShulkerContents(box);
        if (!canInsertIntoShulkerContents(contents, source)) {
            return false;
        }

        insertIntoShulkerContents(contents, source);
        writeShulkerContents(box, contents);
        return true;
    }

    private static boolean canInsertIntoShulkerContents(NonNullList<ItemStack> contents, ItemStack source) {
        // A shulker box never goes inside another
        if (isShulkerBox(source)) {
            return false;
        }
        for (ItemStack stored : contents) {
            // A stack can join either a stored stack that m_150942_ matches and that is below its
            // limit, or any empty slot checked in the next loop.
            if (!stored.m_41619_() && ItemStack.m_150942_(stored, source) && stored.m_41613_() < stored.m_41741_()) {
                return true;
            }
        }
        for (ItemStack stored : contents) {
            if (stored.m_41619_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on a copy of source. The first loop tops up matching stacks by min(remaining, limit
     * minus stored): with 1 item remaining, a stored 63 with a limit of 64 takes 1. Whatever is
     * left goes whole into the first empty slot, and zeroing the remainder ends the second loop.
     */
    private static void insertIntoShulkerContents(NonNullList<ItemStack> contents, ItemStack source) {
        ItemStack remainder = source.m_41777_();
        for (ItemStack stored : contents) {
            if (!stored.m_41619_() && ItemStack.m_150942_(stored, remainder) && stored.m_41613_() < stored.m_41741_()) {
                int amount = Math.min(remainder.m_41613_(), stored.m_41741_() - stored.m_41613_());
                stored.m_41769_(amount);
                remainder.m_41774_(amount);
            }
        }
        for (int i = 0; i < contents.size() && !remainder.m_41619_(); i++) {
            if (contents.get(i).m_41619_()) {
                contents.set(i, remainder.m_41777_());
                remainder.m_41764_(0);
            }
        }
    }

    private static NonNullList<ItemStack> readShulkerContents(ItemStack box) {
        // Starts from 27 empty stacks and returns them unchanged when the tag or its "Items" list
        // is missing.
        NonNullList<ItemStack> contents = NonNullList.m_122780_(SHULKER_SLOT_COUNT, ItemStack.f_41583_);
        CompoundTag blockEntityTag = box.m_41737_("BlockEntityTag");
        if (blockEntityTag == null || !blockEntityTag.m_128425_("Items", Tag.TAG_LIST)) {
            return contents;
        }

        ListTag list = blockEntityTag.m_128437_("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag itemTag = list.m_128728_(i);
            // The mask turns the stored byte into 0 to 255, so a negative slot such as -1 becomes
            // 255 and is dropped by the bound check below, together with any slot of 27 or more.
            int slot = itemTag.m_128445_("Slot") & 255;
            if (slot < contents.size()) {
                contents.set(slot, ItemStack.m_41712_(itemTag));
            }
        }
        return contents;
    }

    /**
     * Rebuilds the whole "Items" list from the non-empty slots and replaces the old one; slot
     * indices up to 26 fit in a byte.
     */
    private static void writeShulkerContents(ItemStack box, NonNullList<ItemStack> contents) {
        CompoundTag blockEntityTag = box.m_41698_("BlockEntityTag");
        ListTag list = new ListTag();
        for (int i = 0; i < contents.size(); i++) {
            if (!contents.get(i).m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.m_128344_("Slot", (byte) i);
                contents.get(i).m_41739_(itemTag);
                list.add(itemTag);
            }
        }
        blockEntityTag.m_128365_("Items", list);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Writes the inventory and the timer; m_142466_ reads them back under the same keys.
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("transfer_timer", transferTimer);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
        transferTimer = tag.m_128451_("transfer_timer");
    }
}
