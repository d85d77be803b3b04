/*
 * Draws a container screen with a 9x6 slot grid on a bevelled panel above a 9x3 and a 9x1 row of
 * slots. It also shows a status line at the top right. The status text and its colour both come
 * from the menu's isSwampBiome() and are read again each time the labels are drawn.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.SwampMobTowerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class SwampMobTowerScreen extends TooltipContainerScreen<SwampMobTowerMenu> {
    public SwampMobTowerScreen(SwampMobTowerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // f_97730_ and f_97731_ place the f_169604_ label in m_280003_; f_97726_ is the outer
        // width and also sets where the status text ends.
        this.f_97726_ = 256;
        this.f_97727_ = 222;
        this.f_97730_ = 8;
        this.f_97731_ = 128;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // m_280072_ runs after the superclass render with the same mouse position.
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The outer background covers f_97726_ by f_97727_ from f_97735_/f_97736_; the grid, panel
        // and rows below all use offsets from that corner.
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
        drawPanel(graphics, f_97735_ + 4, f_97736_ + 14, 166, 112);
        drawSlots(graphics, f_97735_ + 8, f_97736_ + 18, 9, 6);
        drawSlots(graphics, f_97735_ + 8, f_97736_ + 140, 9, 3);
        drawSlots(graphics, f_97735_ + 8, f_97736_ + 198, 9, 1);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, 8, 6, 0x404040, false);
        Component status = f_97732_.isSwampBiome()
                ? Component.m_237115_("status.simple_sr.swamp_mob_tower.running")
                : Component.m_237115_("status.simple_sr.swamp_mob_tower.not_running");
        // The status is right-aligned: its m_92852_ width is taken from f_97726_ with a 5-pixel
        // margin, so a longer translation grows to the left.
        graphics.m_280614_(f_96547_, status, f_97726_ - f_96547_.m_92852_(status) - 5, 6, f_97732_.isSwampBiome() ? 0x55FF55 : 0xFF5555, true);
        graphics.m_280614_(f_96547_, f_169604_, 8, f_97731_, 0x404040, false);
    }

    /**
     * Light top and left edges, then dark right and bottom edges drawn over the far corners,
     * around a mid-grey interior.
     */
    private void drawPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF8B8B8B);
        graphics.m_280509_(x, y, x + width - 1, y + 1, 0xFFFFFFFF);
        graphics.m_280509_(x, y, x + 1, y + height - 1, 0xFFFFFFFF);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, 0xFF373737);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, 0xFF373737);
    }

    private void drawSlots(GuiGraphics graphics, int x, int y, int columns, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // Cells sit on an 18-pixel pitch, each with a dark frame one pixel beyond the
                // 16x16 cell on the top and left and light strips on the right and bottom.
                int sx = x + column * 18;
                int sy = y + row * 18;
                graphics.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF373737);
                graphics.m_280509_(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
                graphics.m_280509_(sx + 16, sy, sx + 17, sy + 17, 0xFFFFFFFF);
                graphics.m_280509_(sx, sy + 16, sx + 17, sy + 17, 0xFFFFFFFF);
            }
        }
    }
}
