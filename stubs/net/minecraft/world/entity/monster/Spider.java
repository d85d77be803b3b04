// Stand-in for net.minecraft.world.entity.monster.Spider (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Skips the game's Monster superclass.
 */
public class Spider extends LivingEntity {
    public Spider(EntityType<? extends Spider> type, Level level) {
        super(type, level);
    }
}
