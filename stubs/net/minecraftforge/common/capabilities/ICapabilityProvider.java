// Stand-in for net.minecraftforge.common.capabilities.ICapabilityProvider (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Unlike Forge, there is no one-argument getCapability default.
 */
public interface ICapabilityProvider {
    <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side);
}
