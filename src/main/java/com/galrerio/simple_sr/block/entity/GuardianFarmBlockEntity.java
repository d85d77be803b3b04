/*
 * Keeps a 54-slot inventory that fills itself from the vanilla "entities/guardian" loot table.
 * tick decrements ticksUntilDrop while the machine is deployed and the level is a ServerLevel with
 * f_46443_ false. Each time the counter reaches zero it resets to DROP_INTERVAL, and if
 * isInsideOceanMonument is true, generateDrops rolls the table five times. generateDrops snapshots
 * every slot first and restores that snapshot if any drop does not fit, so a batch is kept whole
 * or not at all. The slots and the countdown are saved to and loaded from NBT.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.GuardianFarmMenu;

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
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class GuardianFarmBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int SLOT_COUNT = 54;
    /**
     * Number of ticks between batches of five rolls.
     */
    private static final int DROP_INTERVAL = 20;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Counts down on every deployed tick, even when the structure check later fails. It is stored
     * as a long in NBT.
     */
    private long ticksUntilDrop = DROP_INTERVAL;

    public GuardianFarmBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GUARDIAN_FARM_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.guardian_farm");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new GuardianFarmMenu(containerId, inventory, this);
    }

    public boolean isInsideOceanMonument() {
        // Returns false whenever f_58857_ is not a ServerLevel, which includes a null level,
        // because instanceof is false for null.
        return this.f_58857_ instanceof ServerLevel serverLevel
                && serverLevel.m_215010_().m_220488_(this.f_58858_, BuiltinStructures.f_209856_).m_73603_();
    }

    public void dropContents(Level level, BlockPos pos) {
        Containers.m_19002_(level, pos, this);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, GuardianFarmBlockEntity blockEntity) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }
        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // The countdown runs regardless of location, and the structure lookup runs only when it
        // reaches zero. That limits the lookup to at most once per 20 ticks.
        blockEntity.ticksUntilDrop--;
        if (blockEntity.ticksUntilDrop > 0) {
            return;
        }
        blockEntity.ticksUntilDrop = DROP_INTERVAL;

        // Outside the structure the interval has already been reset, so the next check comes 20
        // ticks later.
        if (blockEntity.isInsideOceanMonument()) {
            blockEntity.generateDrops(serverLevel);
        }
    }

    // Rolls the guardian loot table five times; if any drop does not fit, the inventory is rolled back.
    private void generateDrops(ServerLevel level) {
        // The snapshot holds separate copies because insertStack grows existing slot stacks in
        // place. Restoring the old references alone would not undo those merges.
        NonNullList<ItemStack> backup = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
        for (int i = 0; i < SLOT_COUNT; ++i) {
            backup.set(i, items.get(i).m_41777_());
        }

        LootTable lootTable = level.m_7654_().m_278653_()
                .m_278676_(new ResourceLocation("minecraft", "entities/guardian"));

        // Five independent rolls per interval, each with a newly created guardian entity.
        for (int i = 0; i < 5; ++i) {
            Guardian guardian = EntityType.f_20455_.m_20615_(level);
            // If entity creation fails partway through, the rolls already inserted are rolled back
            // as well.
            if (guardian == null) {
                restore(backup);
                return;
            }
            guardian.m_146884_(Vec3.m_82512_(this.f_58858_));
            // The origin parameter uses the same Vec3.m_82512_ point of f_58858_ that the entity
            // was moved to.
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81455_, guardian)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(this.f_58858_))
                    .m_287286_(LootContextParams.f_81457_, level.m_269111_().m_269264_())
                    .m_287235_(LootContextParamSets.f_81415_);

            for (ItemStack drop : lootTable.m_287195_(params)) {
                // Any leftover reverts the whole batch, including earlier rolls. In that case
                // m_6596_ is not called.
                if (!insertStack(drop.m_41777_()).m_41619_()) {
                    restore(backup);
                    return;
                }
            }
        }

        // Reached only after all five rolls fit completely.
        this.m_6596_();
    }

    private void restore(NonNullList<ItemStack> backup) {
        for (int i = 0; i < SLOT_COUNT; ++i) {
            // Puts the snapshot's own stacks back into items. backup is local, so nothing else
            // holds them.
            items.set(i, backup.get(i));
        }
    }

    private ItemStack insertStack(ItemStack stack) {
        // Works on a copy of the incoming stack and returns whatever could not be placed, so an
        // empty return means the stack fully fit. Example: 3 items meeting a matching slot with
        // space 2 leave 1, which the next empty slot takes whole.
        ItemStack remaining = stack.m_41777_();
        for (int i = 0; i < items.size() && !remaining.m_41619_(); ++i) {
            ItemStack slot = items.get(i);
            if (slot.m_41619_()) {
                items.set(i, remaining.m_41777_());
                remaining.m_41764_(0);
            } else if (ItemStack.m_150942_(slot, remaining) && slot.m_41613_() < slot.m_41741_()) {
                int canMove = Math.min(remaining.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(canMove);
                remaining.m_41774_(canMove);
            }
        }
        return remaining;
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

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
        if (!result.m_41619_()) {
            m_6596_();
        }
        return result;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The stack is stored first and clamped afterwards. Because the same object sits in the
        // slot, the clamp to m_6893_ applies to the stored contents.
        stack.m_41764_(Math.min(stack.m_41613_(), this.m_6893_()));
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < SLOT_COUNT; ++i) {
            items.set(i, ItemStack.f_41583_);
        }
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        // Written as a long to match the field type. Loading falls back to DROP_INTERVAL when the
        // key is absent.
        tag.m_128356_("ticks_until_drop", ticksUntilDrop);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
        ticksUntilDrop = tag.m_128441_("ticks_until_drop")
                ? tag.m_128454_("ticks_until_drop")
                : DROP_INTERVAL;
    }
}
