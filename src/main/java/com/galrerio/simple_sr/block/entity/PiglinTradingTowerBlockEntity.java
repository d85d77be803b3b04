/*
 * Runs a 108-slot container block entity that turns one input item at a time into loot-table
 * drops. Slots 0 to 53 map to inputItems and 54 to 107 to outputItems, and every container method
 * routes a slot by comparing it with CHEST_SIZE. The static tick counts tradeTicks down and calls
 * trade every 24 ticks, but only on the server, when MachineDeployment reports the position
 * deployed and the level is Level.f_46429_. trade rolls the bartering loot table, inserts every
 * drop into the output half or rolls them all back, and consumes one input item only on success.
 * Both halves and the countdown are saved to NBT.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.PiglinTradingTowerMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class PiglinTradingTowerBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    public static final int CHEST_SIZE = 54;
    /**
     * Output slots begin at combined index 54, right after the input half.
     */
    public static final int OUTPUT_START = CHEST_SIZE;

    /**
     * 54 input plus 54 output slots, so valid combined indices run from 0 to 107.
     */
    private static final int TOTAL_SIZE = CHEST_SIZE * 2;
    private static final ResourceLocation PIGLIN_BARTERING_LOOT_TABLE =
            new ResourceLocation("minecraft", "gameplay/piglin_bartering");
    private final NonNullList<ItemStack> inputItems = NonNullList.m_122780_(CHEST_SIZE, ItemStack.f_41583_);
    private final NonNullList<ItemStack> outputItems = NonNullList.m_122780_(CHEST_SIZE, ItemStack.f_41583_);

    private static final int TRADE_INTERVAL_TICKS = 24;
    /**
     * Saved and loaded with the items, so a reload resumes the countdown instead of restarting it.
     */
    private int tradeTicks = TRADE_INTERVAL_TICKS;

    public PiglinTradingTowerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PIGLIN_TRADING_TOWER_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.piglin_trading_tower");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new PiglinTradingTowerMenu(containerId, inventory, this);
    }

    public boolean isInNetherDimension() {
        return this.f_58857_ != null && this.f_58857_.m_46472_() == Level.f_46429_;
    }

    @Override
    public int m_6643_() {
        return TOTAL_SIZE;
    }

    @Override
    public boolean m_7983_() {
        return this.inputItems.stream().allMatch(ItemStack::m_41619_)
                && this.outputItems.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Example: slot 60 reads outputItems index 6, and slot 12 reads inputItems index 12.
        return slot < CHEST_SIZE ? this.inputItems.get(slot) : this.outputItems.get(slot - CHEST_SIZE);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = slot < CHEST_SIZE
                ? ContainerHelper.m_18969_(this.inputItems, slot, amount)
                : ContainerHelper.m_18969_(this.outputItems, slot - CHEST_SIZE, amount);
        // The block is marked changed only when something was actually removed.
        if (!stack.m_41619_()) {
            this.m_6596_();
        }
        return stack;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return slot < CHEST_SIZE
                ? ContainerHelper.m_18966_(this.inputItems, slot)
                : ContainerHelper.m_18966_(this.outputItems, slot - CHEST_SIZE);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < CHEST_SIZE) {
            this.inputItems.set(slot, stack);
        } else {
            this.outputItems.set(slot - CHEST_SIZE, stack);
        }
        this.m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Only the input half accepts items, and only Items.f_42417_, so the output half can be
        // filled only by trade.
        return slot < CHEST_SIZE && stack.m_150930_(Items.f_42417_);
    }

    @Override
    public boolean m_271862_(Container container, int slot, ItemStack stack) {
        // Only output slots can be taken by another container, so the input items stay in place.
        return slot >= CHEST_SIZE;
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        this.inputItems.replaceAll(stack -> ItemStack.f_41583_);
        this.outputItems.replaceAll(stack -> ItemStack.f_41583_);
        this.m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        Containers.m_19002_(level, pos, this);
    }

    @Override
    public int[] m_7071_(Direction side) {
        // Every side exposes all 108 slots; which ones can be inserted into or extracted from is
        // decided per slot by the two methods below.
        int[] slots = new int[TOTAL_SIZE];
        for (int i = 0; i < TOTAL_SIZE; i++) {
            slots[i] = i;
        }
        return slots;
    }

    @Override
    public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction direction) {
        // Uses the same rule as m_7013_, whatever the side.
        return slot < CHEST_SIZE && stack.m_150930_(Items.f_42417_);
    }

    @Override
    public boolean m_7157_(int slot, ItemStack stack, Direction direction) {
        return slot >= CHEST_SIZE;
    }

    private void trade() {
        // Loot tables are rolled only on a ServerLevel, so the method returns without doing
        // anything on any other level.
        if (!(this.f_58857_ instanceof ServerLevel serverLevel)) {
            return;
        }

        // Each trade consumes from the lowest-numbered input slot that holds the item.
        int inputSlot = this.findGoldSlot();
        if (inputSlot < 0) {
            return;
        }

        // The piglin is only used as the looting entity in the loot context; the code shown never
        // adds it to the level.
        Piglin piglin = EntityType.f_20511_.m_20615_(serverLevel);
        if (piglin == null) {
            return;
        }
        piglin.m_146884_(Vec3.m_82512_(this.f_58858_));

        LootTable lootTable = serverLevel.m_7654_().m_278653_().m_278676_(PIGLIN_BARTERING_LOOT_TABLE);
        // The context carries the origin, a single Items.f_42417_ as the tool, the piglin, and
        // this block entity, and is validated against the param set f_81417_.
        LootParams params = new LootParams.Builder(serverLevel)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(this.f_58858_))
                .m_287286_(LootContextParams.f_81463_, new ItemStack(Items.f_42417_))
                .m_287286_(LootContextParams.f_81455_, piglin)
                .m_287286_(LootContextParams.f_81462_, this)
                .m_287235_(LootContextParamSets.f_81417_);

        // If any drop does not fit, undo the partial insert and keep the gold
        NonNullList<ItemStack> outputSnapshot = copyContents(this.outputItems);
        // Each drop is copied before insertion. Example: if the output half can fit only 2 of a
        // 3-item drop, 1 remains, the whole snapshot is restored, and the input item stays to be
        // retried on the next cycle.
        for (ItemStack drop : lootTable.m_287195_(params)) {
            ItemStack remaining = this.insertOutput(drop.m_41777_());
            if (!remaining.m_41619_()) {
                restore(this.outputItems, outputSnapshot);
                return;
            }
        }

        // The input shrinks only after all drops have fit, so a failed trade never loses an input
        // item.
        this.inputItems.get(inputSlot).m_41774_(1);
        this.m_6596_();
    }

    private int findGoldSlot() {
        for (int slot = 0; slot < CHEST_SIZE; slot++) {
            // The empty check guards against a stack whose count has reached zero but which still
            // reports the item.
            if (this.inputItems.get(slot).m_150930_(Items.f_42417_) && !this.inputItems.get(slot).m_41619_()) {
                return slot;
            }
        }
        return -1;
    }

    private ItemStack insertOutput(ItemStack output) {
        // The method works on a copy, so the caller's stack is never changed.
        ItemStack remaining = output.m_41777_();
        // A single pass in slot order ends once nothing remains. An empty slot takes the whole
        // remainder, and a matching stack takes up to its max. Example: stored 60 of 64 and
        // remaining 10 gives moved = min(10, 4) = 4, so the stored stack becomes 64, 6 remain, and
        // the pass goes on.
        for (int slot = 0; slot < CHEST_SIZE && !remaining.m_41619_(); slot++) {
            ItemStack stored = this.outputItems.get(slot);
            if (stored.m_41619_()) {
                this.outputItems.set(slot, remaining.m_41777_());
                remaining.m_41764_(0);
            } else if (ItemStack.m_150942_(stored, remaining) && stored.m_41613_() < stored.m_41741_()) {
                int moved = Math.min(remaining.m_41613_(), stored.m_41741_() - stored.m_41613_());
                stored.m_41769_(moved);
                remaining.m_41774_(moved);
            }
        }
        return remaining;
    }

    private static NonNullList<ItemStack> copyContents(NonNullList<ItemStack> source) {
        // The stacks are deep copies because insertOutput grows stored stacks in place, which
        // would otherwise change the snapshot as well.
        NonNullList<ItemStack> copy = NonNullList.m_122780_(source.size(), ItemStack.f_41583_);
        for (int i = 0; i < source.size(); i++) {
            copy.set(i, source.get(i).m_41777_());
        }
        return copy;
    }

    private static void restore(NonNullList<ItemStack> target, NonNullList<ItemStack> source) {
        // The snapshot's own stacks are put back, and both lists must be the same size.
        for (int i = 0; i < target.size(); i++) {
            target.set(i, source.get(i));
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The inputs go into the top-level tag. The outputs go into a nested "output" compound,
        // since both halves would otherwise write the same list key.
        ContainerHelper.m_18973_(tag, this.inputItems);

        CompoundTag output = new CompoundTag();
        ContainerHelper.m_18973_(output, this.outputItems);
        tag.m_128365_("output", output);
        tag.m_128405_("trade_ticks", this.tradeTicks);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, this.inputItems);
        ContainerHelper.m_18980_(tag.m_128469_("output"), this.outputItems);
        // Data without trade_ticks starts a full 24-tick interval.
        this.tradeTicks = tag.m_128441_("trade_ticks") ? tag.m_128451_("trade_ticks") : TRADE_INTERVAL_TICKS;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, PiglinTradingTowerBlockEntity tower) {
        // Undeployed towers neither count down nor trade.
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }

        if (level.f_46443_ || !tower.isInNetherDimension()) {
            return;
        }

        // Starting from 24, trade fires on the 24th qualifying tick. The counter is reset before
        // trade runs, so a failed trade still waits a full interval.
        tower.tradeTicks--;
        if (tower.tradeTicks <= 0) {
            tower.tradeTicks = TRADE_INTERVAL_TICKS;
            tower.trade();
        }
    }
}
