/*
 * Draws the solidifier container on a 370 by 222 background. Two bevelled panels sit side by side,
 * each holding a 9 by 6 grid: input on the left and output on the right. The player's inventory
 * rows and hotbar are centred beneath them. Labels give the input and output headings, a status
 * that follows the menu's isEndDimension, and the inventory label.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.SolidifierMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class SolidifierScreen extends TooltipContainerScreen<SolidifierMenu> {

    public SolidifierScreen(SolidifierMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 370;
        this.f_97727_ = 222;
        // The 162-pixel-wide inventory grid (9 * 18) starting at 104 is centred in the 370 width:
        // (370 - 162) / 2 = 104.
        this.f_97730_ = 104;
        this.f_97731_ = 128;
        // f_97729_ is the y used for the input, output and status labels in m_280003_.
        this.f_97728_ = 8;
        this.f_97729_ = 6;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        super.m_88315_(g, mx, my, pt);
        m_280072_(g, mx, my);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
        drawPanel(g,   f_97735_ + 4,    f_97736_ + 14, 166, 112);
        // The second panel starts 182 pixels right of the first. The output grid at 190 keeps the
        // same 4-pixel inset from its panel that the input grid at 8 has from the first.
        drawPanel(g,   f_97735_ + 186,  f_97736_ + 14, 166, 112);
        drawSlots(g,   f_97735_ + 8,    f_97736_ + 18, 9, 6);
        drawSlots(g,   f_97735_ + 190,  f_97736_ + 18, 9, 6);
        drawSlots(g,   f_97735_ + 104,  f_97736_ + 140, 9, 3);
        drawSlots(g,   f_97735_ + 104,  f_97736_ + 198, 9, 1);
    }

    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x, y, x + w, y + h, 0xFF8B8B8B);
        g.m_280509_(x,     y,     x + w - 1, y + 1,     0xFFFFFFFF);
        g.m_280509_(x,     y,     x + 1,     y + h - 1, 0xFFFFFFFF);
        g.m_280509_(x + w - 1, y, x + w,     y + h,     0xFF373737);
        g.m_280509_(x, y + h - 1, x + w,     y + h,     0xFF373737);
    }

    /**
     * Expects absolute positions, so callers add f_97735_ and f_97736_. Each cell is shaded dark
     * top-left and white bottom-right.
     */
    private void drawSlots(GuiGraphics g, int x, int y, int columns, int rows) {
        for (int row = 0; row < rows; row++)
            for (int col = 0; col < columns; col++) {
                int sx = x + col * 18, sy = y + row * 18;
                g.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF373737);
                g.m_280509_(sx,     sy,     sx + 16, sy + 16, 0xFF8B8B8B);
                g.m_280509_(sx + 16, sy,   sx + 17, sy + 17, 0xFFFFFFFF);
                g.m_280509_(sx,     sy + 16, sx + 17, sy + 17, 0xFFFFFFFF);
            }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        g.m_280614_(f_96547_, Component.m_237115_("screen.simple_sr.solidifier.input"),  8,  f_97729_, 0x404040, false);
        // The output heading at x 190 lines up with the first column of the right grid.
        g.m_280614_(f_96547_, Component.m_237115_("screen.simple_sr.solidifier.output"), 190, f_97729_, 0x404040, false);
        Component status = f_97732_.isEndDimension()
                ? Component.m_237115_("status.simple_sr.solidifier.running")
                : Component.m_237115_("status.simple_sr.solidifier.not_running");
        // Right-aligned 5 pixels from the 370-pixel edge, on the same row as the headings; green
        // when isEndDimension is true, red otherwise.
        g.m_280614_(f_96547_, status, f_97726_ - f_96547_.m_92852_(status) - 5, f_97729_,
                f_97732_.isEndDimension() ? 0x55FF55 : 0xFF5555, true);
        g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }
}
