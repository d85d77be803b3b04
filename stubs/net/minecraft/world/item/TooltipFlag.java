// Stand-in for net.minecraft.world.item.TooltipFlag (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag.Default f_256752_ = new TooltipFlag.Default(false, false);
    record Default(boolean advanced, boolean creative) implements TooltipFlag {
    }
}
