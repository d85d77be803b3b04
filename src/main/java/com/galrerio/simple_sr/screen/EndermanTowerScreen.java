/*
 * Client screen for the enderman tower menu: the same grey frame, storage grid and inventory
 * layout as the other machine screens, plus one extra slot, an experience extract button and a
 * level bar on the right. Labels show a green hint, a running or not-running status taken from
 * whether the menu reports the End dimension, the stored level and the sword owner's name. A left
 * press on the button sends button id 0, and every left release anywhere on the screen sends
 * button id 1.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.EndermanTowerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class EndermanTowerScreen extends TooltipContainerScreen<EndermanTowerMenu> {
    public EndermanTowerScreen(EndermanTowerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // No inventory label x is set here, so the label pass passes its own x of 8 instead.
        this.f_97726_ = 256;
        this.f_97727_ = 222;
        this.f_97731_ = 128;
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
        drawSlots(graphics, 8, 18, 9, 6);
        // The single slot at 224,18 is separate from the 9 by 6 grid, which ends at x 170.
        drawSlot(graphics, 224, 18);
        drawExperienceControls(graphics);
        drawSlots(graphics, 8, 140, 9, 3);
        drawSlots(graphics, 8, 198, 9, 1);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(
                f_96547_,
                Component.m_237115_("hint.simple_sr.enderman_tower.attack"),
                8,
                6,
                0x55FF55,
                true);
        // The End check is read twice, once for the text and once for its colour, so both always
        // agree in the same frame.
        Component status = f_97732_.isInEndDimension()
                ? Component.m_237115_("status.simple_sr.enderman_tower.running")
                : Component.m_237115_("status.simple_sr.enderman_tower.not_running");
        // Right-aligned with a 5 pixel margin: a status 60 pixels wide starts at 256 - 60 - 5 =
        // 191.
        graphics.m_280614_(
                f_96547_,
                status,
                f_97726_ - f_96547_.m_92852_(status) - 5,
                6,
                f_97732_.isInEndDimension() ? 0x55FF55 : 0xFF5555,
                true);
        graphics.m_280614_(f_96547_, this.f_169604_, 8, this.f_97731_, 4210752, false);
        // Drawn at 226,46 so the text sits inside the 224..248 by 42..58 button box drawn in the
        // background pass.
        graphics.m_280614_(
                f_96547_,
                Component.m_237115_("button.simple_sr.extract_experience"),
                226,
                46,
                4210752,
                false);
        // The level comes from the menu's stored experience, and the text sits just under the bar
        // at y 82..90.
        graphics.m_280614_(
                f_96547_,
                Component.m_237113_("Lv." + MachineExperienceDisplay.level(f_97732_.getStoredExperience())),
                190,
                94,
                0x5555FF,
                false);
        // The name is drawn only when it is non-empty and is right-aligned with the same 5 pixel
        // margin as the status.
        String owner = f_97732_.getSwordOwnerName();
        if (!owner.isEmpty()) {
            graphics.m_280056_(
                    f_96547_,
                    owner,
                    f_97726_ - f_96547_.m_92895_(owner) - 5,
                    64,
                    0x5555FF,
                    false);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The press is consumed here, so the base class does not also handle a left press on the
        // button area.
        if (button == 0 && isExperienceButton(mouseX, mouseY)) {
            f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 0);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // The base release handler always runs afterwards. A left press and release on the button
        // therefore sends id 0 and then id 1.
        if (button == 0) {
            f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 1);
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * The hit box is half-open and matches the dark box in drawExperienceControls, so changing one
     * means changing the other.
     */
    private boolean isExperienceButton(double x, double y) {
        return x >= f_97735_ + 224
                && x < f_97735_ + 248
                && y >= f_97736_ + 42
                && y < f_97736_ + 58;
    }

    private void drawPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF8B8B8B);
        graphics.m_280509_(x, y, x + width - 1, y + 1, 0xFFFFFFFF);
        graphics.m_280509_(x, y, x + 1, y + height - 1, 0xFFFFFFFF);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, 0xFF373737);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, 0xFF373737);
    }

    /**
     * Takes offsets relative to the frame and adds the frame origin itself, as drawSlot does.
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

    private void drawSlot(GuiGraphics graphics, int x, int y) {
        int sx = f_97735_ + x;
        int sy = f_97736_ + y;
        graphics.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF373737);
        graphics.m_280509_(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
        graphics.m_280509_(sx + 16, sy, sx + 17, sy + 17, 0xFFFFFFFF);
        graphics.m_280509_(sx, sy + 16, sx + 17, sy + 17, 0xFFFFFFFF);
    }

    /**
     * A dark 24 by 16 button box with a grey inside, then a 60 pixel dark bar track with a 58
     * pixel fill area inside a 1 pixel border.
     */
    private void drawExperienceControls(GuiGraphics graphics) {
        graphics.m_280509_(
                f_97735_ + 224,
                f_97736_ + 42,
                f_97735_ + 248,
                f_97736_ + 58,
                0xFF373737);
        graphics.m_280509_(
                f_97735_ + 225,
                f_97736_ + 43,
                f_97735_ + 247,
                f_97736_ + 57,
                0xFF8B8B8B);
        graphics.m_280509_(f_97735_ + 190, f_97736_ + 82, f_97735_ + 250, f_97736_ + 90, 0xFF373737);
        // The fill width scales the display progress by 58, so a progress of 0.5 gives 29 pixels
        // and a progress of 1 fills the track.
        int width = Math.round(
                58.0F * MachineExperienceDisplay.progress(f_97732_.getStoredExperience()));
        graphics.m_280509_(
                f_97735_ + 191,
                f_97736_ + 83,
                f_97735_ + 191 + width,
                f_97736_ + 89,
                0xFF55AAFF);
    }
}
