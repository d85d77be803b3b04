// Stand-in for net.minecraft.network.chat.Component (Minecraft 1.20.1 / Forge 47).
package net.minecraft.network.chat;

public interface Component {
    // The plain text: a literal's text, a translatable's key followed by its arguments; then the siblings.
    String getString();

    // literal
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    // translatable
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    // translatable with arguments
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    // empty
    static MutableComponent m_237119_() {
        return new MutableComponent("", null, new Object[0]);
    }
}
