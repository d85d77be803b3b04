// Stand-in for net.minecraft.world.level.block.state.StateDefinition (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.level.block.state.properties.Property;

// Every combination of the property values is one interned state.
public class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    /**
     * The lookup reads states mid-construction, so only earlier combinations resolve; Minecraft
     * fills neighbour tables once every state exists.
     */
    private StateDefinition(O owner, List<Property<?>> properties, StateDefinition.Factory<O, S> factory) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.m_6908_()) {
                    Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(combo);
                    values.put(property, value);
                    next.add(values);
                }
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> values : combos) {
            Map<Property<?>, Comparable<?>> frozen = java.util.Collections.unmodifiableMap(values);
            states.put(frozen, factory.create(owner, frozen, states::get));
        }
    }

    /**
     * States follow the order properties were added, not Minecraft's name order.
     */
    public S m_61090_() {
        return states.values().iterator().next();
    }

    @FunctionalInterface
    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values, Function<Map<Property<?>, Comparable<?>>, S> lookup);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public StateDefinition.Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> property : added) {
                // Duplicates are skipped; Minecraft throws for a duplicate property name.
                if (!properties.contains(property)) {
                    properties.add(property);
                }
            }
            return this;
        }

        public StateDefinition<O, S> m_61101_(StateDefinition.Factory<O, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
