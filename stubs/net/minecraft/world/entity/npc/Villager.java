// Stand-in for net.minecraft.world.entity.npc.Villager (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.npc;

import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData villagerData = new VillagerData(VillagerType.f_35821_, VillagerProfession.f_35585_, 1);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    // setVillagerData (VillagerDataHolder)
    public void m_34375_(VillagerData data) {
        this.villagerData = data;
    }

    // updateTrades: two random listings of the profession's trades at the villager's level (all if fewer).
    @Override
    protected void m_7604_() {
        Map<Integer, VillagerTrades.ItemListing[]> byLevel = VillagerTrades.TRADES.get(villagerData.getProfession());
        if (byLevel == null) {
            return;
        }
        VillagerTrades.ItemListing[] listings = byLevel.get(villagerData.getLevel());
        if (listings != null) {
            addOffersFromItemListings(m_6616_(), listings, 2);
        }
    }
}
