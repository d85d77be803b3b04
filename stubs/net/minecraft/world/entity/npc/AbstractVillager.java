// Stand-in for net.minecraft.world.entity.npc.AbstractVillager (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends LivingEntity {
    protected MerchantOffers offers;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    // getOffers (Merchant): made on first use by updateTrades.
    public MerchantOffers m_6616_() {
        if (offers == null) {
            offers = new MerchantOffers();
            m_7604_();
        }
        return offers;
    }

    // updateTrades
    protected abstract void m_7604_();

    // Host-internal (addOffersFromItemListings): up to maxNumbers distinct random listings become offers.
    protected void addOffersFromItemListings(MerchantOffers givenOffers, VillagerTrades.ItemListing[] listings, int maxNumbers) {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < listings.length; i++) {
            indexes.add(i);
        }
        if (listings.length > maxNumbers) {
            List<Integer> chosen = new ArrayList<>();
            while (chosen.size() < maxNumbers) {
                // Offers follow draw order here, while the game first gathers the chosen indexes
                // in a hash set.
                chosen.add(indexes.remove(getRandom().m_188503_(indexes.size())));
            }
            indexes = chosen;
        }
        for (int index : indexes) {
            MerchantOffer offer = listings[index].getOffer(this, getRandom());
            if (offer != null) {
                givenOffers.add(offer);
            }
        }
    }
}
