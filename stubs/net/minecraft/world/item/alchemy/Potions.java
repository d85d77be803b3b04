// Stand-in for net.minecraft.world.item.alchemy.Potions (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

// Initialized from Items' static init, so the vanilla potions are registered by the bootstrap.
public class Potions {
    public static final Potion EMPTY = register("empty", new Potion(null));
    public static final Potion WATER = register("water", new Potion(null));
    public static final Potion INVISIBILITY = register("invisibility", new Potion(null));
    public static final Potion LONG_INVISIBILITY = register("long_invisibility", new Potion("invisibility"));
    public static final Potion FIRE_RESISTANCE = register("fire_resistance", new Potion(null));

    private static Potion register(String id, Potion potion) {
        return Registry.m_122965_(BuiltInRegistries.f_256980_, new ResourceLocation("minecraft", id), potion);
    }
}
