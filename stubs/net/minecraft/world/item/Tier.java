// Stand-in for net.minecraft.world.item.Tier (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item;

public interface Tier {
    int m_6609_();
}
