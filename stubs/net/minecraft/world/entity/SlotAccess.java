// Stand-in for net.minecraft.world.entity.SlotAccess (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity;


/**
 * This is empty here, while Minecraft's SlotAccess declares get and set.
 */
public interface SlotAccess {
}
