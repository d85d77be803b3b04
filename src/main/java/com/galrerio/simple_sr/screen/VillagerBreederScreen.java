/*
 * Draws the breeder's container screen from solid rectangles and text alone. The background method
 * stacks a raised outer panel, two sunken inner panels, slot frames and a progress bar, with every
 * position offset from the screen's top-left corner. The bar's fill comes from the menu's progress
 * ticks over the block entity's GENERATION_INTERVAL. The label method writes the title, the
 * remaining seconds centred under the bar, and a second label inside the lower panel.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.block.entity.VillagerBreederBlockEntity;
import com.galrerio.simple_sr.menu.VillagerBreederMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * GUI for the breeder: an upper panel with a single slot and a progress bar
 * below it, and a lower panel with the player inventory, drawn entirely with
 * filled rectangles (no texture assets required).
 */
public class VillagerBreederScreen extends TooltipContainerScreen<VillagerBreederMenu> {
    /**
     * Each colour has the FF alpha byte, so every rectangle is fully opaque.
     */
    private static final int BACKGROUND = 0xFFC6C6C6;   // classic GUI grey
    private static final int PANEL_DARK = 0xFF8B8B8B;
    private static final int PANEL_LIGHT = 0xFFFFFFFF;
    private static final int SLOT_DARK = 0xFF373737;
    private static final int SLOT_LIGHT = 0xFFFFFFFF;
    private static final int SLOT_FILL = 0xFF8B8B8B;
    private static final int PROGRESS_EMPTY = 0xFF373737;
    private static final int PROGRESS_GREEN = 0xFF55AA55;

    public VillagerBreederScreen(VillagerBreederMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The background passes these as the outer panel's width and height; 166 leaves a 6 px
        // margin below the lower panel, which ends at 160.
        f_97726_ = 176;
        f_97727_ = 166;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Runs after the superclass render, so whatever it draws lands on top.
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The whole layout is offset from this corner, so it moves as one.
        int x = f_97735_;
        int y = f_97736_;

        drawRaisedPanel(graphics, x, y, f_97726_, f_97727_);

        // Upper panel (breeder) and lower panel (inventory).
        drawSunkenPanel(graphics, x + 6, y + 14, 164, 54);
        // Starts 2 px below the upper panel, which ends at y + 68.
        drawSunkenPanel(graphics, x + 6, y + 70, 164, 90);

        // Breeder slot.
        drawSlots(graphics, x + 80, y + 35, 1, 1);

        // Player inventory and hotbar.
        drawSlots(graphics, x + 8, y + 84, 9, 3);
        // The hotbar sits 4 px below the third inventory row, which ends at y + 138.
        drawSlots(graphics, x + 8, y + 142, 9, 1);

        // Progress bar below the breeder slot.
        int width = 36;
        // The float divisor keeps the ratio fractional; at half the interval, round(36 * 0.5)
        // gives 18 px of green.
        int filled = Math.round(width * f_97732_.getProgressTicks() / (float) VillagerBreederBlockEntity.GENERATION_INTERVAL);
        graphics.m_280509_(x + 70, y + 55, x + 70 + width, y + 61, PROGRESS_EMPTY);
        // The grey track is already drawn, so an empty bar simply shows no green.
        if (filled > 0) {
            graphics.m_280509_(x + 70, y + 55, x + 70 + filled, y + 61, PROGRESS_GREEN);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Label coordinates carry no corner offset, unlike the background.
        graphics.m_280614_(f_96547_, f_96539_, 8, 6, 0x404040, false);
        String seconds = f_97732_.getRemainingSeconds() + "s";
        // Centres on x = 88, half of 176: a 12 px string starts at 82, and y = 62 sits just below
        // the bar's bottom edge at 61.
        graphics.m_280056_(f_96547_, seconds, 88 - f_96547_.m_92895_(seconds) / 2, 62, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, 8, 72, 0x404040, false);
    }

    /**
     * Slots repeat every 18 px; the dark square reaches one pixel past the 16 px fill, then the
     * light right and bottom strips overwrite it for an inset look.
     */
    private void drawSlots(GuiGraphics graphics, int x, int y, int columns, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int sx = x + column * 18;
                int sy = y + row * 18;
                graphics.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, SLOT_DARK);
                graphics.m_280509_(sx, sy, sx + 16, sy + 16, SLOT_FILL);
                graphics.m_280509_(sx + 16, sy, sx + 17, sy + 17, SLOT_LIGHT);
                graphics.m_280509_(sx, sy + 16, sx + 17, sy + 17, SLOT_LIGHT);
            }
        }
    }

    /**
     * The dark right and bottom edges are drawn last at full length, so they own the corners where
     * the light edges stop one pixel short.
     */
    private void drawRaisedPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, BACKGROUND);
        graphics.m_280509_(x, y, x + width - 1, y + 1, PANEL_LIGHT);
        graphics.m_280509_(x, y, x + 1, y + height - 1, PANEL_LIGHT);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, PANEL_DARK);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, PANEL_DARK);
    }

    /**
     * Mirrors the raised panel with the colours swapped, so it looks pressed in.
     */
    private void drawSunkenPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, BACKGROUND);
        graphics.m_280509_(x, y, x + width - 1, y + 1, PANEL_DARK);
        graphics.m_280509_(x, y, x + 1, y + height - 1, PANEL_DARK);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, PANEL_LIGHT);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, PANEL_LIGHT);
    }
}
