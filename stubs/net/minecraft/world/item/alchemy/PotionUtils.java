// Stand-in for net.minecraft.world.item.alchemy.PotionUtils (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation id = BuiltInRegistries.f_256980_.m_7981_(potion);
        // A potion with no registry id has its Potion tag removed here, unlike Minecraft, whose
        // defaulted potion registry writes its default id instead.
        if (potion == Potions.EMPTY || id == null) {
            stack.m_41749_("Potion");
        } else {
            stack.m_41784_().m_128359_("Potion", id.toString());
        }
        return stack;
    }
}
