/*
 * Keeps a two-slot input container plus a list of up to 50 stored villager records, each with a
 * name, profession, level, xp and offer list. submit consumes one item from each slot to add a
 * record whose first offers come from a temporary villager entity, and trade, recordTrade and
 * refresh later grow or rebuild those offers. Every change to the record list marks the entity
 * with m_6596_ and most also call syncClient. m_183515_ and m_142466_ round-trip the slots and
 * records through NBT, and saveForItem reuses the same writer.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.block.VillagerTradingHallBlock;
import com.galrerio.simple_sr.menu.VillagerTradingHallMenu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class VillagerTradingHallBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * Fixed at two slots, both starting as ItemStack.f_41583_; slot 0 holds the item submit
     * requires and slot 1 the workstation block item.
     */
    private final NonNullList<ItemStack> inputs = NonNullList.m_122780_(2, ItemStack.f_41583_);
    /**
     * getVillagers hands out this live list, so callers that edit it bypass m_6596_ and
     * syncClient.
     */
    private final List<VillagerRecord> villagers = new ArrayList<>();

    public VillagerTradingHallBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.VILLAGER_TRADING_HALL_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.simple_sr.villager_trading_hall");
    }

    @Override
    public @Nullable AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new VillagerTradingHallMenu(id, inv, this);
    }

    @Override
    public int m_6643_() {
        return 2;
    }

    @Override
    public boolean m_7983_() {
        // True only when both slots report m_41619_.
        return inputs.get(0).m_41619_() && inputs.get(1).m_41619_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return inputs.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        return ContainerHelper.m_18969_(inputs, slot, amount);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack s = ContainerHelper.m_18966_(inputs, slot);
        m_6596_();
        return s;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // The stored stack is a copy, so later edits to the caller's stack do not reach the slot;
        // its count is clamped, e.g. 80 with an m_41741_ of 64 is stored as 64.
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(Math.min(copy.m_41741_(), copy.m_41613_()));
        inputs.set(slot, copy);
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        inputs.set(0, ItemStack.f_41583_);
        inputs.set(1, ItemStack.f_41583_);
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        Containers.m_19002_(level, pos, this);
    }

    public List<VillagerRecord> getVillagers() {
        return villagers;
    }

    public boolean removeVillager(int index) {
        // Out-of-range indices change nothing and return false, so callers can tell a no-op apart.
        if (index < 0 || index >= villagers.size()) return false;
        villagers.remove(index);
        m_6596_();
        syncClient();
        return true;
    }

    public CompoundTag saveForItem() {
        CompoundTag tag = new CompoundTag();
        // Produces exactly the data m_183515_ writes, so a tag saved here can be read back by
        // m_142466_.
        m_183515_(tag);
        return tag;
    }

    public static boolean isWorkstation(ItemStack stack) {
        // An item counts as a workstation when the registry id of its block maps to a profession
        // in professionFor.
        return professionFor(BuiltInRegistries.f_256975_.m_7981_(Block.m_49814_(stack.m_41720_()))) != null;
    }

    public void refresh(int index) {
        // Bails out without a level because generateOffers needs one to build its temporary
        // villager.
        if (index < 0 || index >= villagers.size() || f_58857_ == null) return;
        VillagerRecord record = villagers.get(index);
        MerchantOffers offers = new MerchantOffers();
        // Rebuilds every tier up to the record's level, e.g. level 3 yields the level 1, 2 and 3
        // batches in that order; the level stays but xp resets to 0.
        for (int level = 1; level <= record.level; level++) offers.addAll(generateOffers(record.profession, level));
        record.offers.clear();
        record.offers.addAll(offers);
        record.xp = 0;
        m_6596_();
        syncClient();
    }

    public boolean submit() {
        // Caps the hall at 50 records before any input is consumed.
        if (villagers.size() >= 50) return false;
        if (!inputs.get(0).m_150930_(Items.f_42601_) || inputs.get(1).m_41619_()) return false;
        VillagerProfession profession = professionFor(BuiltInRegistries.f_256975_.m_7981_(Block.m_49814_(inputs.get(1).m_41720_())));
        // The f_35585_ profession is rejected even though professionFor never returns it.
        if (profession == null || profession == VillagerProfession.f_35585_) return false;

        MerchantOffers offers = generateOffers(profession, 1);
        // The default name is a fixed prefix plus the new list size, e.g. the third record gets 3;
        // after a removal the number can repeat an existing name.
        villagers.add(new VillagerRecord("村民" + (villagers.size() + 1), profession, offers, 0));
        // One item is taken from each slot only after every check has passed, so a rejected submit
        // leaves the inputs untouched.
        inputs.get(0).m_41774_(1);
        inputs.get(1).m_41774_(1);
        m_6596_();
        syncClient();
        return true;
    }

    private void syncClient() {
        // Runs only when a level is set and its f_46443_ flag is false, sending the unchanged
        // state as both old and new with flag 3.
        if (f_58857_ != null && !f_58857_.f_46443_) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    public int recordTrade(MerchantOffer offer) {
        for (VillagerRecord record : villagers) {
            // Matches by identity, so only the exact offer instance held in a record counts; the
            // first record holding it gets the xp, and the method returns that record's new xp or
            // 0 when none holds it.
            if (record.offers.stream().anyMatch(o -> o == offer)) {
                record.xp += offer.m_45379_();
                if (f_58857_ instanceof ServerLevel serverLevel) {
                    Direction dir = m_58900_().m_61143_(VillagerTradingHallBlock.FACING);
                    // The orb spawns 0.55 blocks out from the block centre along the FACING
                    // direction, e.g. for a facing with x step 1 and z step 0 it lands at centre
                    // plus 0.55 on x.
                    Vec3 pos = Vec3.m_82512_(f_58858_).m_82520_(dir.m_122429_() * 0.55, 0.0, dir.m_122431_() * 0.55);
                    ExperienceOrb.m_147082_(serverLevel, pos, offer.m_45379_());
                }
                m_6596_();
                syncClient();
                return record.xp;
            }
        }
        return 0;
    }

    public void trade(int index, MerchantOffer offer, Player player) {
        if (index < 0 || index >= villagers.size()) return;
        VillagerRecord record = villagers.get(index);
        // Offers not found in this record's list are ignored, so nothing is counted or spawned for
        // them.
        if (!record.offers.contains(offer)) return;
        offer.m_45374_();
        record.xp += offer.m_45379_();
        int oldLevel = record.level;
        while (record.level < 5 && record.xp >= levelThreshold(record.level + 1)) record.level++;
        // Only tiers newly reached are appended, so offers from earlier tiers keep their state.
        for (int level = oldLevel + 1; level <= record.level; level++) appendOffers(record, level);
        if (f_58857_ instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, f_58858_.m_7494_(), SoundEvents.f_12509_, SoundSource.NEUTRAL, 1.0f, 1.0f);
        }
        if (f_58857_ instanceof ServerLevel serverLevel) {
            Direction dir = m_58900_().m_61143_(VillagerTradingHallBlock.FACING);
            Vec3 pos = Vec3.m_82512_(f_58858_).m_82520_(dir.m_122429_() * 0.55, 0.0, dir.m_122431_() * 0.55);
            ExperienceOrb.m_147082_(serverLevel, pos, offer.m_45379_());
        }
        m_6596_();
    }

    private int levelThreshold(int level) {
        // Maps the level being entered to the total xp it needs; level 5 and any other value fall
        // to the default of 250.
        return switch (level) {
            case 2 -> 10;
            case 3 -> 70;
            case 4 -> 150;
            default -> 250;
        };
    }

    private void appendOffers(VillagerRecord record, int level) {
        record.offers.addAll(generateOffers(record.profession, level));
    }

    private MerchantOffers generateOffers(VillagerProfession profession, int level) {
        // A throwaway villager in this level is given the requested profession and level, its
        // offer list is cleared and refilled by m_7604_, and the result is copied out through
        // m_45388_ into a new MerchantOffers.
        StoredVillager stored = new StoredVillager(f_58857_);
        stored.m_34375_(new VillagerData(VillagerType.f_35821_, profession, level));
        stored.regenerate();
        return new MerchantOffers(stored.m_6616_().m_45388_());
    }

    private static @Nullable VillagerProfession professionFor(@Nullable ResourceLocation id) {
        // Thirteen name strings map to professions; a null id or any other string gives null,
        // which callers treat as not a workstation.
        if (id == null) return null;
        return switch (id.m_135815_()) {
            case "composter" -> VillagerProfession.f_35590_;
            case "smoker" -> VillagerProfession.f_35587_;
            case "blast_furnace" -> VillagerProfession.f_35586_;
            case "smithing_table" -> VillagerProfession.f_35598_;
            case "grindstone" -> VillagerProfession.f_35599_;
            case "lectern" -> VillagerProfession.f_35594_;
            case "brewing_stand" -> VillagerProfession.f_35589_;
            case "cauldron" -> VillagerProfession.f_35593_;
            case "barrel" -> VillagerProfession.f_35591_;
            case "stonecutter" -> VillagerProfession.f_35595_;
            case "cartography_table" -> VillagerProfession.f_35588_;
            case "fletching_table" -> VillagerProfession.f_35592_;
            case "loom" -> VillagerProfession.f_35597_;
            default -> null;
        };
    }

    public void sort(boolean byProfession) {
        // List.sort is stable, so records with equal keys keep their order; positions change, so
        // index-based calls made afterwards address the new order.
        villagers.sort(byProfession ? Comparator.comparing(v -> BuiltInRegistries.f_256735_.m_7981_(v.profession).m_135815_()) : Comparator.comparing(v -> v.name));
        m_6596_();
        syncClient();
    }

    public void rename(int index, String name) {
        if (index < 0 || index >= villagers.size()) return;
        // Names are cut to their first 10 chars, e.g. "abcdefghijkl" becomes "abcdefghij"; shorter
        // names are kept whole.
        villagers.get(index).name = name.substring(0, Math.min(10, name.length()));
        m_6596_();
        syncClient();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The slot stacks go in first, then one compound per record under "Villagers" with keys
        // Name, Profession, Offers, Xp and Level, in list order.
        ContainerHelper.m_18973_(tag, inputs);
        ListTag list = new ListTag();
        for (VillagerRecord r : villagers) {
            CompoundTag c = new CompoundTag();
            c.m_128359_("Name", r.name);
            c.m_128359_("Profession", BuiltInRegistries.f_256735_.m_7981_(r.profession).toString());
            c.m_128365_("Offers", r.offers.m_45388_());
            c.m_128405_("Xp", r.xp);
            c.m_128405_("Level", r.level);
            list.add(c);
        }
        tag.m_128365_("Villagers", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ContainerHelper.m_18980_(tag, inputs);
        // Clearing first makes loading replace the list rather than append to it.
        villagers.clear();
        ListTag list = tag.m_128437_("Villagers", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.m_128728_(i);
            VillagerProfession profession = BuiltInRegistries.f_256735_.m_7745_(new ResourceLocation(c.m_128461_("Profession")));
            // Entries whose profession lookup gives null are dropped, so the loaded list can be
            // shorter than the saved one.
            if (profession == null) continue;
            // A missing Level reads as 1 and any stored value is clamped to 1 through 5, e.g. 9
            // becomes 5.
            int level = c.m_128441_("Level") ? Math.max(1, Math.min(5, c.m_128451_("Level"))) : 1;
            MerchantOffers offers = new MerchantOffers(c.m_128469_("Offers"));
            while (offers.size() > level * 2) offers.remove(offers.size() - 1);
            villagers.add(new VillagerRecord(c.m_128461_("Name"), profession, offers, c.m_128451_("Xp"), level));
        }
    }

    private static class StoredVillager extends Villager {
        /**
         * Exists only so generateOffers can drive offer generation on an entity that is never
         * added to the world.
         */
        StoredVillager(Level level) { super(EntityType.f_20492_, level); }
        void regenerate() {
            m_6616_().clear();
            m_7604_();
        }
    }

    /**
     * The profession and offers references are final but the offer list itself is edited in place
     * by refresh and appendOffers, while name, xp and level are reassigned directly.
     */
    public static class VillagerRecord {
        public String name;
        public final VillagerProfession profession;
        public final MerchantOffers offers;
        public int xp;
        public int level;

        public VillagerRecord(String name, VillagerProfession profession, MerchantOffers offers, int xp) {
            // Records created without a level start at level 1.
            this(name, profession, offers, xp, 1);
        }

        public VillagerRecord(String name, VillagerProfession profession, MerchantOffers offers, int xp, int level) {
            this.name = name;
            this.profession = profession;
            this.offers = offers;
            this.xp = xp;
            this.level = level;
        }
    }
}
