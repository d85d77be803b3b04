/*
 * Simulates a wither skeleton farm that stores loot and banks experience. Attacks come from two
 * paths that share one cooldown tick. A player can call the public generateDrops, which uses their
 * held sword if they have one. Otherwise the static tick method attacks every 12 game ticks with
 * the sword slot's sword, on behalf of the recorded owner, who must be online. Each attack rolls
 * the wither skeleton loot table for two unspawned skeletons and puts every drop into slots 0 to
 * 53. If any drop does not fit, the slots are rolled back to a snapshot. Banked experience is paid
 * out at up to 100 points per tick to one player who has started extraction.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.block.WitherSkeletonFarmBlock;
import com.galrerio.simple_sr.menu.WitherSkeletonFarmMenu;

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
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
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

public class WitherSkeletonFarmBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int STORAGE_SLOTS = 54;
    /**
     * Index 54 is the slot just past the storage slots 0 to 53.
     */
    public static final int SWORD_SLOT = STORAGE_SLOTS;

    private static final int SLOT_COUNT = STORAGE_SLOTS + 1;
    private static final int WITHER_SKELETONS_PER_ATTACK = 2;
    private static final int EXPERIENCE_PER_WITHER_SKELETON = 5;

    /**
     * This is both the minimum gap between attacks and the period of automatic attacks in tick.
     */
    private static final long ATTACK_COOLDOWN_TICKS = 12L;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Long.MIN_VALUE means "never attacked". It is checked explicitly because currentTick minus
     * MIN_VALUE would overflow to a negative number and fail the cooldown forever.
     */
    private long lastSuccessfulAttackTick = Long.MIN_VALUE;
    @Nullable
    private UUID swordOwner;
    private String swordOwnerName = "";
    /**
     * This grows by 10 per successful attack and is drained by extractExperience.
     */
    private int storedExperience;
    @Nullable
    private UUID experienceExtractor;

    public WitherSkeletonFarmBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WITHER_SKELETON_FARM_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.wither_skeleton_farm");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new WitherSkeletonFarmMenu(id, inventory, this);
    }

    /**
     * This is always false outside a ServerLevel, so client-side calls never see the fortress.
     */
    public boolean isInsideNetherFortress() {
        return this.f_58857_ instanceof ServerLevel serverLevel
                && serverLevel.m_215010_().m_220488_(this.f_58858_, BuiltinStructures.f_209859_).m_73603_();
    }

    public boolean hasSword() {
        return this.m_8020_(SWORD_SLOT).m_41720_() instanceof SwordItem;
    }

    public void setSwordOwner(Player player) {
        // Client-side calls are ignored, so ownership only changes on the server, where the change
        // is saved.
        if (this.f_58857_ != null && this.f_58857_.f_46443_) {
            return;
        }

        this.swordOwner = player.m_20148_();
        this.swordOwnerName = player.m_36316_().getName();
        this.m_6596_();
    }

    public void clearSwordOwner() {
        if (this.f_58857_ != null && this.f_58857_.f_46443_) {
            return;
        }

        this.swordOwner = null;
        this.swordOwnerName = "";
        this.m_6596_();
    }

    public String getSwordOwnerName() {
        return this.swordOwnerName;
    }

    /**
     * This only takes effect on the client, where the name is all that is shown. The server keeps
     * the name set by setSwordOwner.
     */
    public void setClientSwordOwnerName(String swordOwnerName) {
        if (this.f_58857_ != null && this.f_58857_.f_46443_) {
            this.swordOwnerName = swordOwnerName;
        }
    }

    @Nullable
    public Player getSwordOwner(ServerLevel level) {
        // The UUID is resolved against the online player list, so an offline owner yields null.
        return this.swordOwner == null ? null : level.m_7654_().m_6846_().m_11259_(this.swordOwner);
    }

    public void generateDrops(Player owner) {
        this.generateDrops(owner, true);
    }

    private void generateDrops(Player owner, boolean useHeldSword) {
        if (!(this.f_58857_ instanceof ServerLevel level) || !this.isInsideNetherFortress()) {
            return;
        }

        // With useHeldSword, a sword in the player's main hand takes priority over the slot's
        // sword. tick passes false, so automatic attacks always use the slot sword.
        ItemStack sword = useHeldSword && owner.m_21205_().m_41720_() instanceof SwordItem
                ? owner.m_21205_() : this.m_8020_(SWORD_SLOT);
        if (!(sword.m_41720_() instanceof SwordItem)) {
            return;
        }

        long currentTick = level.m_46467_();
        // Example: last attack at 100 and current tick 110 gives 10, which is less than 12, so the
        // attack is rejected; tick 112 passes. The cooldown is consumed before the loot is rolled,
        // so an attack whose drops do not fit still uses it.
        if (this.lastSuccessfulAttackTick != Long.MIN_VALUE && currentTick - this.lastSuccessfulAttackTick < ATTACK_COOLDOWN_TICKS) {
            return;
        }
        this.lastSuccessfulAttackTick = currentTick;

        // These are deep copies, because insertStack grows existing stacks in place, and the
        // originals alone could not undo that.
        NonNullList<ItemStack> snapshot = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            snapshot.set(slot, this.items.get(slot).m_41777_());
        }

        LootTable table = level.m_7654_().m_278653_().m_278676_(new ResourceLocation("minecraft", "entities/wither_skeleton"));

        // Simulate two killing-blows from the sword. The skeletons are created but never added to the level.
        for (int i = 0; i < WITHER_SKELETONS_PER_ATTACK; i++) {
            WitherSkeleton skeleton = EntityType.f_20497_.m_20615_(level);
            if (skeleton == null) {
                // Drops already stored for an earlier skeleton in this attack are rolled back too.
                this.restore(snapshot);
                return;
            }

            skeleton.m_146884_(Vec3.m_82512_(this.f_58858_));
            // The kill is credited to the owner so that loot conditions requiring a player kill
            // can pass.
            skeleton.m_6598_(owner);

            // Only the first simulated kill costs sword durability.
            if (i == 0 && !owner.m_150110_().f_35937_) {
                sword.m_41640_(skeleton, owner);
            }

            // The parameters describe a player kill with the owner as killer and the block entity
            // as the source. The tool parameter is given a copy of the sword.
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81455_, skeleton)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(this.f_58858_))
                    .m_287286_(LootContextParams.f_81457_, level.m_269111_().m_269075_(owner))
                    .m_287286_(LootContextParams.f_81458_, owner)
                    .m_287286_(LootContextParams.f_81459_, owner)
                    .m_287286_(LootContextParams.f_81456_, owner)
                    .m_287286_(LootContextParams.f_81461_, this.m_58900_())
                    .m_287286_(LootContextParams.f_81462_, this)
                    .m_287286_(LootContextParams.f_81463_, sword.m_41777_())
                    .m_287286_(LootContextParams.f_81464_, 0.0F)
                    .m_287235_(LootContextParamSets.f_81420_);

            List<ItemStack> drops = this.getRandomItemsWithSword(table, params, owner, sword);
            for (ItemStack drop : drops) {
                // Any leftover aborts the whole attack. The slots revert and no experience is
                // added.
                if (!this.insertStack(drop.m_41777_()).m_41619_()) {
                    this.restore(snapshot);
                    return;
                }
            }
        }

        this.m_6596_();
        // 2 skeletons times 5 points gives 10 experience per successful attack.
        this.storedExperience += WITHER_SKELETONS_PER_ATTACK * EXPERIENCE_PER_WITHER_SKELETON;
    }

    /**
     * Loot functions that read the killer's main hand see the chosen sword here. When the sword is
     * already the exact held stack, no swap is needed.
     */
    private List<ItemStack> getRandomItemsWithSword(LootTable table, LootParams params, Player owner, ItemStack sword) {
        if (owner.m_21205_() == sword) {
            return table.m_287195_(params);
        }

        // The finally block puts back this copy even if rolling the loot throws.
        ItemStack originalMainHand = owner.m_21205_().m_41777_();
        owner.m_21008_(InteractionHand.MAIN_HAND, sword);
        try {
            return table.m_287195_(params);
        } finally {
            owner.m_21008_(InteractionHand.MAIN_HAND, originalMainHand);
        }
    }

    public int getStoredExperience() {
        return this.storedExperience;
    }

    public void startExperienceExtraction(Player player) {
        this.experienceExtractor = player.m_20148_();
    }

    public void stopExperienceExtraction(Player player) {
        // Only the current extractor can stop extraction. A stop from any other player is ignored.
        if (player.m_20148_().equals(this.experienceExtractor)) {
            this.experienceExtractor = null;
        }
    }

    private void extractExperience(ServerLevel level) {
        if (this.experienceExtractor == null || this.storedExperience <= 0) {
            return;
        }

        Player player = level.m_7654_().m_6846_().m_11259_(this.experienceExtractor);
        if (player == null) {
            // An extractor who has gone offline is dropped, so extraction has to be started again.
            this.experienceExtractor = null;
            return;
        }

        // Example: 250 stored points are paid as 100, 100 and then 50 over three ticks.
        int amount = Math.min(100, this.storedExperience);
        this.storedExperience -= amount;
        player.m_6756_(amount);
        this.m_6596_();
    }

    /**
     * This is the point 0.56 blocks from the block centre toward the FACING side, at the same
     * height. For example, facing north moves z by -0.56.
     */
    private Vec3 frontCenter() {
        Direction front = this.m_58900_().m_61143_(WitherSkeletonFarmBlock.FACING);
        return Vec3.m_82512_(this.f_58858_).m_82520_(
                front.m_122429_() * 0.56D,
                0.0D,
                front.m_122431_() * 0.56D
        );
    }

    /**
     * The snapshot's own stacks are put back rather than copies, so a snapshot must not be reused
     * after a restore.
     */
    private void restore(NonNullList<ItemStack> snapshot) {
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            this.items.set(slot, snapshot.get(slot));
        }
    }

    /**
     * Slots are scanned in order, so whichever comes first takes the items: an empty slot takes
     * the whole remainder, and a matching non-full stack is topped up. For example, 20 items
     * arriving at a matching stack of 60 out of 64 moves 4 and carries 16 on. The sword slot is
     * never touched. An empty result means everything fit.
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
        // The stack is clamped to the container's maximum stack size after it is stored.
        stack.m_41764_(Math.min(stack.m_41613_(), this.m_6893_()));
        this.m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // The sword slot accepts only swords. The storage slots accept any item.
        return slot == SWORD_SLOT ? stack.m_41720_() instanceof SwordItem : slot >= 0 && slot < STORAGE_SLOTS;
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
        ContainerHelper.m_18973_(tag, this.items);
        // The cooldown tick is saved so it survives a reload. A missing key loads back as "never
        // attacked".
        tag.m_128356_("last_successful_attack_tick", this.lastSuccessfulAttackTick);
        tag.m_128405_("stored_experience", this.storedExperience);
        if (this.swordOwner != null) {
            // The owner is written only when one is set, and loading treats a missing key as no
            // owner.
            tag.m_128362_("sword_owner", this.swordOwner);
        }
        if (!this.swordOwnerName.isEmpty()) {
            tag.m_128359_("sword_owner_name", this.swordOwnerName);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, this.items);
        this.lastSuccessfulAttackTick = tag.m_128441_("last_successful_attack_tick")
                ? tag.m_128454_("last_successful_attack_tick") : Long.MIN_VALUE;
        this.storedExperience = tag.m_128451_("stored_experience");
        this.swordOwner = tag.m_128403_("sword_owner") ? tag.m_128342_("sword_owner") : null;
        this.swordOwnerName = tag.m_128461_("sword_owner_name");
    }

    /**
     * Nothing runs until MachineDeployment reports the position as deployed, and all work is
     * server-side. Experience is paid every tick, and attacks are tried only on ticks where the
     * game time is a multiple of 12.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, WitherSkeletonFarmBlockEntity farm) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }

        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            farm.extractExperience(serverLevel);
            // Because automatic attacks fall exactly 12 ticks apart, the cooldown check in
            // generateDrops only blocks them after a manual attack within the last 12 ticks.
            if (level.m_46467_() % ATTACK_COOLDOWN_TICKS == 0L && farm.hasSword()) {
                Player owner = farm.getSwordOwner(serverLevel);
                // An offline owner skips the attack, leaving the cooldown untouched.
                if (owner != null) {
                    farm.generateDrops(owner, false);
                }
            }
        }
    }
}
