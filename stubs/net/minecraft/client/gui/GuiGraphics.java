// Stand-in for net.minecraft.client.gui.GuiGraphics (Minecraft 1.20.1 / Forge 47).
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

// Paints fills, text and item names into a BufferedImage and records every string and item drawn.
public class GuiGraphics {
    private static Font itemFont;
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();
    private final List<String> drawnText = new ArrayList<>();
    private final List<ItemStack> drawnItems = new ArrayList<>();
    private float red = 1.0F;
    private float green = 1.0F;
    private float blue = 1.0F;
    private float alpha = 1.0F;

    public GuiGraphics(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public List<String> drawnText() {
        return drawnText;
    }

    public List<ItemStack> drawnItems() {
        return drawnItems;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * The tint applies only to later fills and text in this image, whereas Minecraft's setColor
     * sets the shader colour for all rendering that follows.
     */
    public void m_280246_(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    private Color tint(int argb) {
        int a = Math.round((argb >>> 24 & 0xFF) * alpha);
        int r = Math.round((argb >> 16 & 0xFF) * red);
        int g = Math.round((argb >> 8 & 0xFF) * green);
        int b = Math.round((argb & 0xFF) * blue);
        return new Color(r, g, b, a);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        int left = Math.round(pose.transformX(Math.min(x1, x2)));
        int right = Math.round(pose.transformX(Math.max(x1, x2)));
        int top = Math.round(pose.transformY(Math.min(y1, y2)));
        int bottom = Math.round(pose.transformY(Math.max(y1, y2)));
        graphics.setColor(tint(color));
        graphics.fillRect(left, top, right - left, bottom - top);
    }

    private void paintText(Font font, String text, float x, float y, int color) {
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        float scale = Math.min(pose.scaleX(), pose.scaleY());
        graphics.setFont(font.awtFont().deriveFont(font.awtFont().getSize2D() * scale));
        graphics.setColor(tint(color));
        graphics.drawString(text, pose.transformX(x), pose.transformY(y) + 7.0F * pose.scaleY());
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            return 0;
        }
        drawnText.add(text);
        if (shadow) {
            paintText(font, text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        }
        paintText(font, text, x, y, color);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    // Paints the item as a framed box labelled with the item's registry path.
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) {
            return;
        }
        drawnItems.add(stack);
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        String label = id == null ? "?" : id.m_135815_();
        m_280509_(x, y, x + 16, y + 16, 0xFF000000 | (label.hashCode() & 0x7F7F7F) + 0x404040);
        pose.m_85836_();
        pose.m_252880_(x + 1, y + 4, 0.0F);
        pose.m_85841_(0.5F, 0.5F, 1.0F);
        if (itemFont == null) {
            itemFont = new Font();
        }
        paintText(itemFont, label.length() > 6 ? label.substring(0, 6) : label, 0, 0, 0xFFFFFFFF);
        pose.m_85849_();
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn here; Minecraft's GuiGraphics also draws the durability bar and
        // the cooldown overlay.
        if (!stack.m_41619_() && stack.m_41613_() != 1) {
            String count = String.valueOf(stack.m_41613_());
            m_280056_(font, count, x + 19 - 2 - font.m_92895_(count), y + 6 + 3, 0xFFFFFF, true);
        }
    }

    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        renderComponentTooltip(font, Screen.getTooltipFromItem(null, stack), mouseX, mouseY);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) {
            return;
        }
        int width = 0;
        for (Component line : lines) {
            width = Math.max(width, font.m_92895_(line.getString()));
        }
        int x = mouseX + 12;
        int y = mouseY - 12;
        int height = lines.size() == 1 ? 8 : 10 + (lines.size() - 1) * 10;
        // One flat rectangle is the whole background, and the tooltip is not kept on screen;
        // Minecraft draws a bordered box and moves tooltips that would overflow the screen.
        m_280509_(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            m_280614_(font, lines.get(i), x, y + (i == 0 ? 0 : 2 + i * 10), 0xFFFFFF, true);
        }
    }
}
