// Stand-in for net.minecraft.world.level.block.FallingBlock (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

// Gravity is not simulated; the class marks sand, gravel, concrete powder, anvils...
public class FallingBlock extends Block {
    public FallingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
