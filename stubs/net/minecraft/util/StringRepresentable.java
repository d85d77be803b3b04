// Stand-in for net.minecraft.util.StringRepresentable (Minecraft 1.20.1 / Forge 47).
package net.minecraft.util;

/**
 * This is empty here, while Minecraft's declares getSerializedName.
 */
public interface StringRepresentable {
}
