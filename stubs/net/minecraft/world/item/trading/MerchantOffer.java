// Stand-in for net.minecraft.world.item.trading.MerchantOffer (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.trading;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private boolean rewardExp = true;
    private int specialPriceDiff;
    private int demand;
    private float priceMultiplier;
    private int xp = 1;

    public MerchantOffer(CompoundTag tag) {
        this.baseCostA = ItemStack.m_41712_(tag.m_128469_("buy"));
        this.costB = ItemStack.m_41712_(tag.m_128469_("buyB"));
        this.result = ItemStack.m_41712_(tag.m_128469_("sell"));
        this.uses = tag.m_128451_("uses");
        this.maxUses = tag.m_128425_("maxUses", 99) ? tag.m_128451_("maxUses") : 4;
        if (tag.m_128425_("rewardExp", 1)) {
            this.rewardExp = tag.m_128471_("rewardExp");
        }
        if (tag.m_128425_("xp", 3)) {
            this.xp = tag.m_128451_("xp");
        }
        if (tag.m_128425_("priceMultiplier", 5)) {
            this.priceMultiplier = tag.m_128457_("priceMultiplier");
        }
        this.specialPriceDiff = tag.m_128451_("specialPrice");
        this.demand = tag.m_128451_("demand");
    }

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, costB, result, 0, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp,
            float priceMultiplier) {
        this(costA, costB, result, uses, maxUses, xp, priceMultiplier, 0);
    }

    public MerchantOffer(ItemStack costA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp,
            float priceMultiplier, int demand) {
        this.baseCostA = costA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    // The first cost adjusted by demand and special price, as in MC.
    public ItemStack m_45358_() {
        int base = baseCostA.m_41613_();
        ItemStack cost = baseCostA.m_41777_();
        int extra = Math.max(0, (int) Math.floor((float) (base * demand) * priceMultiplier));
        cost.m_41764_(Math.max(1, Math.min(base + extra + specialPriceDiff, baseCostA.m_41720_().m_41459_())));
        return cost;
    }

    public ItemStack m_45364_() {
        return costB;
    }

    public ItemStack m_45368_() {
        return result;
    }

    public void m_45374_() {
        uses++;
    }

    // isOutOfStock
    public boolean m_45380_() {
        return uses >= maxUses;
    }

    public int m_45379_() {
        return xp;
    }

    // Host-internal name (MC's createTag): buy, buyB, sell, uses, maxUses, rewardExp, xp, priceMultiplier...
    public CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("buy", baseCostA.m_41739_(new CompoundTag()));
        tag.m_128365_("sell", result.m_41739_(new CompoundTag()));
        tag.m_128365_("buyB", costB.m_41739_(new CompoundTag()));
        tag.m_128405_("uses", uses);
        tag.m_128405_("maxUses", maxUses);
        tag.m_128379_("rewardExp", rewardExp);
        tag.m_128405_("xp", xp);
        tag.m_128350_("priceMultiplier", priceMultiplier);
        tag.m_128405_("specialPrice", specialPriceDiff);
        tag.m_128405_("demand", demand);
        return tag;
    }

    public boolean m_45355_(ItemStack first, ItemStack second) {
        return isRequiredItem(first, m_45358_()) && first.m_41613_() >= m_45358_().m_41613_()
                && isRequiredItem(second, costB) && second.m_41613_() >= costB.m_41613_();
    }

    private boolean isRequiredItem(ItemStack offered, ItemStack cost) {
        if (cost.m_41619_() && offered.m_41619_()) {
            return true;
        }
        ItemStack copy = offered.m_41777_();
        if (copy.m_41720_().m_41465_()) {
            copy.m_41721_(copy.m_41773_());
        }
        // The tags must be exactly equal here. In Minecraft, each key of the cost's tag only has
        // to match in the offered copy, so an offered item with extra tag keys passes there but
        // fails in this stub.
        return ItemStack.m_41656_(copy, cost) && (!cost.m_41782_() || copy.m_41782_()
                && Objects.equals(cost.m_41783_(), copy.m_41783_()));
    }

    public boolean m_45361_(ItemStack first, ItemStack second) {
        if (!m_45355_(first, second)) {
            return false;
        }
        first.m_41774_(m_45358_().m_41613_());
        if (!costB.m_41619_()) {
            second.m_41774_(costB.m_41613_());
        }
        return true;
    }
}
