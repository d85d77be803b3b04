// Stand-in for net.minecraft.world.entity.monster.piglin.Piglin (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Skips the game's AbstractPiglin superclass.
 */
public class Piglin extends LivingEntity {
    public Piglin(EntityType<? extends Piglin> type, Level level) {
        super(type, level);
    }
}
