// Stand-in for net.minecraft.world.phys.HitResult (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) {
        this.f_82445_ = location;
    }
}
