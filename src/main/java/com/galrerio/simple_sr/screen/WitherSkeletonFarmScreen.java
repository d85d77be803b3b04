/*
 * Paints a 256 by 222 machine screen for a WitherSkeletonFarmMenu out of colored rectangles, then
 * writes text over it. m_7286_ draws the background, a framed panel, a 9 by 6 grid, one extra
 * slot, the experience button and bar, and then a 9 by 3 and a 9 by 1 grid. m_280003_ writes the
 * hint, the run status, the labels, the level and an owner name. Both methods read f_97732_ on
 * every call, so the status, bar and level change with isInsideNetherFortress() and
 * getStoredExperience(). A left click on the button sends id 0 through m_105208_, and each left
 * release sends id 1.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.WitherSkeletonFarmMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class WitherSkeletonFarmScreen extends TooltipContainerScreen<WitherSkeletonFarmMenu> {
    public WitherSkeletonFarmScreen(WitherSkeletonFarmMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // f_97726_ and f_97727_ become the far edges of the background in m_7286_, at f_97735_ +
        // 256 and f_97736_ + 222. The right-aligned text in m_280003_ is also measured back from
        // f_97726_. f_97731_ = 128 is the y for f_169604_, just above the 9 by 3 grid at y 140.
        this.f_97726_ = 256;
        this.f_97727_ = 222;
        this.f_97731_ = 128;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super runs first, so whatever m_280072_ draws lands on top of what super drew.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);

        // The panel spans x 4 to 170 and y 14 to 126, which frames the 9 by 6 grid at 8,18
        // exactly: 8 + 9 * 18 = 170 and 18 + 6 * 18 = 126.
        drawPanel(guiGraphics, f_97735_ + 4, f_97736_ + 14, 166, 112);
        drawSlots(guiGraphics, 8, 18, 9, 6);
        // This lone slot sits right of the grid, above the button at y 42.
        drawSlot(guiGraphics, 224, 18);
        drawExperienceControls(guiGraphics);
        // 140 + 3 * 18 = 194, so there is a 4-pixel gap before the single row at 198.
        drawSlots(guiGraphics, 8, 140, 9, 3);
        drawSlots(guiGraphics, 8, 198, 9, 1);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // These text positions carry no f_97735_ or f_97736_, unlike the rectangles in m_7286_,
        // which add them.
        guiGraphics.m_280614_(
                this.f_96547_,
                Component.m_237115_("hint.simple_sr.wither_skeleton_farm.attack"),
                8,
                6,
                0x55FF55,
                true
        );

        // The same check also picks the color below: green 0x55FF55 for running, red 0xFF5555
        // otherwise.
        Component status = this.f_97732_.isInsideNetherFortress()
                ? Component.m_237115_("status.simple_sr.wither_skeleton_farm.running")
                : Component.m_237115_("status.simple_sr.wither_skeleton_farm.not_running");
        // The x is 256 minus the m_92852_ width minus 5, so a 60-pixel status starts at 191 and
        // stops 5 short of the edge.
        guiGraphics.m_280614_(
                this.f_96547_,
                status,
                this.f_97726_ - this.f_96547_.m_92852_(status) - 5,
                6,
                this.f_97732_.isInsideNetherFortress() ? 0x55FF55 : 0xFF5555,
                true
        );

        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0x404040, false);
        // 226,46 puts this label inside the 224..248 by 42..58 rectangle that isExperienceButton
        // tests.
        guiGraphics.m_280614_(
                this.f_96547_,
                Component.m_237115_("button.simple_sr.extract_experience"),
                226,
                46,
                0x404040,
                false
        );
        // The level and the bar width both come from getStoredExperience(). The level sits at y
        // 94, below the bar, which ends at y 90.
        guiGraphics.m_280614_(
                this.f_96547_,
                Component.m_237113_("Lv." + MachineExperienceDisplay.level(this.f_97732_.getStoredExperience())),
                190,
                94,
                0x5555FF,
                false
        );

        String owner = this.f_97732_.getSwordOwnerName();
        // An empty name draws nothing. Otherwise the name is right-aligned like the status,
        // measured with m_92895_ on the String.
        if (!owner.isEmpty()) {
            guiGraphics.m_280056_(
                    this.f_96547_,
                    owner,
                    this.f_97726_ - this.f_96547_.m_92895_(owner) - 5,
                    64,
                    0x5555FF,
                    false
            );
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A left click on the button sends id 0 and returns true, so super never gets that click.
        // Any other click falls through to super.
        if (button == 0 && isExperienceButton(mouseX, mouseY)) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 0);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Id 1 goes out on every left release, wherever the pointer is, and super still runs
        // afterward.
        if (button == 0) {
            this.f_96541_.f_91072_.m_105208_(
                    this.f_97732_.f_38840_,
                    1
            );
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * The lower bounds are inclusive and the upper bounds exclusive, matching the 24 by 16 frame
     * drawn in drawExperienceControls.
     */
    private boolean isExperienceButton(double mouseX, double mouseY) {
        return mouseX >= this.f_97735_ + 224
                && mouseX < this.f_97735_ + 248
                && mouseY >= this.f_97736_ + 42
                && mouseY < this.f_97736_ + 58;
    }

    /**
     * The light top and left strips stop one pixel short, which leaves the top-right and
     * bottom-left corner pixels to the dark strips.
     */
    private void drawPanel(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        guiGraphics.m_280509_(x, y, x + width, y + height, 0xFF8B8B8B);
        guiGraphics.m_280509_(x, y, x + width - 1, y + 1, 0xFFFFFFFF);
        guiGraphics.m_280509_(x, y, x + 1, y + height - 1, 0xFFFFFFFF);
        guiGraphics.m_280509_(x + width - 1, y, x + width, y + height, 0xFF373737);
        guiGraphics.m_280509_(x, y + height - 1, x + width, y + height, 0xFF373737);
    }

    /**
     * Cells are 18 apart: a 16-pixel face plus one frame pixel on each side. For example, column
     * 2, row 1 of the grid at 8,18 gets slotX = f_97735_ + 44 and slotY = f_97736_ + 36.
     */
    private void drawSlots(GuiGraphics guiGraphics, int x, int y, int columns, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int slotX = this.f_97735_ + x + column * 18;
                int slotY = this.f_97736_ + y + row * 18;
                // The dark square reaches one pixel past the face on every side. The light right
                // and bottom strips then overdraw it, so the frame is dark only along the top and
                // left.
                guiGraphics.m_280509_(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFF373737);
                guiGraphics.m_280509_(slotX, slotY, slotX + 16, slotY + 16, 0xFF8B8B8B);
                guiGraphics.m_280509_(slotX + 16, slotY, slotX + 17, slotY + 17, 0xFFFFFFFF);
                guiGraphics.m_280509_(slotX, slotY + 16, slotX + 17, slotY + 17, 0xFFFFFFFF);
            }
        }
    }

    /**
     * Draws the same cell as one pass of drawSlots, with x and y given relative to f_97735_ and
     * f_97736_.
     */
    private void drawSlot(GuiGraphics guiGraphics, int x, int y) {
        int slotX = this.f_97735_ + x;
        int slotY = this.f_97736_ + y;
        guiGraphics.m_280509_(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFF373737);
        guiGraphics.m_280509_(slotX, slotY, slotX + 16, slotY + 16, 0xFF8B8B8B);
        guiGraphics.m_280509_(slotX + 16, slotY, slotX + 17, slotY + 17, 0xFFFFFFFF);
        guiGraphics.m_280509_(slotX, slotY + 16, slotX + 17, slotY + 17, 0xFFFFFFFF);
    }

    private void drawExperienceControls(GuiGraphics guiGraphics) {
        guiGraphics.m_280509_(
                this.f_97735_ + 224,
                this.f_97736_ + 42,
                this.f_97735_ + 248,
                this.f_97736_ + 58,
                0xFF373737
        );
        guiGraphics.m_280509_(
                this.f_97735_ + 225,
                this.f_97736_ + 43,
                this.f_97735_ + 247,
                this.f_97736_ + 57,
                0xFF8B8B8B
        );

        // The track is 60 by 8 at 190,82. The fill starts one pixel in and is at most 58 wide, so
        // a border stays on both sides when full.
        guiGraphics.m_280509_(
                this.f_97735_ + 190,
                this.f_97736_ + 82,
                this.f_97735_ + 250,
                this.f_97736_ + 90,
                0xFF373737
        );
        // progress is scaled by 58 and rounded. For example, 0.5 gives 29, ending the fill at
        // f_97735_ + 220.
        int width = Math.round(MachineExperienceDisplay.progress(this.f_97732_.getStoredExperience()) * 58F);
        guiGraphics.m_280509_(
                this.f_97735_ + 191,
                this.f_97736_ + 83,
                this.f_97735_ + 191 + width,
                this.f_97736_ + 89,
                0xFF5555FF
        );
    }

}
