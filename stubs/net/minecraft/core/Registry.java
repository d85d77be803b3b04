// Stand-in for net.minecraft.core.Registry (Minecraft 1.20.1 / Forge 47).
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// A simple id <-> value map (in the host an interface; here the one implementation).
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> holders = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    // register
    public static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) {
        // Nothing freezes this registry; the game's registries reject registration once frozen.
        synchronized (registry) {
            if (registry.byId.containsKey(id)) {
                throw new IllegalStateException("Duplicate registration of " + id + " in " + registry.key.m_135782_());
            }
            registry.byId.put(id, value);
            registry.byValue.put(value, id);
            Holder.Reference<V> holder = registry.holders.get(id);
            if (holder != null) {
                holder.bind(value);
            }
        }
        return value;
    }

    // get
    public synchronized T m_7745_(ResourceLocation id) {
        return id == null ? null : byId.get(id);
    }

    // getKey
    public synchronized ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    // getHolderOrThrow: the reference for that key (bound to its value once the value is registered).
    public synchronized Holder.Reference<T> m_246971_(ResourceKey<T> resourceKey) {
        ResourceLocation id = resourceKey.m_135782_();
        // Unlike the game's getHolderOrThrow, which throws for a missing key, this creates an
        // unbound reference that binds on later registration.
        return holders.computeIfAbsent(id, k -> new Holder.Reference<>(resourceKey, byId.get(k)));
    }

    public synchronized boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public synchronized Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byId.keySet()));
    }

    @Override
    public synchronized Iterator<T> iterator() {
        return java.util.List.copyOf(byId.values()).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.m_135782_() + "]";
    }
}
