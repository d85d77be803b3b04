/*
 * Runs a container of 54 storage slots plus one sword slot that simulates killing zombified
 * piglins: each attack rolls the "minecraft:entities/zombified_piglin" loot table with a sword,
 * stores the drops and adds experience. Attacks come either from the static tick, using the stored
 * sword on behalf of the recorded sword owner, or from generateDrops(player), using the player's
 * held sword when it is a SwordItem. Both paths share the lastAttackTick cooldown. Stored
 * experience is paid out in chunks each tick to one player registered through
 * startExperienceExtraction. Sword ownership is recorded on the server side, while the client only
 * mirrors the owner's name.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.MachineDeployment;
import com.galrerio.simple_sr.block.ZombifiedPiglinTowerBlock;
import com.galrerio.simple_sr.menu.ZombifiedPiglinTowerMenu;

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
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Slots 0 to 53 hold loot and slot 54 (SWORD_SLOT) holds the sword, which gives the SLOT_COUNT of
 * 55 used by the Container methods and the saved item list.
 */
public class ZombifiedPiglinTowerBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int STORAGE_SLOTS = 54;
    public static final int SWORD_SLOT = STORAGE_SLOTS;
    private static final int SLOT_COUNT = STORAGE_SLOTS + 1;
    private static final int EXPERIENCE_PER_PIGLIN = 5;
    /**
     * Serves both as the modulus for the tick schedule and as the minimum gap in generateDrops, so
     * tick-driven attacks fall on game times divisible by 12.
     */
    private static final long ATTACK_INTERVAL_TICKS = 12;

    private final NonNullList<ItemStack> items = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Long.MIN_VALUE means no attack has happened yet; loading also falls back to it when the tag
     * has no last_attack_tick.
     */
    private long lastAttackTick = Long.MIN_VALUE;
    private @Nullable UUID swordOwner;
    /**
     * Kept apart from the UUID so a name can be shown without looking up the player; the empty
     * string means no owner.
     */
    private String swordOwnerName = "";
    private int storedExperience;
    /**
     * Held only in memory and never written by the save method, so extraction ends once the block
     * entity is reloaded.
     */
    private @Nullable UUID experienceExtractor;

    public ZombifiedPiglinTowerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ZOMBIFIED_PIGLIN_TOWER_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.zombified_piglin_tower");
    }

    @Override
    public @Nullable AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new ZombifiedPiglinTowerMenu(containerId, inventory, this);
    }

    public boolean isInNetherDimension() {
        return f_58857_ != null && f_58857_.m_46472_() == Level.f_46429_;
    }

    public boolean hasSword() {
        return m_8020_(SWORD_SLOT).m_41720_() instanceof SwordItem;
    }

    /**
     * Returns early when the level's f_46443_ flag is set, so ownership is recorded only on the
     * side that runs the attack tick.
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
     * Counterpart of setSwordOwner that writes only when f_46443_ is set, and changes only the
     * name, never the UUID.
     */
    public void setClientSwordOwnerName(String name) {
        if (f_58857_ != null && f_58857_.f_46443_) {
            swordOwnerName = name;
        }
    }

    /**
     * Looks up the stored UUID through the server's player list; null when no owner is recorded or
     * the lookup finds nobody, in which case the tick skips its attack.
     */
    public @Nullable Player getSwordOwner(ServerLevel serverLevel) {
        return swordOwner == null ? null : serverLevel.m_7654_().m_6846_().m_11259_(swordOwner);
    }

    public void generateDrops(@Nullable Player player) {
        generateDrops(player, true);
    }

    private void generateDrops(@Nullable Player player, boolean useHeldSword) {
        // Outside a ServerLevel, outside the dimension checked by isInNetherDimension, or without
        // a player, nothing happens and the cooldown is left untouched.
        if (!(f_58857_ instanceof ServerLevel serverLevel) || !isInNetherDimension() || player == null) {
            return;
        }

        ItemStack sword = useHeldSword && player.m_21205_().m_41720_() instanceof SwordItem
            ? player.m_21205_()
            : m_8020_(SWORD_SLOT);
        if (!(sword.m_41720_() instanceof SwordItem)) {
            return;
        }

        long gameTime = serverLevel.m_46467_();
        // The sentinel test comes first because gameTime minus Long.MIN_VALUE overflows to a
        // negative number, which is below 12 and would block the first attack. With lastAttackTick
        // at 100, a call at 110 returns (gap 10) and one at 112 goes ahead. Because manual and
        // scheduled attacks share this field, a manual hit also delays the next scheduled one.
        if (lastAttackTick != Long.MIN_VALUE && gameTime - lastAttackTick < ATTACK_INTERVAL_TICKS) {
            return;
        }
        // Set before any loot is rolled, so an attack that is rolled back below still starts the
        // cooldown.
        lastAttackTick = gameTime;

        // Snapshot of the inventory, restored if any drop does not fit
        NonNullList<ItemStack> backup = NonNullList.m_122780_(SLOT_COUNT, ItemStack.f_41583_);
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            backup.set(slot, items.get(slot).m_41777_());
        }

        // The piglin count also scales the experience: two piglins add 2 * EXPERIENCE_PER_PIGLIN =
        // 10.
        int piglins = 1 + serverLevel.m_213780_().m_188503_(2);
        ResourceLocation lootTableId = new ResourceLocation("minecraft", "entities/zombified_piglin");
        LootTable lootTable = serverLevel.m_7654_().m_278653_().m_278676_(lootTableId);
        // Each piglin gets its own entity and loot roll, and all drops go into the same storage
        // slots. A failure at any point restores the snapshot taken before the first piglin, so no
        // partial loot remains and neither the sword nor storedExperience changes.
        for (int index = 0; index < piglins; index++) {
            ZombifiedPiglin piglin = EntityType.f_20531_.m_20615_(serverLevel);
            if (piglin == null) {
                restore(backup);
                return;
            }

            // The piglin is placed at the block's centre and handed the player through m_6598_
            // before its loot context is built; here it only feeds the loot context and is not
            // added to the level.
            piglin.m_146884_(Vec3.m_82512_(f_58858_));
            piglin.m_6598_(player);
            LootParams.Builder lootParams = new LootParams.Builder(serverLevel)
                .m_287286_(LootContextParams.f_81455_, piglin)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_))
                .m_287286_(LootContextParams.f_81457_, serverLevel.m_269111_().m_269075_(player))
                .m_287286_(LootContextParams.f_81461_, m_58900_())
                .m_287286_(LootContextParams.f_81462_, this)
                .m_287286_(LootContextParams.f_81463_, sword.m_41777_())
                .m_287286_(LootContextParams.f_81464_, 0.0F);
            // The player is also passed under three more keys besides the damage source, and the
            // params are then built against the f_81420_ set.
            lootParams.m_287286_(LootContextParams.f_81458_, player)
                .m_287286_(LootContextParams.f_81459_, player)
                .m_287286_(LootContextParams.f_81456_, player);
            LootParams params = lootParams.m_287235_(LootContextParamSets.f_81420_);
            List<ItemStack> drops = getRandomItemsWithSword(lootTable, params, player, sword);
            for (ItemStack drop : drops) {
                // A non-empty remainder from insertStack means this drop did not fully fit.
                if (!insertStack(drop.m_41777_()).m_41619_()) {
                    restore(backup);
                    return;
                }
            }
        }

        // Reached only after every drop fits. When the sword has no level of Enchantments.f_44962_
        // and m_220157_(1, ...) returns true, m_41774_(1) is applied to it. For a held sword this
        // changes the player's own stack; for the stored sword it changes slot 54.
        if (EnchantmentHelper.m_44843_(Enchantments.f_44962_, sword) == 0 && sword.m_220157_(1, serverLevel.m_213780_(), null)) {
            sword.m_41774_(1);
        }
        m_6596_();
        storedExperience += piglins * EXPERIENCE_PER_PIGLIN;
    }

    /**
     * Rolls the loot table while the sword sits in the player's main hand. If the held stack is
     * already the same instance, it rolls directly. Otherwise it swaps the sword in for the roll
     * and puts back a copy of the previous stack in finally, so the swap is undone even if the
     * roll throws.
     */
    private List<ItemStack> getRandomItemsWithSword(LootTable lootTable, LootParams params, Player player, ItemStack sword) {
        if (player.m_21205_() == sword) {
            return lootTable.m_287195_(params);
        }

        ItemStack original = player.m_21205_().m_41777_();
        player.m_21008_(InteractionHand.MAIN_HAND, sword);
        try {
            return lootTable.m_287195_(params);
        } finally {
            player.m_21008_(InteractionHand.MAIN_HAND, original);
        }
    }

    public int getStoredExperience() {
        return storedExperience;
    }

    /**
     * A later call from another player replaces the current extractor, so only one player receives
     * experience at a time.
     */
    public void startExperienceExtraction(Player player) {
        experienceExtractor = player.m_20148_();
    }

    /**
     * Only the registered extractor can stop extraction; a call from any other player leaves it in
     * place.
     */
    public void stopExperienceExtraction(Player player) {
        if (player.m_20148_().equals(experienceExtractor)) {
            experienceExtractor = null;
        }
    }

    /**
     * Called on every deployed server tick, before the attack schedule check. Pays out at most 100
     * per tick, so 250 stored goes out as 100, 100, then 50 over three ticks. An extractor the
     * server cannot find is cleared so the lookup is not repeated.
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
        Direction facing = m_58900_().m_61143_(ZombifiedPiglinTowerBlock.FACING);
        return Vec3.m_82512_(f_58858_).m_82520_(facing.m_122429_() * 0.56, 0.0D, facing.m_122431_() * 0.56);
    }

    /**
     * Puts the snapshot's own stacks back into items; the snapshot is dropped afterwards, so no
     * further copy is made.
     */
    private void restore(NonNullList<ItemStack> backup) {
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            items.set(slot, backup.get(slot));
        }
    }

    /**
     * Works on a copy of the incoming stack and returns whatever could not be placed. Searches
     * only storage slots 0 to 53 in index order, never the sword slot. An empty slot takes the
     * whole remainder; a stack matching per ItemStack.m_150942_ that is below its m_41741_ limit
     * takes as much as its gap allows. For example, a remainder of 10 against a matching stack at
     * 60 with limit 64 moves 4 and carries 6 on to later slots.
     */
    private ItemStack insertStack(ItemStack stack) {
        ItemStack remainder = stack.m_41777_();
        for (int slot = 0; slot < STORAGE_SLOTS && !remainder.m_41619_(); slot++) {
            ItemStack current = items.get(slot);
            if (current.m_41619_()) {
                items.set(slot, remainder.m_41777_());
                remainder.m_41764_(0);
            } else if (ItemStack.m_150942_(current, remainder) && current.m_41613_() < current.m_41741_()) {
                int amount = Math.min(remainder.m_41613_(), current.m_41741_() - current.m_41613_());
                current.m_41769_(amount);
                remainder.m_41774_(amount);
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
        ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        if (!removed.m_41619_()) {
            m_6596_();
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The passed stack object itself is stored and then capped to m_6893_, so the caller's
        // stack is altered.
        stack.m_41764_(Math.min(stack.m_41613_(), m_6893_()));
        m_6596_();
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // The sword slot accepts only SwordItem stacks, storage slots accept any stack, and any
        // other index is refused.
        return slot == SWORD_SLOT ? stack.m_41720_() instanceof SwordItem : slot >= 0 && slot < STORAGE_SLOTS;
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        // Covers all 55 entries, so the sword slot is emptied too.
        items.replaceAll(stack -> ItemStack.f_41583_);
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        Containers.m_19002_(level, pos, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        // The owner UUID and name are written only when set, so a tag without them loads back as
        // no owner.
        tag.m_128356_("last_attack_tick", lastAttackTick);
        tag.m_128405_("stored_experience", storedExperience);
        if (swordOwner != null) {
            tag.m_128362_("sword_owner", swordOwner);
        }
        if (!swordOwnerName.isEmpty()) {
            tag.m_128359_("sword_owner_name", swordOwnerName);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, items);
        lastAttackTick = tag.m_128441_("last_attack_tick") ? tag.m_128454_("last_attack_tick") : Long.MIN_VALUE;
        swordOwner = tag.m_128403_("sword_owner") ? tag.m_128342_("sword_owner") : null;
        swordOwnerName = tag.m_128461_("sword_owner_name");
        storedExperience = tag.m_128451_("stored_experience");
    }

    /**
     * Does nothing unless MachineDeployment.isDeployed holds for the position. On the server,
     * experience is paid out every tick, while an attack is tried only on game times divisible by
     * ATTACK_INTERVAL_TICKS, with a SwordItem in slot 54 and an owner found. Passing false makes
     * generateDrops use the stored sword rather than whatever the owner is holding.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ZombifiedPiglinTowerBlockEntity blockEntity) {
        if (!MachineDeployment.isDeployed(level, pos)) {
            return;
        }

        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            blockEntity.extractExperience(serverLevel);
            if (level.m_46467_() % ATTACK_INTERVAL_TICKS != 0 || !blockEntity.hasSword()) {
                return;
            }

            Player owner = blockEntity.getSwordOwner(serverLevel);
            if (owner != null) {
                blockEntity.generateDrops(owner, false);
            }
        }
    }
}
