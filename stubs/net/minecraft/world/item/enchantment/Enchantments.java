// Stand-in for net.minecraft.world.item.enchantment.Enchantments (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final Enchantment f_44962_ = register("mending", 1);
    // Further vanilla enchantments (readable names; not named by the mod).
    public static final Enchantment UNBREAKING = register("unbreaking", 3);

    private static Enchantment register(String id, int maxLevel) {
        return new Enchantment(new ResourceLocation("minecraft", id), maxLevel);
    }
}
