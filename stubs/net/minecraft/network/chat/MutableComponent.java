// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft 1.20.1 / Forge 47).
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        // The key plus its arguments joined by spaces, not the translated text the game produces.
        StringBuilder b = new StringBuilder(key);
        for (Object arg : args) {
            b.append(' ').append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return b.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key)
                && Arrays.equals(args, c.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return getString();
    }
}
