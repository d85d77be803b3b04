/*
 * Runs an inventory-backed enderman farm that, only on the server and in the End dimension, rolls
 * the vanilla enderman loot table three times per attack and stores the results in 54 storage
 * slots. Slot 54 is reserved for a sword. Attacks come from two paths: generateDrops(Player),
 * which uses the caller's held sword when it is one, and tick, which every 12 ticks uses the slot
 * sword on behalf of the stored owner if that player can be found. Each completed attack adds 15
 * experience, which tick pays out to a player registered through startExperienceExtraction. A
 * shared cooldown stamp, a snapshot rollback and the saved tag keep attacks, storage and ownership
 * consistent.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.block.EndermanTowerBlock;
import com.galrerio.simple_sr.menu.EndermanTowerMenu;

import java.util.List;
import java.util.UUID;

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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.EnderMan;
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

import org.jetbrains.annotations.Nullable;

public class EndermanTowerBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int STORAGE_SLOTS = 54;
    /**
     * The sword sits right after storage, at index 54, so loops that stop at STORAGE_SLOTS never
     * touch it.
     */
    public static final int SWORD_SLOT = STORAGE_SLOTS;

    private static final int SLOT_COUNT = STORAGE_SLOTS + 1;
    private static final int ENDERMEN_PER_ATTACK = 3;
    private static final int EXPERIENCE_PER_ENDERMAN = 5;
    /**
     * Serves both as the minimum gap between successful attacks and as the period of the automatic
     * attack in tick.
     */
    private static final long ATTACK_COOLDOWN_TICKS = 12;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Long.MIN_VALUE marks that no attack has happened yet. generateDrops checks for it explicitly
     * because nowTick minus Long.MIN_VALUE overflows to a negative number, which would always look
     * like the cooldown is still running.
     */
    private long lastSuccessfulAttackTick = Long.MIN_VALUE;
    @Nullable
    private UUID swordOwner;
    /**
     * Holds a display copy of the owner's name; an empty string means no owner, and an empty name
     * is not written to the tag.
     */
    private String swordOwnerName = "";
    private int storedExperience;
    @Nullable
    private UUID experienceExtractor;

    public EndermanTowerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ENDERMAN_TOWER_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.enderman_tower");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player player) {
        return new EndermanTowerMenu(id, playerInventory, this);
    }

    public boolean isInEndDimension() {
        return f_58857_ != null && f_58857_.m_46472_() == Level.f_46430_;
    }

    public boolean hasSword() {
        return m_8020_(SWORD_SLOT).m_41720_() instanceof SwordItem;
    }

    /**
     * Does nothing on a client level, so owner state changes only where it is saved.
     */
    public void setSwordOwner(Player player) {
        if (f_58857_ != null && f_58857_.f_46443_) {
            return;
        }

        swordOwner = player.m_20148_();
        swordOwnerName = player.m_36316_().getName();
        m_6596_();
    }

    public void clearSwordOwner() {
        if (f_58857_ != null && f_58857_.f_46443_) {
            return;
        }

        swordOwner = null;
        swordOwnerName = "";
        m_6596_();
    }

    public String getSwordOwnerName() {
        return swordOwnerName;
    }

    /**
     * Uses the reverse guard: only a client level accepts the name, which lets the client show the
     * owner without holding the UUID.
     */
    public void setClientSwordOwnerName(String swordOwnerName) {
        if (f_58857_ == null || !f_58857_.f_46443_) {
            return;
        }

        this.swordOwnerName = swordOwnerName;
    }

    @Nullable
    public Player getSwordOwner(ServerLevel level) {
        if (swordOwner == null) {
            return null;
        }

        // Returns null when the server finds no player for the stored UUID, which tick treats as a
        // reason to skip the attack.
        return level.m_7654_().m_6846_().m_11259_(swordOwner);
    }

    public void generateDrops(Player player) {
        generateDrops(player, true);
    }

    /**
     * Checks run in this order: level and dimension, then a usable sword, then the cooldown; only
     * after all pass is the attack stamped. With the stamp at 100, a call at tick 108 returns (gap
     * 8 < 12) and one at 112 proceeds.
     */
    private void generateDrops(Player player, boolean preferHeldSword) {
        if (!(f_58857_ instanceof ServerLevel serverLevel) || !isInEndDimension()) {
            return;
        }

        // Only the public path prefers the player's main-hand sword; the tick path passes false
        // and always uses the slot sword.
        ItemStack activeSword = preferHeldSword && player.m_21205_().m_41720_() instanceof SwordItem
                ? player.m_21205_()
                : m_8020_(SWORD_SLOT);

        if (!(activeSword.m_41720_() instanceof SwordItem)) {
            return;
        }

        long nowTick = serverLevel.m_46467_();
        if (lastSuccessfulAttackTick != Long.MIN_VALUE && nowTick - lastSuccessfulAttackTick < ATTACK_COOLDOWN_TICKS) {
            return;
        }

        // The stamp is set before any loot is rolled, so the cooldown stays in force even if the
        // attack later rolls back or stops early.
        lastSuccessfulAttackTick = nowTick;

        // Takes deep copies of all 55 slots before insertion, since insertStack grows matching
        // stacks in place.
        NonNullList<ItemStack> before = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
        for (int i = 0; i < SLOT_COUNT; i++) {
            before.set(i, items.get(i).m_41777_());
        }

        ResourceLocation endermanLootTable = new ResourceLocation("minecraft", "entities/enderman");
        LootTable lootTable = serverLevel.m_7654_().m_278653_().m_278676_(endermanLootTable);

        // Each of the three endermen is created fresh, placed at the block center and credited to
        // the player; none is added to the level in this method.
        for (int enderman = 0; enderman < ENDERMEN_PER_ATTACK; enderman++) {
            EnderMan virtualEnderman = EntityType.f_20566_.m_20615_(serverLevel);
            if (virtualEnderman == null) {
                return;
            }

            virtualEnderman.m_146884_(Vec3.m_82512_(f_58858_));
            virtualEnderman.m_6598_(player);

            // The sword takes its use only once per attack, on the first enderman, and not at all
            // when the player's f_35937_ ability flag is set.
            if (enderman == 0 && !player.m_150110_().f_35937_) {
                activeSword.m_41640_(virtualEnderman, player);
            }

            // The tool entry gets a copy of the sword, so nothing in the roll can change the real
            // stack through this entry.
            LootParams lootParams = new LootParams.Builder(serverLevel)
                    .m_287286_(LootContextParams.f_81455_, virtualEnderman)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_))
                    .m_287286_(LootContextParams.f_81457_, serverLevel.m_269111_().m_269075_(player))
                    .m_287286_(LootContextParams.f_81458_, player)
                    .m_287286_(LootContextParams.f_81459_, player)
                    .m_287286_(LootContextParams.f_81456_, player)
                    .m_287286_(LootContextParams.f_81461_, m_58900_())
                    .m_287286_(LootContextParams.f_81462_, this)
                    .m_287286_(LootContextParams.f_81463_, activeSword.m_41777_())
                    .m_287286_(LootContextParams.f_81464_, 0.0f)
                    .m_287235_(LootContextParamSets.f_81420_);

            List<ItemStack> generatedDrops = getRandomItemsWithSword(lootTable, lootParams, player, activeSword);
            for (ItemStack drop : generatedDrops) {
                ItemStack remainder = insertStack(drop.m_41777_());
                // Any leftover means storage is full. Every slot goes back to the snapshot, and
                // the method returns before m_6596_ and before experience is added.
                if (!remainder.m_41619_()) {
                    restore(before);
                    return;
                }
            }
        }

        m_6596_();
        // 3 endermen times 5 points gives 15 experience per completed attack.
        storedExperience += ENDERMEN_PER_ATTACK * EXPERIENCE_PER_ENDERMAN;
    }

    /**
     * When the player's main-hand stack is the very sword object, the roll runs as is. Otherwise
     * the sword is placed in the main hand for the roll, so anything reading the killer's hand
     * sees it. A copy of the previous hand item is put back in finally, even if the roll throws.
     */
    private List<ItemStack> getRandomItemsWithSword(LootTable lootTable, LootParams lootParams, Player player, ItemStack activeSword) {
        if (player.m_21205_() == activeSword) {
            return lootTable.m_287195_(lootParams);
        }

        ItemStack originalHandItem = player.m_21205_().m_41777_();
        player.m_21008_(InteractionHand.MAIN_HAND, activeSword);
        try {
            return lootTable.m_287195_(lootParams);
        } finally {
            player.m_21008_(InteractionHand.MAIN_HAND, originalHandItem);
        }
    }

    public int getStoredExperience() {
        return storedExperience;
    }

    public void startExperienceExtraction(Player player) {
        experienceExtractor = player.m_20148_();
    }

    public void stopExperienceExtraction(Player player) {
        // Only the registered player can stop extraction; a stop from anyone else is ignored.
        // equals is called on the player's UUID, so a null extractor simply compares false.
        if (player.m_20148_().equals(experienceExtractor)) {
            experienceExtractor = null;
        }
    }

    /**
     * Runs every deployed server tick and pays up to 100 points per tick, so 250 stored is paid as
     * 100, 100, then 50 over three ticks. An extractor the server cannot find is dropped, so later
     * ticks stop looking.
     */
    private void extractExperience(ServerLevel level) {
        if (experienceExtractor == null || storedExperience <= 0) {
            return;
        }

        Player player = level.m_7654_().m_6846_().m_11259_(experienceExtractor);
        if (player == null) {
            experienceExtractor = null;
            return;
        }

        int amount = Math.min(100, storedExperience);
        storedExperience -= amount;
        player.m_6756_(amount);

        m_6596_();
    }

    private Vec3 frontCenter() {
        Direction facing = m_58900_().m_61143_(EndermanTowerBlock.FACING);
        Vec3 center = Vec3.m_82512_(f_58858_);
        return center.m_82520_(
                facing.m_122429_() * 0.56,
                0.0,
                facing.m_122431_() * 0.56
        );
    }

    private void restore(NonNullList<ItemStack> before) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            items.set(i, before.get(i));
        }
    }

    /**
     * Fills only slots 0 to 53 and stops once nothing is left. It merges into matching stacks
     * below their m_41741_ limit and puts the whole remainder into the first empty slot. For
     * example, 3 items against a matching slot with room for 1 leave 2, which go to the next empty
     * slot.
     */
    private ItemStack insertStack(ItemStack stack) {
        ItemStack remainder = stack.m_41777_();

        for (int slot = 0; slot < STORAGE_SLOTS && !remainder.m_41619_(); slot++) {
            ItemStack current = items.get(slot);

            if (current.m_41619_()) {
                items.set(slot, remainder.m_41777_());
                remainder.m_41764_(0);
                continue;
            }

            if (ItemStack.m_150942_(current, remainder) && current.m_41613_() < current.m_41741_()) {
                int transferred = Math.min(remainder.m_41613_(), current.m_41741_() - current.m_41613_());
                current.m_41769_(transferred);
                remainder.m_41774_(transferred);
            }
        }

        return remainder;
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
        stack.m_41764_(Math.min(stack.m_41613_(), m_6893_()));
        m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // The sword slot accepts only SwordItem stacks, storage slots accept anything, and indexes
        // outside 0 to 54 are refused.
        return slot == SWORD_SLOT ? stack.m_41720_() instanceof SwordItem : slot >= 0 && slot < STORAGE_SLOTS;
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

    @Override
    protected void m_183515_(CompoundTag compoundTag) {
        super.m_183515_(compoundTag);
        ContainerHelper.m_18973_(compoundTag, items);
        // The sentinel is saved as is, so a tower that never attacked still loads as never
        // attacked.
        compoundTag.m_128356_("last_successful_attack_tick", lastSuccessfulAttackTick);
        compoundTag.m_128405_("stored_experience", storedExperience);
        // The UUID and the name are written only when set; on load, a missing UUID gives null and
        // a missing name gives an empty string.
        if (swordOwner != null) {
            compoundTag.m_128362_("sword_owner", swordOwner);
        }
        if (!swordOwnerName.isEmpty()) {
            compoundTag.m_128359_("sword_owner_name", swordOwnerName);
        }
    }

    @Override
    public void m_142466_(CompoundTag compoundTag) {
        super.m_142466_(compoundTag);
        ContainerHelper.m_18980_(compoundTag, items);
        lastSuccessfulAttackTick = compoundTag.m_128441_("last_successful_attack_tick")
                ? compoundTag.m_128454_("last_successful_attack_tick")
                : Long.MIN_VALUE;
        // A missing key reads as 0 stored experience.
        storedExperience = compoundTag.m_128451_("stored_experience");
        swordOwner = compoundTag.m_128403_("sword_owner") ? compoundTag.m_128342_("sword_owner") : null;
        swordOwnerName = compoundTag.m_128461_("sword_owner_name");
    }

    public static void tick(Level level, BlockPos pos, BlockState state, EndermanTowerBlockEntity tower) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }

        // Experience is paid out every tick before any attack, so points from this tick's attack
        // are paid from the next tick on.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            tower.extractExperience(serverLevel);

            // Automatic attacks fall on ticks whose m_46467_ value is a multiple of 12, and they
            // need a sword in slot 54 and an owner the server can find. The cooldown inside
            // generateDrops can still turn one away after a recent manual attack.
            if (level.m_46467_() % ATTACK_COOLDOWN_TICKS == 0 && tower.hasSword()) {
                Player owner = tower.getSwordOwner(serverLevel);
                if (owner != null) {
                    tower.generateDrops(owner, false);
                }
            }
        }
    }
}
