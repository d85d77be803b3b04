/*
 * Lets a player manage and trade with the villagers stored in a trading hall block entity. The
 * menu shows two of the hall's own slots, two trade input slots kept in a SimpleContainer that
 * belongs to this menu, a result slot, and the player's inventory. The current choice is held as a
 * villager index and an offer index. Button ids arriving through m_6366_ either change that choice
 * or run hall operations, then rebuild displayedVillagers and send the updated hall to the player.
 * Any change to the inputs or to the choice recomputes the result slot, and taking from the result
 * slot runs completeTrade.
 */
package com.galrerio.simple_sr.menu;

import com.galrerio.simple_sr.Network;
import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.VillagerTradingHallBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class VillagerTradingHallMenu extends AbstractContainerMenu {
    private final VillagerTradingHallBlockEntity hall;
    /**
     * Overrides the container's change hook so that every change to the two input stacks
     * recomputes the result slot straight away.
     */
    private final SimpleContainer tradeInputs = new SimpleContainer(2) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            updateResult();
        }
    };
    /**
     * Holds only the preview of the chosen offer's output; updateResult rewrites it.
     */
    private final SimpleContainer result = new SimpleContainer(1);
    /**
     * A value of -1 means nothing is chosen. The sort and remove buttons reset both indices
     * together, because a new list order makes old indices point at other villagers or offers.
     */
    private int selectedVillager = -1;
    private int selectedOffer = -1;
    /**
     * A copy of the hall's records, rebuilt by copyVillagersForDisplay after each change; lookups
     * fall back to it when the live hall list is not used.
     */
    private final List<VillagerTradingHallBlockEntity.VillagerRecord> displayedVillagers = new ArrayList<>();

    /**
     * Client-side constructor. The buffer first locates the hall, then may carry a tag that is
     * loaded into the hall. The villager list is copied again afterwards, so the copy made by the
     * delegated constructor is replaced with the synced data.
     */
    public VillagerTradingHallMenu(int id, Inventory inv, FriendlyByteBuf data) {
        this(id, inv, getHall(inv, data));
        CompoundTag tag = data.m_130260_();
        if (tag != null) {
            hall.m_142466_(tag);
        }
        copyVillagersForDisplay();
    }

    public VillagerTradingHallMenu(int id, Inventory inv, VillagerTradingHallBlockEntity hall) {
        super(ModMenuTypes.VILLAGER_TRADING_HALL_MENU.get(), id);
        this.hall = hall;
        copyVillagersForDisplay();
        // Menu slot indices: 0 and 1 are hall slots, 2 and 3 the trade inputs, 4 the result, 5 to
        // 31 the player's main rows, and 32 to 40 the hotbar; m_7648_ relies on this order. Slot 0
        // accepts only Items.f_42601_ stacks, and slot 1 accepts only what isWorkstation allows.
        m_38897_(new Slot(hall, 0, 8, 18) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42601_);
            }
        });
        m_38897_(new Slot(hall, 1, 26, 18) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return VillagerTradingHallBlockEntity.isWorkstation(stack);
            }
        });
        m_38897_(new Slot(tradeInputs, 0, 218, 50));
        m_38897_(new Slot(tradeInputs, 1, 244, 50));
        m_38897_(new ResultSlot(result, 0, 304, 50));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main rows start at inventory index 9. For example, row 1, column 2 is inventory
                // index 9 + 2 + 9 = 20, placed at x 226 and y 138.
                m_38897_(new Slot(inv, 9 + col + row * 9, 190 + col * 18, 120 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inv, col, 190 + col * 18, 178));
        }
    }

    /**
     * Output slot that refuses every stack placed into it; its player/stack hook runs
     * completeTrade, so the inputs are charged and the hall records the trade.
     */
    private class ResultSlot extends Slot {
        ResultSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }

        @Override
        public void m_142406_(Player player, ItemStack stack) {
            completeTrade(player);
        }
    }

    /**
     * Throws rather than returning null, because every other method uses hall without checking it.
     */
    private static VillagerTradingHallBlockEntity getHall(Inventory inv, FriendlyByteBuf data) {
        if (inv.f_35978_.m_9236_().m_7702_(data.m_130135_()) instanceof VillagerTradingHallBlockEntity hall) {
            return hall;
        }
        throw new IllegalStateException("Villager trading hall is missing");
    }

    public VillagerTradingHallBlockEntity getHall() {
        return hall;
    }

    public void rename(int index, String name) {
        hall.rename(index, name);
    }

    /**
     * Applies a hall tag received from the network. If the new list is shorter, the villager index
     * is cleared; for example, with villager 4 chosen and only 3 records, selectedVillager becomes
     * -1.
     */
    public void applyHallSync(CompoundTag tag) {
        hall.m_142466_(tag);
        copyVillagersForDisplay();
        if (selectedVillager >= displayedVillagers.size()) {
            selectedVillager = -1;
        }
        updateResult();
    }

    public void submitFromNetwork(Player player) {
        // The display copy is rebuilt, and m_38946_ runs, only when submit reports success.
        if (hall.submit()) {
            copyVillagersForDisplay();
            m_38946_();
        }
    }

    public int getSelectedVillager() {
        return selectedVillager;
    }

    public int getSelectedOffer() {
        return selectedOffer;
    }

    public List<VillagerTradingHallBlockEntity.VillagerRecord> getDisplayedVillagers() {
        return displayedVillagers;
    }

    /**
     * When the hall's level exists, its f_46443_ flag is false and the index fits the live list,
     * the live record is read from the hall. Otherwise the method falls back to
     * displayedVillagers, and returns null when the index fits neither list.
     */
    public VillagerTradingHallBlockEntity.VillagerRecord getSelectedVillagerRecord() {
        if (selectedVillager < 0) return null;
        if (hall.m_58904_() != null && !hall.m_58904_().f_46443_ && selectedVillager < hall.getVillagers().size()) {
            return hall.getVillagers().get(selectedVillager);
        }
        return selectedVillager < displayedVillagers.size() ? displayedVillagers.get(selectedVillager) : null;
    }

    /**
     * Uses the same lookup as getSelectedVillagerRecord but never returns null. When nothing
     * matches it returns a new empty MerchantOffers, so callers can use size() directly.
     */
    public MerchantOffers getSelectedOffers() {
        if (selectedVillager < 0) return new MerchantOffers();
        if (hall.m_58904_() != null && !hall.m_58904_().f_46443_ && selectedVillager < hall.getVillagers().size()) {
            return hall.getVillagers().get(selectedVillager).offers;
        }
        return selectedVillager < displayedVillagers.size() ? displayedVillagers.get(selectedVillager).offers : new MerchantOffers();
    }

    public void selectVillager(int index) {
        // Out-of-range indices are ignored and the old choice is kept. A new villager clears the
        // offer index, because offer indices belong to the previous villager.
        if (index >= 0 && index < displayedVillagers.size()) {
            selectedVillager = index;
            selectedOffer = -1;
            updateResult();
        }
    }

    public void selectOffer(int index) {
        // The bound is checked against the current villager's offers, so with no villager chosen
        // every index is rejected.
        if (index >= 0 && index < getSelectedOffers().size()) {
            selectedOffer = index;
            updateResult();
        }
    }

    // Button ids: 100-199 select villager, 200-299 select offer, 300/301 sort,
    // 302 refresh offers, 303 submit, 400-449 remove villager.
    @Override
    public boolean m_6366_(Player player, int id) {
        // For example, id 103 selects villager 3 and id 257 selects offer 57.
        if (id >= 100 && id < 200) {
            selectVillager(id - 100);
            return true;
        }
        if (id >= 200 && id < 300) {
            selectOffer(id - 200);
            return true;
        }
        // Both sort directions reorder the hall's list, so the choice is dropped and a server
        // player is sent the new hall state.
        if (id == 300) {
            hall.sort(false);
            copyVillagersForDisplay();
            selectedVillager = -1;
            selectedOffer = -1;
            updateResult();
            if (player instanceof ServerPlayer p) Network.syncTradingHall(p, hall);
            return true;
        }
        if (id == 301) {
            hall.sort(true);
            copyVillagersForDisplay();
            selectedVillager = -1;
            selectedOffer = -1;
            updateResult();
            if (player instanceof ServerPlayer p) Network.syncTradingHall(p, hall);
            return true;
        }
        // A refresh is allowed only for a chosen villager whose live record has xp 0. Otherwise
        // the id falls through the later checks and the method ends by returning false.
        if (id == 302 && selectedVillager >= 0 && selectedVillager < hall.getVillagers().size() && hall.getVillagers().get(selectedVillager).xp == 0) {
            hall.refresh(selectedVillager);
            copyVillagersForDisplay();
            selectedOffer = -1;
            updateResult();
            if (player instanceof ServerPlayer p) {
                p.f_8906_.m_9829_(ClientboundBlockEntityDataPacket.m_195640_(hall));
                Network.syncTradingHall(p, hall);
            }
            return true;
        }
        if (id == 303) {
            // The return value reports whether submit succeeded; a failed submit returns false and
            // sends nothing.
            boolean submitted = hall.submit();
            if (submitted) {
                copyVillagersForDisplay();
            }
            if (submitted && player instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_8906_.m_9829_(ClientboundBlockEntityDataPacket.m_195640_(hall));
                Network.syncTradingHall(serverPlayer, hall);
            }
            return submitted;
        }
        // For example, id 402 removes villager 2. The id counts as handled (true) even when
        // removal fails, but the choice and the sync change only on success.
        if (id >= 400 && id < 450) {
            int index = id - 400;
            if (hall.removeVillager(index)) {
                copyVillagersForDisplay();
                selectedVillager = -1;
                selectedOffer = -1;
                updateResult();
                if (player instanceof ServerPlayer serverPlayer) Network.syncTradingHall(serverPlayer, hall);
            }
            return true;
        }
        return false;
    }

    public void updateResult() {
        ItemStack output = ItemStack.f_41583_;
        // The output stays empty unless the offer index fits the current villager's list, the
        // offer is not flagged by m_45380_, and m_45355_ accepts both inputs.
        if (selectedOffer >= 0 && selectedOffer < getSelectedOffers().size()) {
            MerchantOffer offer = getSelectedOffers().get(selectedOffer);
            if (!offer.m_45380_() && offer.m_45355_(tradeInputs.m_8020_(0), tradeInputs.m_8020_(1))) {
                output = offer.m_45368_().m_41777_();
            }
        }
        result.m_6836_(0, output);
    }

    /**
     * Rebuilds the list from scratch, with one new VillagerRecord per hall record. Each keeps the
     * name, profession, xp and level, and wraps the offers in a new MerchantOffers.
     */
    private void copyVillagersForDisplay() {
        displayedVillagers.clear();
        for (VillagerTradingHallBlockEntity.VillagerRecord source : hall.getVillagers()) {
            displayedVillagers.add(new VillagerTradingHallBlockEntity.VillagerRecord(source.name, source.profession, new MerchantOffers(source.offers.m_45388_()), source.xp, source.level));
        }
    }

    private void completeTrade(Player player) {
        // Does nothing unless a villager and a valid offer are chosen and the offer still accepts
        // the current inputs.
        if (selectedVillager < 0 || selectedOffer < 0 || selectedOffer >= getSelectedOffers().size()) return;
        MerchantOffer offer = getSelectedOffers().get(selectedOffer);
        ItemStack first = tradeInputs.m_8020_(0);
        ItemStack second = tradeInputs.m_8020_(1);
        if (!offer.m_45355_(first, second)) return;
        // The offer works on the two stacks read from the inputs. Writing them back makes the
        // container register the change, which through the override also reruns updateResult.
        offer.m_45361_(first, second);
        tradeInputs.m_6836_(0, first);
        tradeInputs.m_6836_(1, second);
        // hall.trade receives the villager index and the offer after the inputs are charged; the
        // result slot is then recomputed from what remains.
        hall.trade(selectedVillager, offer, player);
        updateResult();
        m_38946_();
        if (player instanceof ServerPlayer serverPlayer) Network.syncTradingHall(serverPlayer, hall);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Routes a stack by slot index. The result (4) goes to the player slots, searched from the
        // end, then runs the take hook so the trade completes. Player slots (5 and up) go only to
        // the trade inputs 2 and 3. Hall slots and inputs go to the player slots. Returns an empty
        // stack when nothing moved, otherwise a copy of the original.
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack copy = slot.m_7993_().m_41777_();
        if (index == 4) {
            if (!m_38903_(slot.m_7993_(), 5, f_38839_.size(), true)) return ItemStack.f_41583_;
            slot.m_142406_(player, slot.m_7993_());
        } else if (index >= 5) {
            if (!m_38903_(slot.m_7993_(), 2, 4, false)) return ItemStack.f_41583_;
        } else if (!m_38903_(slot.m_7993_(), 5, f_38839_.size(), true)) {
            return ItemStack.f_41583_;
        }
        // After a move, the source slot is set empty if nothing is left, or else m_6654_ is
        // called.
        if (slot.m_7993_().m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // tradeInputs belongs only to this menu, so after the base handling its stacks are passed
        // to m_150411_ together with the player.
        m_150411_(player, tradeInputs);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Checks through m_38889_ against the hall's own level and position and the
        // VILLAGER_TRADING_HALL block.
        return m_38889_(ContainerLevelAccess.m_39289_(player.m_9236_(), hall.m_58899_()), player, ModBlocks.VILLAGER_TRADING_HALL.get());
    }
}
