// Stand-in for net.minecraft.world.item.alchemy.Potions (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

// Initialized from Items' static init, so the vanilla potions are registered by the bootstrap.
public class Potions {
    public static final Potion EMPTY = register("empty", new Potion(null));
    public static final Potion WATER = register("water", new Potion(null));
    public static final Potion MUNDANE = register("mundane", new Potion(null));
    public static final Potion THICK = register("thick", new Potion(null));
    public static final Potion AWKWARD = register("awkward", new Potion(null));
    public static final Potion NIGHT_VISION = register("night_vision", new Potion(null));
    public static final Potion LONG_NIGHT_VISION = register("long_night_vision", new Potion("night_vision"));
    public static final Potion INVISIBILITY = register("invisibility", new Potion(null));
    public static final Potion LONG_INVISIBILITY = register("long_invisibility", new Potion("invisibility"));
    public static final Potion FIRE_RESISTANCE = register("fire_resistance", new Potion(null));
    public static final Potion LONG_FIRE_RESISTANCE = register("long_fire_resistance", new Potion("fire_resistance"));
    public static final Potion SWIFTNESS = register("swiftness", new Potion(null));
    public static final Potion WATER_BREATHING = register("water_breathing", new Potion(null));
    public static final Potion HEALING = register("healing", new Potion(null));
    public static final Potion STRENGTH = register("strength", new Potion(null));
    public static final Potion SLOWNESS = register("slowness", new Potion(null));
    public static final Potion POISON = register("poison", new Potion(null));
    public static final Potion REGENERATION = register("regeneration", new Potion(null));
    public static final Potion WEAKNESS = register("weakness", new Potion(null));

    private static Potion register(String id, Potion potion) {
        return Registry.m_122965_(BuiltInRegistries.f_256980_, new ResourceLocation("minecraft", id), potion);
    }
}
