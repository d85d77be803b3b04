/*
 * Draws the sand farm container: a 236 by 253 grey background, a bevelled strip of 12 input slots,
 * a 12 by 6 output grid, the player's inventory rows and hotbar, text labels and a toggle button.
 * Every shape is a GuiGraphics rectangle call, not a texture, so the slot outlines drawn here must
 * be lined up by hand with the slot positions that SandFarmMenu defines. Each frame m_88315_ first
 * refreshes the button from the menu's isEnabled and hasInput, then lets the superclass draw the
 * background, slots and labels.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.SandFarmMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class SandFarmScreen extends TooltipContainerScreen<SandFarmMenu> {
    /**
     * Created in m_7856_, so it stays null until then; m_88315_ checks for that before touching
     * it.
     */
    private Button toggleButton;
    /**
     * Distance between slot origins. A slot frame spans 17 pixels (sx-1 to sx+16), so with a step
     * of 17 neighbouring frames touch with no gap.
     */
    private static final int SLOT_STEP = 17;

    public SandFarmScreen(SandFarmMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 236;
        this.f_97727_ = 253;
        this.f_97730_ = 122;
        this.f_97731_ = 159;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // A click passes the menu's f_38840_ and button id 0 to m_105208_. The call is skipped
        // when f_96541_ or its f_91072_ is null. The 16 by 16 button sits at offset (214, 9),
        // where m_7286_ draws a lone slot that frames it.
        this.toggleButton = this.m_142416_(
                Button.m_253074_(Component.m_237119_(), b -> {
                            if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
                                this.f_96541_.f_91072_.m_105208_(
                                        this.f_97732_.f_38840_, 0);
                            }
                        })
                        .m_252987_(this.f_97735_ + 214, this.f_97736_ + 9, 16, 16)
                        .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        if (this.toggleButton != null) {
            // The label and f_93623_ are reset every frame, before the superclass draws. The
            // button shows a filled circle while isEnabled is true and a hollow one otherwise, and
            // its f_93623_ flag follows hasInput.
            this.toggleButton.m_93666_(Component.m_237113_(f_97732_.isEnabled() ? "\u25CF" : "\u25CB"));
            this.toggleButton.f_93623_ = f_97732_.hasInput();
        }
        super.m_88315_(g, mouseX, mouseY, pt);
        this.m_280072_(g, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        g.m_280509_(this.f_97735_, this.f_97736_,
               this.f_97735_ + this.f_97726_,
               this.f_97736_ + this.f_97727_,
               0xFFC6C6C6);

        drawPanel(g, this.f_97735_ + 7, this.f_97736_ + 5, 206, 20);

        drawPanel(g, this.f_97735_ + 7, this.f_97736_ + 40, 206, 105);

        // Twelve slots at step 17 from x+10 end at x+10+11*17+16 = x+213, the right edge of the
        // 206-wide panel that starts at x+7.
        drawSlots(g, this.f_97735_ + 10, this.f_97736_ + 9, 12, 1);

        drawSlots(g, this.f_97735_ + 10, this.f_97736_ + 45, 12, 6);

        drawSlot(g, this.f_97735_ + 214, this.f_97736_ + 9);

        // Inventory rows start at y+178, and three rows at step 17 put the hotbar row at 178+3*17
        // = 229.
        drawSlots(g, this.f_97735_ + 32, this.f_97736_ + 178, 9, 3);

        drawSlots(g, this.f_97735_ + 32, this.f_97736_ + 229, 9, 1);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        g.m_280614_(this.f_96547_, Component.m_237115_("screen.simple_sr.sand_farm.input"), 10, 27, 0x404040, false);
        g.m_280614_(this.f_96547_, Component.m_237115_("screen.simple_sr.sand_farm.output"), 10, 148, 0x404040, false);

        Component status = f_97732_.isEndDimension()
                ? Component.m_237115_("status.simple_sr.sand_farm.running")
                : Component.m_237115_("status.simple_sr.sand_farm.not_running");
        // Right-aligned: x is the screen width minus the text width minus 5, so with width 236 a
        // 50-pixel label starts at 181. It is green when isEndDimension is true, red otherwise,
        // and drawn with a shadow.
        g.m_280614_(this.f_96547_, status,
                this.f_97726_ - this.f_96547_.m_92852_(status) - 5, 27,
                f_97732_.isEndDimension() ? 0x55FF55 : 0xFF5555, true);

        g.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
    }

    /**
     * The base fill goes first, then white top and left edges and dark right and bottom edges are
     * drawn over it, which gives a raised look.
     */
    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x, y, x + w, y + h, 0xFF8B8B8B);
        g.m_280509_(x, y, x + w - 1, y + 1, 0xFFFFFFFF);
        g.m_280509_(x, y, x + 1, y + h - 1, 0xFFFFFFFF);
        g.m_280509_(x + w - 1, y, x + w, y + h, 0xFF373737);
        g.m_280509_(x, y + h - 1, x + w, y + h, 0xFF373737);
    }

    /**
     * Positions are absolute, so callers add f_97735_ and f_97736_. Each cell gets a dark outline
     * from (sx-1, sy-1), a grey 15 by 15 interior, then white right and bottom edges. This is the
     * reverse of drawPanel's shading, so slots look sunken.
     */
    private void drawSlots(GuiGraphics g, int startX, int startY, int cols, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int sx = startX + col * SLOT_STEP;
                int sy = startY + row * SLOT_STEP;
                g.m_280509_(sx - 1, sy - 1, sx + 16, sy + 16, 0xFF373737);
                g.m_280509_(sx, sy, sx + 15, sy + 15, 0xFF8B8B8B);
                g.m_280509_(sx + 15, sy, sx + 16, sy + 16, 0xFFFFFFFF);
                g.m_280509_(sx, sy + 15, sx + 16, sy + 16, 0xFFFFFFFF);
            }
        }
    }

    /**
     * Same shading as one drawSlots cell, used for the single slot under the toggle button.
     */
    private void drawSlot(GuiGraphics g, int sx, int sy) {
        g.m_280509_(sx - 1, sy - 1, sx + 16, sy + 16, 0xFF373737);
        g.m_280509_(sx, sy, sx + 15, sy + 15, 0xFF8B8B8B);
        g.m_280509_(sx + 15, sy, sx + 16, sy + 16, 0xFFFFFFFF);
        g.m_280509_(sx, sy + 15, sx + 16, sy + 16, 0xFFFFFFFF);
    }
}
