/*
 * Turns a block into a slime-drop generator with a 54-slot inventory that also acts as a vanilla
 * Container and a menu source. On each server tick, while the block is deployed and inside a slime
 * chunk, a countdown runs down. Every 20 such ticks it rolls the vanilla slime loot table for a
 * fresh size-1 slime and stores the drops. Drops go in all-or-nothing: every slot is snapshotted
 * first and restored if any drop fails to fit. Both the slot list and the countdown are saved to
 * and restored from NBT, so progress survives a reload.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.SlimeTowerMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class SlimeTowerBlockEntity extends BlockEntity implements Container, MenuProvider {
    private static final int SLOT_COUNT = 54;
    /**
     * Number of ticking server ticks between loot rolls; both the countdown's start value and its
     * reset value.
     */
    private static final int DROP_INTERVAL = 20;

    /**
     * Fixed size of 54; every slot starts empty and the list never grows or shrinks.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Counts down once per qualifying tick and is reset to DROP_INTERVAL when it reaches zero,
     * giving one roll per 20 qualifying ticks.
     */
    private long ticksUntilDrop = DROP_INTERVAL;

    public SlimeTowerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SLIME_TOWER_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.slime_tower");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return new SlimeTowerMenu(containerId, playerInventory, this);
    }

    /**
     * Returns false when there is no level or the level is not a ServerLevel, so only server-side
     * copies can qualify; the chunk is taken from the block's own position.
     */
    public boolean isSlimeChunk() {
        if (this.f_58857_ == null) {
            return false;
        }
        ChunkPos chunk = new ChunkPos(this.f_58858_);
        if (this.f_58857_ instanceof ServerLevel serverLevel) {
            // Chunk seed derived from the world seed and chunk coordinates; one chunk in ten qualifies
            long seed = serverLevel.m_7328_()
                + chunk.f_45578_ * chunk.f_45578_ * 4987142
                + chunk.f_45578_ * 5947611
                + chunk.f_45579_ * chunk.f_45579_ * 4392871L
                + chunk.f_45579_ * 389711
                ^ 987234911L;
            // Seeds a legacy random source with the mixed value and draws an integer in [0, 10);
            // only a draw of 0 qualifies.
            return new LegacyRandomSource(seed).m_188503_(10) == 0;
        }
        return false;
    }

    @Override
    public int m_6643_() {
        return SLOT_COUNT;
    }

    @Override
    public boolean m_7983_() {
        // Empty only when all 54 slots are empty.
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // ContainerHelper splits off up to amount from the slot; the block is marked changed only
        // when something was actually removed.
        ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
        if (!result.m_41619_()) {
            m_6596_();
        }
        return result;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        // Takes the whole stack out and leaves the slot empty.
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // The stack is stored first and then clamped; because the list holds that same object, the
        // clamp changes the stored stack. For example, a count of 100 against a limit of 64 is
        // stored as 64.
        items.set(slot, stack);
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        // Defers to the shared vanilla reachability check for containers.
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        items.replaceAll(ignored -> ItemStack.f_41583_);
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        // Spawns every non-empty slot's stack as items at pos.
        Containers.m_19002_(level, pos, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        // Saved as a long to match the field, so a reload resumes mid-interval.
        tag.m_128356_("ticks_until_drop", ticksUntilDrop);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
        // Older saves without the key start a full interval.
        ticksUntilDrop = tag.m_128441_("ticks_until_drop") ? tag.m_128454_("ticks_until_drop") : DROP_INTERVAL;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SlimeTowerBlockEntity tower) {
        // The guards run before the decrement, so while any of them fails the countdown pauses
        // rather than resets.
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }

        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel)) {
            return;
        }
        if (!tower.isSlimeChunk()) {
            return;
        }

        tower.ticksUntilDrop--;
        if (tower.ticksUntilDrop <= 0) {
            // The countdown is reset before generating, so a failed or rolled-back roll still
            // waits a full interval before the next try.
            tower.ticksUntilDrop = DROP_INTERVAL;
            tower.generateSlimeDrops(serverLevel);
        }
    }

    private void generateSlimeDrops(ServerLevel level) {
        // If no slime entity can be created, this roll is skipped.
        Slime slime = EntityType.f_20526_.m_20615_(level);
        if (slime == null) {
            return;
        }
        // Size 1 is requested so the loot table sees the smallest slime.
        slime.m_7839_(1, true);
        // The slime sits at the block centre, the same point given as the loot origin below.
        slime.m_146884_(Vec3.m_82512_(this.f_58858_));

        // The vanilla slime loot table is looked up by id on every roll.
        LootTable table = level.m_7654_().m_278653_().m_278676_(new ResourceLocation("minecraft", "entities/slime"));
        // Supplies this entity, an origin and a generic damage source, and validates them against
        // the entity parameter set, so table conditions that read them have values.
        LootParams params = new LootParams.Builder(level)
            .m_287286_(LootContextParams.f_81455_, slime)
            .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(this.f_58858_))
            .m_287286_(LootContextParams.f_81457_, level.m_269111_().m_269264_())
            .m_287235_(LootContextParamSets.f_81415_);

        List<ItemStack> drops = table.m_287195_(params);
        // Deep copies are required because insertStack grows existing stacks in place; shared
        // references would change along with them and the rollback would restore the already-grown
        // counts.
        NonNullList<ItemStack> backup = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
        for (int i = 0; i < SLOT_COUNT; i++) {
            backup.set(i, items.get(i).m_41777_());
        }

        // Roll back every insertion if any drop doesn't fit
        for (ItemStack drop : drops) {
            // Each drop is copied so the loot list itself is never modified.
            ItemStack remainder = insertStack(drop.m_41777_());
            if (!remainder.m_41619_()) {
                for (int i = 0; i < SLOT_COUNT; i++) {
                    items.set(i, backup.get(i));
                }
                return;
            }
        }
        // Marked changed only once every drop has fit.
        m_6596_();
    }

    /**
     * Makes one pass in slot order and returns what did not fit. An empty slot takes the whole
     * remainder, even when a later slot holds a matching partial stack. A matching slot is topped
     * up to its max: with 60 slimeballs in slot 0 (max 64), a drop of 6 makes slot 0 hold 64, and
     * the other 2 go to the next slot that can take them.
     */
    private ItemStack insertStack(ItemStack stack) {
        ItemStack remainder = stack.m_41777_();
        for (int i = 0; i < SLOT_COUNT && !remainder.m_41619_(); i++) {
            ItemStack stored = items.get(i);
            if (stored.m_41619_()) {
                items.set(i, remainder.m_41777_());
                remainder.m_41764_(0);
                continue;
            }
            if (ItemStack.m_150942_(stored, remainder) && stored.m_41613_() < stored.m_41741_()) {
                int transfer = Math.min(remainder.m_41613_(), stored.m_41741_() - stored.m_41613_());
                stored.m_41769_(transfer);
                remainder.m_41774_(transfer);
            }
        }
        return remainder;
    }
}
