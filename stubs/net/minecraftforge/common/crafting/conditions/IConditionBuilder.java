// Stand-in for net.minecraftforge.common.crafting.conditions.IConditionBuilder (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.common.crafting.conditions;

/** The mod only implements it; none of its condition helpers are called. */
public interface IConditionBuilder {
}
