// Stand-in for net.minecraftforge.fml.ModLoader (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.RegisterEvent;

// The host's mod loader: loads one mod, once per JVM (later calls do nothing, or rethrow the first failure).
public final class ModLoader {
    private static IEventBus modBus;
    private static boolean loaded;
    private static RuntimeException failure;

    private ModLoader() {
    }

    // Host-internal: the mod event bus.
    public static synchronized IEventBus modBus() {
        if (modBus == null) {
            modBus = new EventBus();
        }
        return modBus;
    }

    public static synchronized void load(Class<?> modClass) {
        if (loaded) {
            if (failure != null) {
                throw new IllegalStateException("Mod loading failed earlier", failure);
            }
            return;
        }
        loaded = true;
        try {
            doLoad(modClass);
        } catch (RuntimeException e) {
            failure = e;
            throw e;
        } catch (Exception e) {
            failure = new RuntimeException("Mod loading failed", e);
            throw failure;
        }
    }

    private static void doLoad(Class<?> modClass) throws Exception {
        Bootstrap.m_135870_();
        IEventBus bus = modBus();
        Mod mod = modClass.getAnnotation(Mod.class);
        ModLoadingContext.get().setActiveModId(mod != null ? mod.value() : "minecraft");

        Constructor<?> constructor = modClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        try {
            constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception cause ? cause : new RuntimeException(e.getCause());
        }

        for (Class<?> subscriber : findSubscribers(modClass)) {
            // This stub ignores the annotation's Dist list and modid, while Forge registers a
            // subscriber only on the listed sides and for its own mod.
            Mod.EventBusSubscriber.Bus target = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
            (target == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(subscriber);
        }

        for (Registry<?> registry : BuiltInRegistries.all()) {
            bus.post(new RegisterEvent(registry.key(), registry));
        }
        for (ModConfig config : ModLoadingContext.get().configs()) {
            bus.post(new ModConfigEvent.Loading(config));
        }
        bus.post(new FMLCommonSetupEvent());
        // This stub posts the client setup event on every load, while Forge fires
        // FMLClientSetupEvent only on a physical client.
        bus.post(new FMLClientSetupEvent());
    }

    // Every class under the mod class's package (directories and jars on its class path) annotated @EventBusSubscriber.
    private static List<Class<?>> findSubscribers(Class<?> modClass) throws IOException, URISyntaxException {
        String pkg = modClass.getPackageName();
        String path = pkg.replace('.', '/');
        ClassLoader loader = modClass.getClassLoader();
        TreeSet<String> names = new TreeSet<>();
        List<URL> roots = new ArrayList<>();
        Enumeration<URL> found = loader.getResources(path);
        while (found.hasMoreElements()) {
            roots.add(found.nextElement());
        }
        URL own = modClass.getProtectionDomain().getCodeSource() == null ? null : modClass.getProtectionDomain().getCodeSource().getLocation();
        if (own != null && own.getProtocol().equals("file") && own.getPath().endsWith(".jar")) {
            scanJar(new File(own.toURI()), path, names);
        }
        for (URL root : roots) {
            if (root.getProtocol().equals("file")) {
                Path dir = Paths.get(root.toURI());
                try (Stream<Path> files = Files.walk(dir)) {
                    files.filter(f -> f.toString().endsWith(".class")).forEach(f -> {
                        String rel = dir.relativize(f).toString().replace(File.separatorChar, '/');
                        names.add(pkg + "." + rel.substring(0, rel.length() - 6).replace('/', '.'));
                    });
                }
            } else if (root.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) root.openConnection();
                connection.setUseCaches(false);
                scanJar(new File(connection.getJarFileURL().toURI()), path, names);
            }
        }
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> c = Class.forName(name, false, loader);
                if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                    subscribers.add(c);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here: skip
            }
        }
        return subscribers;
    }

    private static void scanJar(File file, String path, TreeSet<String> names) throws IOException {
        try (JarFile jar = new JarFile(file)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                String entry = entries.nextElement().getName();
                if (entry.startsWith(path + "/") && entry.endsWith(".class")) {
                    names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                }
            }
        }
    }
}
