// Stand-in for net.minecraft.world.entity.ExperienceOrb (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.f_20570_, level);
        m_146884_(new Vec3(x, y, z));
        this.value = value;
    }

    // award: splits the amount into orbs as in MC and adds them to the level.
    public static void m_147082_(ServerLevel level, Vec3 pos, int amount) {
        while (amount > 0) {
            int value = experienceValue(amount);
            amount -= value;
            // Each piece always becomes a new orb, while MC first tries to merge it into an
            // existing orb nearby.
            level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, value));
        }
    }

    private static int experienceValue(int amount) {
        int[] sizes = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3};
        for (int size : sizes) {
            if (amount >= size) {
                return size;
            }
        }
        return 1;
    }
}
