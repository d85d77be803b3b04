// Stand-in for net.minecraftforge.common.util.INBTSerializable (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {
}
