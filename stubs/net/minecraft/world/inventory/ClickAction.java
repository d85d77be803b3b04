// Stand-in for net.minecraft.world.inventory.ClickAction (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.inventory;

public enum ClickAction {
}
