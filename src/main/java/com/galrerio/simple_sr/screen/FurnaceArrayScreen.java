/*
 * Client screen for the furnace array menu: a 370 by 222 frame with two side-by-side raised
 * panels, each holding a 9 by 6 slot grid, under the labels for input and output. The player
 * inventory grids and their label are centred beneath them. Every coordinate passed to drawSlots
 * here is already absolute.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.FurnaceArrayMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class FurnaceArrayScreen extends TooltipContainerScreen<FurnaceArrayMenu> {
    public FurnaceArrayScreen(FurnaceArrayMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The inventory x of 104 centres the 162 pixel wide inventory grid in the frame: (370 -
        // 162) / 2 = 104. The title x and y are set to 8,6 as well.
        this.f_97726_ = 370;
        this.f_97727_ = 222;
        this.f_97730_ = 104;
        this.f_97731_ = 128;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
        drawPanel(graphics, f_97735_ + 4, f_97736_ + 14, 166, 112);
        // The second panel starts at 186, so with a 166 pixel width each panel leaves 16 pixels
        // between them.
        drawPanel(graphics, f_97735_ + 186, f_97736_ + 14, 166, 112);
        // The frame origin is added at the call site because this class's drawSlots takes absolute
        // positions.
        drawSlots(graphics, f_97735_ + 8, f_97736_ + 18, 9, 6);
        drawSlots(graphics, f_97735_ + 190, f_97736_ + 18, 9, 6);
        // The inventory grid x matches the inventory label x of 104, so the label sits over the
        // grid.
        drawSlots(
                graphics,
                f_97735_ + 104,
                f_97736_ + 140,
                9,
                3);
        drawSlots(
                graphics,
                f_97735_ + 104,
                f_97736_ + 198,
                9,
                1);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Each header is placed at the left edge of its slot grid: 8 for input and 190 for output,
        // in frame-relative coordinates.
        graphics.m_280614_(
                f_96547_,
                Component.m_237115_("screen.simple_sr.furnace_array.input"),
                8,
                6,
                4210752,
                false);
        graphics.m_280614_(
                f_96547_,
                Component.m_237115_("screen.simple_sr.furnace_array.output"),
                190,
                6,
                4210752,
                false);
        // The inventory label uses the x and y set in the constructor instead of literal numbers.
        graphics.m_280614_(f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 4210752, false);
    }

    private void drawPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF8B8B8B);
        graphics.m_280509_(x, y, x + width - 1, y + 1, 0xFFFFFFFF);
        graphics.m_280509_(x, y, x + 1, y + height - 1, 0xFFFFFFFF);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, 0xFF373737);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, 0xFF373737);
    }

    /**
     * Same sunken slot look as the other screens, at an 18 pixel pitch, but x and y are used as
     * given without the frame origin added.
     */
    private void drawSlots(GuiGraphics graphics, int x, int y, int columns, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int slotX = x + column * 18;
                int slotY = y + row * 18;
                graphics.m_280509_(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFF373737);
                graphics.m_280509_(slotX, slotY, slotX + 16, slotY + 16, 0xFF8B8B8B);
                graphics.m_280509_(slotX + 16, slotY, slotX + 17, slotY + 17, 0xFFFFFFFF);
                graphics.m_280509_(slotX, slotY + 16, slotX + 17, slotY + 17, 0xFFFFFFFF);
            }
        }
    }
}
