// Stand-in for net.minecraft.world.item.SwordItem (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class SwordItem extends Item {
    private final Tier tier;
    private final float attackDamage;

    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
        this.attackDamage = attackDamageModifier;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Breaking sends no break event, unlike vanilla's main-hand break broadcast.
        stack.m_41622_(1, attacker, entity -> {
        });
        return true;
    }
}
