// Stand-in for net.minecraft.client.gui.screens.Screen (Minecraft 1.20.1 / Forge 47).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public abstract class Screen {
    private static boolean shiftDown;
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public static boolean hasShiftDown() {
        // Always false here, since nothing sets the field; the game's method checks whether either
        // Shift key is held.
        return shiftDown;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {
    }

    public List<AbstractWidget> children() {
        return children;
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : children) {
            widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void m_280273_(GuiGraphics graphics) {
        // Fills one flat colour; the game's renderBackground draws a dark gradient over a loaded
        // world and a dirt texture when there is none.
        graphics.m_280509_(0, 0, width, height, 0xC0101010);
    }

    public static List<Component> getTooltipFromItem(Minecraft minecraft, ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // Gives only the name plus the item's own appendHoverText lines, with one fixed flag; the
        // game's version uses ItemStack.getTooltipLines, which also adds enchantments and
        // attributes and follows the advanced-tooltips setting.
        lines.add(stack.m_41786_());
        Minecraft mc = minecraft != null ? minecraft : Minecraft.m_91087_();
        stack.m_41720_().m_7373_(stack, mc.f_91073_, lines, TooltipFlag.f_256752_);
        return lines;
    }

    // setFocused: the element that takes keys and typed characters.
    public void m_7522_(AbstractWidget widget) {
        if (focused != null && focused != widget) {
            focused.m_93692_(false);
        }
        focused = widget;
        if (widget != null) {
            widget.m_93692_(true);
        }
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : new ArrayList<>(children)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                m_7522_(widget);
                return true;
            }
        }
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : new ArrayList<>(children)) {
            if (widget.isMouseOver(mouseX, mouseY) && widget.m_6348_(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (AbstractWidget widget : new ArrayList<>(children)) {
            if (widget.isMouseOver(mouseX, mouseY) && widget.m_6050_(mouseX, mouseY, delta)) {
                return true;
            }
        }
        return false;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        AbstractWidget target = focusTarget();
        return target != null && target.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char codePoint, int modifiers) {
        AbstractWidget target = focusTarget();
        return target != null && target.charTyped(codePoint, modifiers);
    }

    private AbstractWidget focusTarget() {
        return focused;
    }

    public void m_7379_() {
        f_96541_.setScreen(null);
    }

    public void removed() {
    }
}
