// Stand-in for net.minecraft.world.entity.monster.Creeper (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Skips the game's Monster superclass.
 */
public class Creeper extends LivingEntity {
    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }
}
