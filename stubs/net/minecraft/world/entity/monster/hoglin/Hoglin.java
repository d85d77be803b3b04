// Stand-in for net.minecraft.world.entity.monster.hoglin.Hoglin (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Skips the game's Animal superclass.
 */
public class Hoglin extends LivingEntity {
    public Hoglin(EntityType<? extends Hoglin> type, Level level) {
        super(type, level);
    }
}
