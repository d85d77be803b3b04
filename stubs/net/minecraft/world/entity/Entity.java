// Stand-in for net.minecraft.world.entity.Entity (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.commands.CommandSource;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// An entity holds its type, level, position, facing, size and fire state. No physics or AI.
public abstract class Entity implements CommandSource {
    private final EntityType<?> type;
    private Level level;
    private double x;
    private double y;
    private double z;
    private Direction facing = Direction.NORTH;
    private int remainingFireTicks;
    protected UUID uuid = UUID.randomUUID();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    // level
    public Level m_9236_() {
        return level;
    }

    // Host-internal: the random source of the entity (its level's).
    public RandomSource getRandom() {
        return level.m_213780_();
    }

    // setPos
    public void m_146884_(Vec3 pos) {
        this.x = pos.f_82479_;
        this.y = pos.f_82480_;
        this.z = pos.f_82481_;
    }

    // position
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    // getUUID
    public UUID m_20148_() {
        return uuid;
    }

    // distanceToSqr
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // getDirection: the horizontal facing.
    public Direction m_6350_() {
        return facing;
    }

    // Host-internal: set the horizontal facing.
    public void setFacing(Direction facing) {
        this.facing = facing;
    }

    // setSecondsOnFire
    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    // Host-internal (isOnFire).
    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    // sendSystemMessage (an entity ignores messages; players record them)
    public void m_213846_(Component message) {
    }
}
