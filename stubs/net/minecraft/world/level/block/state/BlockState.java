// Stand-in for net.minecraft.world.level.block.state.BlockState (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values,
            Function<Map<Property<?>, Comparable<?>>, BlockState> lookup) {
        super(block, values, lookup);
    }

    @Override
    protected BlockState m_7160_() {
        return this;
    }
}
