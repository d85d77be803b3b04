/*
 * Draws the shulker farm container on a 256 by 222 background: a bevelled panel holding a 9 by 6
 * slot grid, the player's three inventory rows and hotbar, the title, the inventory label and a
 * status label. The status text and its colour follow the menu's isInEndDimension.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.ShulkerFarmMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ShulkerFarmScreen extends TooltipContainerScreen<ShulkerFarmMenu> {

    public ShulkerFarmScreen(ShulkerFarmMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 256;
        this.f_97727_ = 222;
        this.f_97731_ = 128;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        super.m_88315_(g, mouseX, mouseY, pt);
        this.m_280072_(g, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        g.m_280509_(this.f_97735_, this.f_97736_,
                this.f_97735_ + this.f_97726_,
                this.f_97736_ + this.f_97727_, 0xFFC6C6C6);

        // The panel spans x+4 to x+170 and y+14 to y+126, which encloses the grid: 8+9*18 = 170
        // across and 18+6*18 = 126 down.
        drawPanel(g, this.f_97735_ + 4, this.f_97736_ + 14, 166, 112);

        drawSlots(g, 8, 18, 9, 6);

        // Inventory rows sit at y 140, 158 and 176. The hotbar at 198 leaves a 4-pixel gap after
        // the third row ends at 194.
        drawSlots(g, 8, 140, 9, 3);
        drawSlots(g, 8, 198, 9, 1);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        // Label positions carry no f_97735_/f_97736_ offset, because the superclass measures label
        // coordinates from the screen's corner.
        g.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 0x404040, false);

        Component status = f_97732_.isInEndDimension()
                ? Component.m_237115_("status.simple_sr.shulker_farm.running")
                : Component.m_237115_("status.simple_sr.shulker_farm.not_running");
        // Right-aligned 5 pixels from the 256-pixel edge; green while isInEndDimension holds, red
        // otherwise.
        g.m_280614_(this.f_96547_, status,
                this.f_97726_ - this.f_96547_.m_92852_(status) - 5, 6,
                f_97732_.isInEndDimension() ? 0x55FF55 : 0xFF5555, true);

        g.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0x404040, false);
    }

    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x, y, x + w, y + h, 0xFF8B8B8B);
        g.m_280509_(x, y, x + w - 1, y + 1, 0xFFFFFFFF);
        g.m_280509_(x, y, x + 1, y + h - 1, 0xFFFFFFFF);
        g.m_280509_(x + w - 1, y, x + w, y + h, 0xFF373737);
        g.m_280509_(x, y + h - 1, x + w, y + h, 0xFF373737);
    }

    /**
     * Offsets are relative here, and f_97735_/f_97736_ are added inside. A step of 18 with an
     * 18-pixel frame (sx-1 to sx+17) keeps neighbouring frames touching.
     */
    private void drawSlots(GuiGraphics g, int startX, int startY, int cols, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int sx = this.f_97735_ + startX + col * 18;
                int sy = this.f_97736_ + startY + row * 18;
                g.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF373737);
                g.m_280509_(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
                g.m_280509_(sx + 16, sy, sx + 17, sy + 17, 0xFFFFFFFF);
                g.m_280509_(sx, sy + 16, sx + 17, sy + 17, 0xFFFFFFFF);
            }
        }
    }
}
