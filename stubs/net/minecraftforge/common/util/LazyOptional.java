// Stand-in for net.minecraftforge.common.util.LazyOptional (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private NonNullSupplier<T> supplier;
    private T resolved;
    private boolean isValid = true;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T getValue() {
        if (!isValid || supplier == null) {
            return null;
        }
        if (resolved == null) {
            resolved = supplier.get();
        }
        return resolved;
    }

    public boolean isPresent() {
        return supplier != null && isValid;
    }

    public Optional<T> resolve() {
        return isPresent() ? Optional.ofNullable(getValue()) : Optional.empty();
    }

    public T orElse(T other) {
        T value = isPresent() ? getValue() : null;
        return value != null ? value : other;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T value = isPresent() ? getValue() : null;
        if (value != null) {
            consumer.accept(value);
        }
    }

    public void invalidate() {
        if (isValid && this != EMPTY) {
            isValid = false;
        }
    }
}
