// Stand-in for net.minecraft.core.RegistryAccess (Minecraft 1.20.1 / Forge 47).
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private static final RegistryAccess HOST = new RegistryAccess();
    private final Map<ResourceKey<?>, Registry<?>> dynamic = new ConcurrentHashMap<>();

    private RegistryAccess() {
    }

    // Host-internal: the one shared registry access.
    public static RegistryAccess host() {
        return HOST;
    }

    // registryOrThrow: the built-in registry with that key, else a (data) registry created on first request.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> builtIn = BuiltInRegistries.byKey(key);
        if (builtIn != null) {
            return (Registry<E>) builtIn;
        }
        return (Registry<E>) dynamic.computeIfAbsent(key, k -> new Registry((ResourceKey) k));
    }
}
