// Stand-in for net.minecraftforge.fml.DistExecutor (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    // The stand-in runs as the client with its integrated server.
    private static final Dist CURRENT = Dist.CLIENT;

    private DistExecutor() {
    }

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == CURRENT) {
            toRun.get().run();
        }
    }
}
