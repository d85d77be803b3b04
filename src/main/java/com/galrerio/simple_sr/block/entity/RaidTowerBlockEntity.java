/*
 * Runs a simulated raid inside a 54-slot storage block. In an ocean biome, the first call to
 * handleSwordUse starts wave 1. Each later call made with a sword, at most once per 12 game ticks,
 * kills up to two of the current wave's raiders by rolling their loot tables straight into
 * storage. If a raider cannot be made or a drop does not fit, the whole use is undone. Clearing a
 * wave starts the next one, and clearing the last returns the tower to idle. Items and raid state
 * are saved to NBT, sent whole to clients and clamped back into range on load.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.menu.RaidTowerMenu;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class RaidTowerBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int STORAGE_SLOTS = 54;
    /**
     * insertStack and the placement check use STORAGE_SLOTS while the rest of the class uses
     * SLOT_COUNT, so the two must stay equal.
     */
    private static final int SLOT_COUNT = STORAGE_SLOTS;
    private static final int RAIDERS_PER_ATTACK = 2;
    /**
     * Compared with level game time: a use 11 ticks after a successful one is ignored, and one 12
     * ticks after goes through.
     */
    private static final long ATTACK_COOLDOWN_TICKS = 12L;

    // Raiders of each wave, in the order they fall; every wave brings one more than the last.
    private static final String[][] WAVES = {
            {"pillager", "pillager", "vindicator"},
            {"pillager", "pillager", "vindicator", "witch"},
            {"pillager", "pillager", "vindicator", "vindicator", "ravager"},
            {"pillager", "pillager", "vindicator", "witch", "evoker", "ravager"},
            {"pillager", "pillager", "vindicator", "vindicator", "witch", "evoker", "ravager"}
    };

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Long.MIN_VALUE marks that no attack has happened yet. handleSwordUse tests for it explicitly
     * because currentTick minus Long.MIN_VALUE would overflow to a negative number and always fail
     * the cooldown.
     */
    private long lastSuccessfulAttackTick = Long.MIN_VALUE;
    private boolean raidActive;
    /**
     * While raidActive is true, currentWave runs from 1 to WAVES.length and remainingRaiders from
     * 1 to that wave's length; when idle, both are 0. This keeps WAVES[currentWave - 1] a valid
     * index whenever raidActive is true.
     */
    private int currentWave;
    private int remainingRaiders;

    public RaidTowerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RAID_TOWER_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.raid_tower");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new RaidTowerMenu(id, inventory, this);
    }

    public boolean isOceanBiome() {
        // The biome key's path is matched as a substring, so deep_cold_ocean counts as well as
        // ocean; with no level, or a biome without a key, the result is false.
        return this.f_58857_ != null && this.f_58857_.m_204166_(this.f_58858_).m_203543_()
                .map(key -> key.m_135782_().m_135815_().contains("ocean")).orElse(false);
    }

    public boolean isRaidActive() {
        return this.raidActive;
    }

    public int getCurrentWave() {
        return this.raidActive ? this.currentWave : 0;
    }

    public int getTotalWaves() {
        return WAVES.length;
    }

    public int getRemainingRaiders() {
        return this.raidActive ? this.remainingRaiders : 0;
    }

    public int getWaveTotalRaiders() {
        return this.raidActive ? WAVES[this.currentWave - 1].length : 0;
    }

    public void handleSwordUse(Player player) {
        // Does nothing on the client or outside an ocean biome. When idle, the call only starts
        // wave 1, with no sword needed and no kills, so the first raiders fall on the next call.
        if (!(this.f_58857_ instanceof ServerLevel level) || !this.isOceanBiome()) {
            return;
        }
        if (!this.raidActive) {
            this.startWave(1);
            this.syncClient();
            return;
        }

        ItemStack sword = player.m_21205_();
        if (!(sword.m_41720_() instanceof SwordItem)) {
            return;
        }

        long currentTick = level.m_46467_();
        if (this.lastSuccessfulAttackTick != Long.MIN_VALUE && currentTick - this.lastSuccessfulAttackTick < ATTACK_COOLDOWN_TICKS) {
            return;
        }
        // The cooldown is spent before any kill, so a use that is later undone still blocks the
        // next 12 ticks.
        this.lastSuccessfulAttackTick = currentTick;

        // Each slot is copied so that restore can return storage to exactly this state if a raider
        // or a drop fails part way through.
        NonNullList<ItemStack> snapshot = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            snapshot.set(slot, this.items.get(slot).m_41777_());
        }

        String[] wave = WAVES[this.currentWave - 1];
        int kills = Math.min(RAIDERS_PER_ATTACK, this.remainingRaiders);
        LivingEntity firstRaider = null;
        // Simulated killing blows: the raiders are created but never added to the level.
        for (int i = 0; i < kills; i++) {
            // Raiders fall front to back: with a 4-raider wave and 4 remaining, this picks indexes
            // 0 and 1; with 2 remaining, it picks indexes 2 and 3.
            String type = wave[wave.length - this.remainingRaiders + i];
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("minecraft", type));
            Entity entity = entityType == null ? null : entityType.m_20615_(level);
            // An unknown type or a non-living entity undoes the drops already stored by this call
            // and leaves remainingRaiders unchanged.
            if (!(entity instanceof LivingEntity raider)) {
                this.restore(snapshot);
                return;
            }
            raider.m_146884_(Vec3.m_82512_(this.f_58858_));
            raider.m_6598_(player);
            if (firstRaider == null) {
                firstRaider = raider;
            }

            LootTable table = level.m_7654_().m_278653_().m_278676_(new ResourceLocation("minecraft", "entities/" + type));
            // The context carries the raider, the tower's centre, a damage source from the player,
            // the player, this tower's state and entity, a copy of the sword and 0.0F, and is
            // built against LootContextParamSets.f_81420_.
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81455_, raider)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(this.f_58858_))
                    .m_287286_(LootContextParams.f_81457_, level.m_269111_().m_269075_(player))
                    .m_287286_(LootContextParams.f_81458_, player)
                    .m_287286_(LootContextParams.f_81459_, player)
                    .m_287286_(LootContextParams.f_81456_, player)
                    .m_287286_(LootContextParams.f_81461_, this.m_58900_())
                    .m_287286_(LootContextParams.f_81462_, this)
                    .m_287286_(LootContextParams.f_81463_, sword.m_41777_())
                    .m_287286_(LootContextParams.f_81464_, 0.0F)
                    .m_287235_(LootContextParamSets.f_81420_);

            List<ItemStack> drops = table.m_287195_(params);
            for (ItemStack drop : drops) {
                // A leftover means storage is full, so everything from this call is rolled back
                // and the same raiders stay next in line.
                if (!this.insertStack(drop.m_41777_()).m_41619_()) {
                    this.restore(snapshot);
                    return;
                }
            }
        }

        // Only one blow per use costs sword durability.
        if (!player.m_150110_().f_35937_) {
            // firstRaider is never null here, because raidActive keeps remainingRaiders at least
            // 1, so at least one kill ran.
            sword.m_41640_(firstRaider, player);
        }

        this.remainingRaiders -= kills;
        // Example: the last raider of wave 5 (WAVES.length) ends the raid and resets the tower to
        // idle, so the next call starts wave 1 again; any earlier wave moves straight into the
        // next one.
        if (this.remainingRaiders <= 0) {
            if (this.currentWave < WAVES.length) {
                this.startWave(this.currentWave + 1);
            } else {
                this.raidActive = false;
                this.currentWave = 0;
                this.remainingRaiders = 0;
            }
        }
        this.m_6596_();
        this.syncClient();
    }

    private void startWave(int wave) {
        this.raidActive = true;
        this.currentWave = wave;
        // wave is 1-based, and the raider count comes from that wave's row: 3 for wave 1, up to 7
        // for wave 5.
        this.remainingRaiders = WAVES[wave - 1].length;
        this.m_6596_();
    }

    private void syncClient() {
        // Only the server side sends the update. The same state is passed as old and new with flag
        // 3, so the block stays as it is while clients receive fresh block entity data.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    private void restore(NonNullList<ItemStack> snapshot) {
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            this.items.set(slot, snapshot.get(slot));
        }
    }

    /**
     * Walks the slots in order, merging into stacks that pass m_150942_ and have room, and putting
     * the whole rest into the first empty slot it meets. It returns what is left, which is empty
     * when everything fit. Example: for 5 arrows with slot 0 holding 62 of 64, 2 merge there and
     * the other 3 go into the next empty slot.
     */
    private ItemStack insertStack(ItemStack stack) {
        ItemStack remaining = stack.m_41777_();

        for (int slot = 0; slot < STORAGE_SLOTS && !remaining.m_41619_(); slot++) {
            ItemStack existing = this.items.get(slot);
            if (existing.m_41619_()) {
                this.items.set(slot, remaining.m_41777_());
                remaining.m_41764_(0);
            } else if (ItemStack.m_150942_(existing, remaining) && existing.m_41613_() < existing.m_41741_()) {
                int transfer = Math.min(remaining.m_41613_(), existing.m_41741_() - existing.m_41613_());
                existing.m_41769_(transfer);
                remaining.m_41774_(transfer);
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
        return this.items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return this.items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack removed = ContainerHelper.m_18969_(this.items, slot, amount);
        if (!removed.m_41619_()) {
            this.m_6596_();
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(this.items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.items.set(slot, stack);
        // The stored stack is the caller's own object, so trimming its count to m_6893_ here also
        // trims the stored one.
        stack.m_41764_(Math.min(stack.m_41613_(), this.m_6893_()));
        this.m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return slot >= 0 && slot < STORAGE_SLOTS;
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        this.items.replaceAll(stack -> ItemStack.f_41583_);
        this.m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        Containers.m_19002_(level, pos, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Writes storage and all four raid fields; m_5995_ reuses this method, so clients receive
        // the items and the raid state too.
        ContainerHelper.m_18973_(tag, this.items);
        tag.m_128356_("last_successful_attack_tick", this.lastSuccessfulAttackTick);
        tag.m_128379_("raid_active", this.raidActive);
        tag.m_128405_("current_wave", this.currentWave);
        tag.m_128405_("remaining_raiders", this.remainingRaiders);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, this.items);
        this.lastSuccessfulAttackTick = tag.m_128441_("last_successful_attack_tick")
                ? tag.m_128454_("last_successful_attack_tick") : Long.MIN_VALUE;
        // Load clamps values back into the ranges above. A tag with current_wave 9 and
        // remaining_raiders 0 loads as wave 5 with 1 raider left if raid_active is set, and a
        // raid_active tag with wave 0 loads as idle.
        this.currentWave = Math.max(0, Math.min(WAVES.length, tag.m_128451_("current_wave")));
        this.raidActive = tag.m_128471_("raid_active") && this.currentWave > 0;
        this.remainingRaiders = this.raidActive
                ? Math.max(1, Math.min(WAVES[this.currentWave - 1].length, tag.m_128451_("remaining_raiders"))) : 0;
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RaidTowerBlockEntity tower) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }
    }
}
