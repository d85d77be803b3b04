/*
 * Client screen for the bamboo farm menu: it draws a 256 by 222 grey frame, a raised panel with a
 * 9 by 6 slot grid, and the player inventory grids below it. A mode button on the right sends
 * button id 0 to the server for this container, and each frame relabels that button from the
 * menu's current bamboo or sugar cane mode.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.BambooFarmMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class BambooFarmScreen extends TooltipContainerScreen<BambooFarmMenu> {
    private Button modeButton;

    public BambooFarmScreen(BambooFarmMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Frame size, then the x and y of the player inventory label, which the label pass draws
        // at 8,128.
        this.f_97726_ = 256;
        this.f_97727_ = 222;
        this.f_97730_ = 8;
        this.f_97731_ = 128;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The button is built with an empty label because render sets the real label before each
        // draw. The null checks skip the click when no client or game mode is present.
        modeButton = m_142416_(Button.m_253074_(Component.m_237119_(), button -> {
            if (f_96541_ != null && f_96541_.f_91072_ != null) {
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 0);
            }
        }).m_252987_(f_97735_ + 184, f_97736_ + 9, 64, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (modeButton != null) {
            // The label is refreshed before super.render, so the button never shows a mode older
            // than the menu state of this frame.
            modeButton.m_93666_(Component.m_237115_(f_97732_.isBambooMode()
                    ? "button.simple_sr.bamboo_farm.bamboo"
                    : "button.simple_sr.bamboo_farm.sugar_cane"));
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Draw order matters: the full grey background comes first, then the panel and slot grids
        // on top of it.
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
        drawPanel(graphics, f_97735_ + 4, f_97736_ + 14, 168, 112);
        // Offsets here are relative to the frame because this class's drawSlots adds the frame
        // origin itself.
        drawSlots(graphics, 8, 18, 9, 6);
        drawSlots(graphics, 8, 140, 9, 3);
        drawSlots(graphics, 8, 198, 9, 1);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Label coordinates are relative to the frame origin, unlike the absolute ones in the
        // background pass.
        graphics.m_280614_(f_96547_, this.f_96539_, 8, 6, 4210752, false);
        graphics.m_280614_(f_96547_, this.f_169604_, 8, this.f_97731_, 4210752, false);
    }

    /**
     * Grey fill with white top and left edges and dark right and bottom edges, which gives a
     * raised bevel.
     */
    private void drawPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF8B8B8B);
        graphics.m_280509_(x, y, x + width - 1, y + 1, 0xFFFFFFFF);
        graphics.m_280509_(x, y, x + 1, y + height - 1, 0xFFFFFFFF);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, 0xFF373737);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, 0xFF373737);
    }

    /**
     * Slots sit 18 pixels apart with a 16 pixel grey interior. The dark square behind each one
     * shows only at the top and left, and white strips cover the right and bottom, so the slot
     * looks sunken.
     */
    private void drawSlots(GuiGraphics graphics, int x, int y, int columns, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int sx = f_97735_ + x + column * 18;
                int sy = f_97736_ + y + row * 18;
                graphics.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF373737);
                graphics.m_280509_(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
                graphics.m_280509_(sx + 16, sy, sx + 17, sy + 17, 0xFFFFFFFF);
                graphics.m_280509_(sx, sy + 16, sx + 17, sy + 17, 0xFFFFFFFF);
            }
        }
    }
}
