// Stand-in for net.minecraft.core.Holder (Minecraft 1.20.1 / Forge 47).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    // unwrapKey
    Optional<ResourceKey<T>> m_203543_();

    // is
    default boolean m_203565_(ResourceKey<T> key) {
        return m_203543_().filter(key::equals).isPresent();
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;

        Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        // Host-internal: a reference bound to key and value.
        public static <T> Reference<T> of(ResourceKey<T> key, T value) {
            return new Reference<>(key, value);
        }

        void bind(T value) {
            this.value = value;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            // A null key gives an empty Optional here, whereas Minecraft's Reference throws when
            // its key is unbound.
            return Optional.ofNullable(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
