// Stand-in for net.minecraft.client.gui.components.EditBox (Minecraft 1.20.1 / Forge 47).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
        }
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String m_94155_() {
        return value;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        m_93692_(true);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!f_93624_ || !isFocused() || Character.isISOControl(codePoint)) {
            return false;
        }
        m_94144_(value + codePoint);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!f_93624_ || !isFocused()) {
            return false;
        }
        // Only Backspace (GLFW key 259) is handled, and it deletes the last character; the game's
        // EditBox also handles Delete, arrows, Home/End and copy/paste, and edits at the cursor.
        if (keyCode == 259 && !value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
            return true;
        }
        return false;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        graphics.m_280056_(font, value, x + 4, y + (f_93619_ - 8) / 2, 0xE0E0E0, true);
    }
}
