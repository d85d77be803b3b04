// Stand-in for net.minecraft.sounds.SoundSource (Minecraft 1.20.1 / Forge 47).
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL
}
