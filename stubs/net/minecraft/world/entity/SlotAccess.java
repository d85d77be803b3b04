// Stand-in for net.minecraft.world.entity.SlotAccess (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    // get
    ItemStack m_142196_();

    // set
    boolean m_142104_(ItemStack stack);
}
