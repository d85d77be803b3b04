// Stand-in for net.minecraft.world.item.alchemy.PotionUtils (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation id = BuiltInRegistries.f_256980_.m_7981_(potion);
        if (potion == Potions.EMPTY || id == null) {
            stack.m_41749_("Potion");
        } else {
            stack.m_41784_().m_128359_("Potion", id.toString());
        }
        return stack;
    }

    public static Potion m_43579_(ItemStack stack) {
        return m_43577_(stack.m_41783_());
    }

    public static Potion m_43577_(CompoundTag tag) {
        if (tag == null || !tag.m_128441_("Potion")) {
            return Potions.EMPTY;
        }
        Potion potion = BuiltInRegistries.f_256980_.m_7745_(new ResourceLocation(tag.m_128461_("Potion")));
        return potion == null ? Potions.EMPTY : potion;
    }
}
