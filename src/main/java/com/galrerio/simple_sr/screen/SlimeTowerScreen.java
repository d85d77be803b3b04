/*
 * Draws the slime tower container with the same 256 by 222 layout (a 9 by 6 grid, inventory rows
 * and hotbar) and shows whether the tower's chunk is a slime chunk. The test runs on the client
 * every time the labels are drawn, using the world seed and tower position that SlimeTowerMenu
 * exposes. Its result picks a green running status or a red not-running status.
 */
package com.galrerio.simple_sr.screen;

import com.galrerio.simple_sr.menu.SlimeTowerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.LegacyRandomSource;

public class SlimeTowerScreen extends TooltipContainerScreen<SlimeTowerMenu> {

    public SlimeTowerScreen(SlimeTowerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 256;
        this.f_97727_ = 222;
        this.f_97731_ = 128;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        super.m_88315_(g, mx, my, pt);
        m_280072_(g, mx, my);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
        // Flat grey backing for the 9 by 6 grid, from x+4 to x+172 and y+14 to y+126, with no
        // bevel edges.
        g.m_280509_(f_97735_ + 4,  f_97736_ + 14, f_97735_ + 172, f_97736_ + 126, 0xFF8B8B8B);
        drawSlots(g,  8,  18, 9, 6);
        drawSlots(g,  8, 140, 9, 3);
        drawSlots(g,  8, 198, 9, 1);
    }

    /**
     * Slot offsets are relative, and f_97735_ and f_97736_ are added inside. The 18-pixel step
     * matches the 18-pixel frame, so frames touch.
     */
    private void drawSlots(GuiGraphics g, int x, int y, int columns, int rows) {
        for (int row = 0; row < rows; row++)
            for (int col = 0; col < columns; col++) {
                int sx = f_97735_ + x + col * 18, sy = f_97736_ + y + row * 18;
                g.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF373737);
                g.m_280509_(sx,     sy,     sx + 16, sy + 16, 0xFF8B8B8B);
                g.m_280509_(sx + 16, sy,   sx + 17, sy + 17, 0xFFFFFFFF);
                g.m_280509_(sx,     sy + 16, sx + 17, sy + 17, 0xFFFFFFFF);
            }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        g.m_280614_(f_96547_, f_96539_, 8, 6, 0x404040, false);
        g.m_280614_(f_96547_, f_169604_, 8, f_97731_, 0x404040, false);
        boolean slimeChunk = isSlimeChunkClient();
        Component status = slimeChunk
                ? Component.m_237115_("status.simple_sr.slime_tower.running")
                : Component.m_237115_("status.simple_sr.slime_tower.not_running");
        // Right-aligned 5 pixels from the right edge, on the title's row.
        g.m_280614_(f_96547_, status, f_97726_ - f_96547_.m_92852_(status) - 5, 6,
                slimeChunk ? 0x55FF55 : 0xFF5555, true);
    }

    // Client-side slime chunk test from the world seed and the tower's chunk coordinates
    private boolean isSlimeChunkClient() {
        ChunkPos cp = new ChunkPos(f_97732_.towerPos());
        // The f_45578_ products and the f_45579_*0x5f24f term are computed in int and may wrap
        // before widening, while the f_45579_ square is widened before it meets a long constant.
        // Because + binds tighter than ^, the XOR applies to the whole sum. Changing any of this
        // changes which chunks pass. For chunk (0, 0) every term is 0, so the seed is worldSeed ^
        // 0x3ad8025f.
        long seed = f_97732_.worldSeed()
                + (long)(cp.f_45578_ * cp.f_45578_ * 0x4c1906)
                + (long)(cp.f_45578_ * 0x5ac0db)
                + (long)(cp.f_45579_ * cp.f_45579_) * 0x4307a7L
                + (long)(cp.f_45579_ * 0x5f24f)
                ^ 0x3ad8025fL;
        // A fresh generator per call gives the same answer for the same seed; m_188503_(10) == 0
        // holds for one of its ten possible results.
        return new LegacyRandomSource(seed).m_188503_(10) == 0;
    }
}
