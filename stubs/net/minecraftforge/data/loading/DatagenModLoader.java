// Stand-in for net.minecraftforge.data.loading.DatagenModLoader (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.data.loading;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.fml.ModLoader;

public class DatagenModLoader {
    /** Host: loads the mod, posts GatherDataEvent (client and server) on the mod bus, runs every added provider into out. */
    public static void runDatagen(Class<?> modClass, Path out) {
        ModLoader.load(modClass);
        DataGenerator generator = new DataGenerator(out);
        // The stand-in has no registry lookup for data generation; the mod's providers do not read it.
        ModLoader.modBus().post(new GatherDataEvent(generator, new ExistingFileHelper(),
                CompletableFuture.completedFuture(null), true, true));
        generator.run();
    }

    /** args[0] the @Mod class name, args[1] the output folder. */
    public static void main(String[] args) throws ClassNotFoundException {
        runDatagen(Class.forName(args[0]), Path.of(args[1]));
    }
}
