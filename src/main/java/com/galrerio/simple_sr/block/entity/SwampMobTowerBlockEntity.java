/*
 * Keeps a 54-slot inventory that fills itself with mob loot while the machine is deployed and
 * running on the server. Each time DROP_INTERVAL ticks pass inside the biome that isSwampBiome
 * tests, generateDrops creates five entities drawn at random from MOB_TYPES. It rolls each
 * entity's loot table and pushes the results into the slots through insertStack. Before each mob
 * the slots are deep-copied, so a drop that does not fit returns the inventory to its state before
 * that mob. The countdown and the items are saved to the tag and read back from it.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.SwampMobTowerMenu;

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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class SwampMobTowerBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * Size of the single item list; the Container size override, the per-mob snapshot and the
     * insertion scan all use this value.
     */
    private static final int SLOT_COUNT = 54;
    /**
     * Ticks between loot rounds; the counter drops by one per server tick spent in the biome, so
     * each round comes 20 in-biome ticks after the last.
     */
    private static final int DROP_INTERVAL = 20;
    /**
     * Candidates picked uniformly by index, so listing a type twice would double its share.
     */
    private static final List<EntityType<? extends Entity>> MOB_TYPES = List.of(
            EntityType.f_20501_,
            EntityType.f_20524_,
            EntityType.f_20479_,
            EntityType.f_20558_,
            EntityType.f_20495_,
            EntityType.f_20526_
    );

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Saved with the block; it only moves while tick runs on the server in the biome, so leaving
     * the biome pauses it rather than resetting it.
     */
    private int ticksUntilDrop = DROP_INTERVAL;

    public SwampMobTowerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SWAMP_MOB_TOWER_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.swamp_mob_tower");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new SwampMobTowerMenu(containerId, inventory, this);
    }

    public boolean isSwampBiome() {
        // Returns false while f_58857_ is null; otherwise tests the biome at f_58858_ against the
        // single key Biomes.f_48207_.
        return f_58857_ != null && f_58857_.m_204166_(f_58858_).m_203565_(Biomes.f_48207_);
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
        // ContainerHelper splits off up to amount items; the change mark is raised only when
        // something was actually taken.
        ItemStack stack = ContainerHelper.m_18969_(items, slot, amount);
        if (!stack.m_41619_()) {
            m_6596_();
        }
        return stack;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        // Takes the whole slot without calling m_6596_, unlike m_7407_.
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The stack is stored first and then trimmed in place, so the list holds the same object,
        // clamped to m_6893_.
        stack.m_41764_(Math.min(stack.m_41613_(), m_6893_()));
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        // Every slot gets the shared f_41583_ stack instead of having its count changed in place.
        items.replaceAll(stack -> ItemStack.f_41583_);
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        // Passes this entity itself, because its slot accessors already expose the item list.
        Containers.m_19002_(level, pos, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("ticks_until_drop", ticksUntilDrop);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
        // A tag without the key starts a full interval; a value of 0 would instead run a round on
        // the first in-biome tick.
        ticksUntilDrop = tag.m_128441_("ticks_until_drop") ? tag.m_128451_("ticks_until_drop") : DROP_INTERVAL;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SwampMobTowerBlockEntity blockEntity) {
        // An undeployed machine does nothing at all, not even count down.
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }
        // Loot rolling needs a ServerLevel; the pattern match gives the typed level and also rules
        // out client copies.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            if (blockEntity.isSwampBiome()) {
                blockEntity.ticksUntilDrop--;
                // Example: starting from 20, the twentieth in-biome tick reaches 0, resets the
                // counter to 20 and runs one round; <= also catches a negative value loaded from a
                // tag.
                if (blockEntity.ticksUntilDrop <= 0) {
                    blockEntity.ticksUntilDrop = DROP_INTERVAL;
                    blockEntity.generateDrops(serverLevel);
                }
            }
        }
    }

    private void generateDrops(ServerLevel level) {
        // Five independent rolls per round; the same type can come up more than once.
        for (int i = 0; i < 5; i++) {
            EntityType<? extends Entity> entityType = MOB_TYPES.get(level.f_46441_.m_188503_(MOB_TYPES.size()));
            // A roll whose entity creation yields null contributes nothing.
            Entity entity = entityType.m_20615_(level);
            if (entity == null) {
                continue;
            }
            if (entity instanceof Slime slime) {
                // Slime instances get m_7839_(1, true) before their loot is rolled.
                slime.m_7839_(1, true);
            }
            // The temporary entity sits at the block centre, matching the loot origin below; it is
            // not added to the level here.
            entity.m_146884_(Vec3.m_82512_(f_58858_));
            // The table id is the registry namespace plus "entities/" and the registry path; a
            // type with no registry key skips its roll.
            var rlEntity = ForgeRegistries.ENTITY_TYPES.getKey(entityType);
            if (rlEntity == null) {
                continue;
            }
            LootTable lootTable = level.m_7654_().m_278653_().m_278676_(new ResourceLocation(rlEntity.m_135827_(), "entities/" + rlEntity.m_135815_()));
            // The context carries the created entity, the block-centre origin and a damage source
            // from m_269111_, and is built for the f_81415_ parameter set.
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81455_, entity)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_))
                    .m_287286_(LootContextParams.f_81457_, level.m_269111_().m_269264_())
                    .m_287235_(LootContextParamSets.f_81415_);
            // Deep copy of every slot, because insertStack grows existing stacks in place and a
            // copy of the list alone would share those objects.
            NonNullList<ItemStack> snapshot = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
            for (int slot = 0; slot < SLOT_COUNT; slot++) {
                snapshot.set(slot, items.get(slot).m_41777_());
            }
            // If any drop of this mob does not fit, roll back all of its drops.
            for (ItemStack drop : lootTable.m_287195_(params)) {
                ItemStack remainder = insertStack(drop.m_41777_());
                if (!remainder.m_41619_()) {
                    for (int slot = 0; slot < SLOT_COUNT; slot++) {
                        // The snapshot's own stacks go back into items; the snapshot is not
                        // reused, so nothing stays shared.
                        items.set(slot, snapshot.get(slot));
                    }
                    // This mob's remaining drops are dropped from consideration; the outer loop
                    // continues with the next roll.
                    break;
                }
            }
        }
        // One change mark per round, even when every roll was skipped or rolled back.
        m_6596_();
    }

    /**
     * Scans from slot 0 and returns what did not fit, which is empty on full success. Example: if
     * slot 0 holds 60 of a matching item with m_41741_ 64 and slot 1 is empty, 10 incoming items
     * put 4 into slot 0 and 6 into slot 1.
     */
    private ItemStack insertStack(ItemStack stack) {
        ItemStack remaining = stack.m_41777_();
        for (int slot = 0; slot < SLOT_COUNT && !remaining.m_41619_(); slot++) {
            ItemStack current = items.get(slot);
            if (current.m_41619_()) {
                // An empty slot takes the whole remainder in one step, which ends the scan.
                items.set(slot, remaining.m_41777_());
                remaining.m_41764_(0);
                continue;
            }
            // Slots that ItemStack.m_150942_ rejects for this stack, or that are already at
            // m_41741_, are passed over.
            if (!ItemStack.m_150942_(current, remaining) || current.m_41613_() >= current.m_41741_()) {
                continue;
            }
            int transferable = Math.min(remaining.m_41613_(), current.m_41741_() - current.m_41613_());
            current.m_41769_(transferable);
            remaining.m_41774_(transferable);
        }
        return remaining;
    }
}
