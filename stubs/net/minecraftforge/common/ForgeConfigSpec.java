// Stand-in for net.minecraftforge.common.ForgeConfigSpec (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Predicate;

// An in-memory config: every value starts at its default (no file is read or written).
public class ForgeConfigSpec {
    private ForgeConfigSpec() {
    }

    public static class Builder {
        /**
         * The comment is dropped; Forge attaches it to the next defined value in the written file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path, defaultValue));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            if (defaultValue < min || defaultValue > max) {
                throw new IllegalArgumentException("Default value " + defaultValue + " of " + path + " is out of range");
            }
            return add(new IntValue(path, defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            // elementValidator is ignored, so no element is checked; Forge uses it to validate the
            // list's entries.
            return add(new ConfigValue<>(path, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private volatile T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return path + "=" + value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue) {
            super(path, defaultValue);
        }
    }
}
