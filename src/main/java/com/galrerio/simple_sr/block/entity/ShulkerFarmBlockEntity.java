/*
 * Produces shulker loot into a 54-slot inventory every 100 server ticks while the block is
 * deployed and in the End dimension. generateDrops creates a shulker entity only as loot context,
 * rolls the shulker's entity loot table and inserts every drop, restoring a snapshot if any drop
 * does not fit. checkEndCity separately records, once, whether the nearest End city lies within
 * 100 blocks horizontally. That result, the checked flag and the countdown are saved, and a saved
 * check is discarded when its stored version differs.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.ShulkerFarmMenu;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class ShulkerFarmBlockEntity extends BlockEntity implements Container, MenuProvider {
    private static final int SLOT_COUNT = 54;
    private static final int DROP_INTERVAL = 100;
    /**
     * Written with each save. On load, a saved location result is only trusted when its stored
     * version equals this value; otherwise the check runs again.
     */
    private static final int LOCATION_CHECK_VERSION = 1;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    private long ticksUntilDrop = DROP_INTERVAL;
    /**
     * Result of the last End city search, meaningful only when locationChecked is true.
     */
    private boolean nearEndCity;
    private boolean locationChecked;

    public ShulkerFarmBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SHULKER_FARM_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.shulker_farm");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return new ShulkerFarmMenu(containerId, playerInventory, this);
    }

    public boolean isInEndDimension() {
        return f_58857_ != null && f_58857_.m_46472_() == Level.f_46430_;
    }

    public void checkEndCity(ServerLevel level) {
        // Runs the search at most once per loaded state. locationChecked is set before searching,
        // so a search that finds nothing is not repeated.
        if (locationChecked) {
            return;
        }

        locationChecked = true;
        nearEndCity = false;
        // Outside the End the result stays false but still counts as checked.
        if (level.m_46472_() == Level.f_46430_) {
            Holder<Structure> endCity = level.m_9598_()
                    .m_175515_(Registries.f_256944_)
                    .m_246971_(BuiltinStructures.f_209861_);
            // Searches for the nearest End city from this block's position with a radius argument
            // of 7. The result is null when none is found, leaving nearEndCity false.
            Pair<BlockPos, Holder<Structure>> nearest = level.m_7726_().m_8481_()
                    .m_223037_(level, HolderSet.m_205809_(endCity), f_58858_, 7, false);
            if (nearest != null) {
                BlockPos structurePos = nearest.getFirst();
                double dx = structurePos.m_123341_() - f_58858_.m_123341_();
                double dz = structurePos.m_123343_() - f_58858_.m_123343_();
                // Within 100 blocks horizontally
                nearEndCity = dx * dx + dz * dz <= 10000.0D;
            }
        }

        m_6596_();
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
        ItemStack stack = ContainerHelper.m_18969_(items, slot, amount);
        if (!stack.m_41619_()) {
            m_6596_();
        }
        return stack;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The stored stack is the same object as the argument, so trimming it after storing also
        // trims the caller's stack to the container's max stack size.
        stack.m_41764_(Math.min(stack.m_41613_(), this.m_6893_()));
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        items.replaceAll(item -> ItemStack.f_41583_);
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        Containers.m_19002_(level, pos, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128356_("ticks_until_drop", ticksUntilDrop);
        tag.m_128379_("near_end_city", nearEndCity);
        tag.m_128379_("location_checked", locationChecked);
        tag.m_128405_("location_check_version", LOCATION_CHECK_VERSION);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
        // Saves lacking the key restart from the full interval.
        ticksUntilDrop = tag.m_128441_("ticks_until_drop") ? tag.m_128454_("ticks_until_drop") : DROP_INTERVAL;
        nearEndCity = tag.m_128471_("near_end_city");
        // A save without the version key, or with another version, forces a fresh End city check.
        locationChecked = tag.m_128451_("location_check_version") == LOCATION_CHECK_VERSION
                && tag.m_128471_("location_checked");
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ShulkerFarmBlockEntity farm) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }

        // Loot rolling needs a ServerLevel, so client levels and other Level types stop here.
        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // Outside the End the countdown neither moves nor resets. Inside it, starting from 100
        // gives a drop roll on every hundredth tick.
        if (level.m_46472_() == Level.f_46430_) {
            if (--farm.ticksUntilDrop > 0) {
                return;
            }

            farm.ticksUntilDrop = DROP_INTERVAL;
            farm.generateDrops(serverLevel);
        }
    }

    private void generateDrops(ServerLevel level) {
        // The shulker serves only as the loot context's entity and is positioned at the block
        // centre for that purpose.
        Shulker shulker = EntityType.f_20521_.m_20615_(level);
        if (shulker == null) {
            return;
        }

        shulker.m_146884_(Vec3.m_82512_(f_58858_));
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(EntityType.f_20521_);
        if (entityId == null) {
            return;
        }
        // Builds the entity's loot table id from its registry key, keeping the namespace and
        // prefixing the path with entities/.
        LootTable table = level.m_7654_().m_278653_()
                .m_278676_(new ResourceLocation(entityId.m_135827_(), "entities/" + entityId.m_135815_()));
        // Supplies the entity, the block-centre origin and a damage source from the level, checked
        // against the entity loot parameter set.
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81455_, shulker)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_))
                .m_287286_(LootContextParams.f_81457_, level.m_269111_().m_269264_())
                .m_287235_(LootContextParamSets.f_81415_);
        List<ItemStack> drops = table.m_287195_(params);
        // Restore this snapshot if any drop does not fit
        NonNullList<ItemStack> backup = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
        for (int i = 0; i < SLOT_COUNT; i++) {
            backup.set(i, items.get(i).m_41777_());
        }

        // Drops are inserted in order. If one leaves a remainder, every slot is reset to the
        // snapshot, which undoes drops placed earlier in this roll, and nothing is marked changed.
        for (ItemStack drop : drops) {
            ItemStack remainder = insertStack(drop.m_41777_());
            if (!remainder.m_41619_()) {
                for (int i = 0; i < SLOT_COUNT; i++) {
                    items.set(i, backup.get(i));
                }
                return;
            }
        }

        m_6596_();
    }

    private ItemStack insertStack(ItemStack stack) {
        ItemStack remainder = stack.m_41777_();
        // First fit from slot 0: empty slots take the whole remainder, and matching stacks below
        // max size are topped up. Whatever is left is returned to the caller.
        for (int slot = 0; slot < SLOT_COUNT && !remainder.m_41619_(); slot++) {
            ItemStack stored = items.get(slot);
            if (stored.m_41619_()) {
                items.set(slot, remainder.m_41777_());
                remainder.m_41764_(0);
                continue;
            }

            if (ItemStack.m_150942_(stored, remainder) && stored.m_41613_() < stored.m_41741_()) {
                // With 62 items stored, a max of 64 and 3 to insert, amount is 2 and 1 carries on
                // to later slots.
                int amount = Math.min(remainder.m_41613_(), stored.m_41741_() - stored.m_41613_());
                stored.m_41769_(amount);
                remainder.m_41774_(amount);
            }
        }
        return remainder;
    }
}
