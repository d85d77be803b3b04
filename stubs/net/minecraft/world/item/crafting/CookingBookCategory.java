// Stand-in for net.minecraft.world.item.crafting.CookingBookCategory (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.crafting;

public enum CookingBookCategory {
    MISC
}
