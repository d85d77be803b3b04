// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft 1.20.1 / Forge 47).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    // VILLAGER_YES
    public static final SoundEvent f_12509_ = new SoundEvent(new ResourceLocation("minecraft", "entity.villager.yes"));
}
