// Stand-in for net.minecraft.client.gui.screens.inventory.ContainerScreen (Minecraft 1.20.1 / Forge 47).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

// The vanilla chest screen.
public class ContainerScreen extends AbstractContainerScreen<ChestMenu> implements MenuAccess<ChestMenu> {
    private final int containerRows;

    public ContainerScreen(ChestMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.containerRows = menu.getRowCount();
        this.f_97727_ = 114 + containerRows * 18;
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        // Draws a flat panel and grey slot boxes, where the game's ContainerScreen draws the chest
        // texture.
        graphics.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xFFC6C6C6);
        for (int row = 0; row < containerRows + 4; row++) {
            int slotY = row < containerRows ? 18 + row * 18 : row < containerRows + 3
                    ? 103 + (containerRows - 4) * 18 + (row - containerRows) * 18 : 161 + (containerRows - 4) * 18;
            for (int col = 0; col < 9; col++) {
                graphics.m_280509_(x + 7 + col * 18, y + slotY - 1, x + 25 + col * 18, y + slotY + 17, 0xFF8B8B8B);
            }
        }
    }
}
