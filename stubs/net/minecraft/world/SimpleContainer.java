// Stand-in for net.minecraft.world.SimpleContainer (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final int size;
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.size = size;
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    public SimpleContainer(ItemStack... stacks) {
        this(stacks.length);
        for (int i = 0; i < stacks.length; i++) {
            items.set(i, stacks[i]);
        }
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
        if (!result.m_41619_()) {
            m_6596_();
        }
        return result;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = items.get(slot);
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }
        items.set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        m_6596_();
    }

    // Adds as much of the stack as fits; returns the remainder.
    public ItemStack m_19173_(ItemStack stack) {
        ItemStack remainder = stack.m_41777_();
        for (int i = 0; i < size && !remainder.m_41619_(); i++) {
            ItemStack slot = items.get(i);
            if (!slot.m_41619_() && ItemStack.m_150942_(slot, remainder)) {
                int move = Math.min(remainder.m_41613_(), Math.min(m_6893_(), slot.m_41741_()) - slot.m_41613_());
                if (move > 0) {
                    slot.m_41769_(move);
                    remainder.m_41774_(move);
                }
            }
        }
        for (int i = 0; i < size && !remainder.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                items.set(i, remainder.m_41777_());
                remainder.m_41764_(0);
            }
        }
        if (remainder.m_41613_() != stack.m_41613_()) {
            m_6596_();
        }
        return remainder;
    }

    @Override
    public int m_6643_() {
        return size;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        return true;
    }

    @Override
    public void m_6211_() {
        items.replaceAll(stack -> ItemStack.f_41583_);
        m_6596_();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
