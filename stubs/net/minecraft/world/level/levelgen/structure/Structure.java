// Stand-in for net.minecraft.world.level.levelgen.structure.Structure (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.levelgen.structure;

// A structure kind; where structures stand is placed by the host (ServerLevel.placeStructure).
public class Structure {
}
