// Stand-in for net.minecraft.client.gui.Font (Minecraft 1.20.1 / Forge 47).
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

// Measures text with an AWT font of Minecraft's size (line height 9).
public class Font {
    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    private final FontMetrics metrics;

    public Font() {
        java.awt.Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        this.metrics = graphics.getFontMetrics(awtFont);
        graphics.dispose();
    }

    public java.awt.Font awtFont() {
        return awtFont;
    }

    /**
     * Widths come from an AWT 9-point sans-serif font rather than Minecraft's own glyph widths, so
     * results differ from the real Font.
     */
    public int m_92895_(String text) {
        return text == null ? 0 : metrics.stringWidth(text);
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public String m_92834_(String text, int maxWidth) {
        int end = 0;
        while (end < text.length() && m_92895_(text.substring(0, end + 1)) <= maxWidth) {
            end++;
        }
        return text.substring(0, end);
    }
}
