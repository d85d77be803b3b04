// Stand-in for net.minecraft.world.entity.player.Abilities (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.player;

public class Abilities {
    // instabuild (creative: blocks placed without using up the stack, tools not worn)
    public boolean f_35937_;
}
