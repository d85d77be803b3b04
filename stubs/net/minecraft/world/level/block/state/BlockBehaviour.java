// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties properties;

    public BlockBehaviour(BlockBehaviour.Properties properties) {
        this.properties = properties;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    // As Forge: the block entity goes when the block changes or the new state has none.
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.m_155947_() && (!state.m_60713_(newState.m_60734_()) || !newState.m_155947_())) {
            level.m_46747_(pos);
        }
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    // getDrops: the block's loot table, blocks/<block id path> in its namespace, rolled with the break's parameters.
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Unlike the game, the table id always comes from the registry id and there is no
        // empty-table shortcut, so a block with no loot, such as air, still looks up blocks/air.
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_((Block) this);
        LootParams params = builder.m_287286_(LootContextParams.f_81461_, state).m_287235_(LootContextParamSets.f_81421_);
        return params.getLevel().m_7654_().m_278653_()
                .m_278676_(new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_())).m_287195_(params);
    }

    public abstract Item m_5456_();

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;

        public static BlockBehaviour.Properties m_284310_() {
            return new BlockBehaviour.Properties();
        }

        public BlockBehaviour.Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public BlockBehaviour.Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public BlockBehaviour.Properties m_60999_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }
    }

    public abstract static class BlockStateBase {
        private final Block owner;
        private final Map<Property<?>, Comparable<?>> values;
        private final Function<Map<Property<?>, Comparable<?>>, BlockState> lookup;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values,
                Function<Map<Property<?>, Comparable<?>>, BlockState> lookup) {
            this.owner = owner;
            this.values = values;
            this.lookup = lookup;
        }

        protected abstract BlockState m_7160_();

        public Block m_60734_() {
            return owner;
        }

        public boolean m_60713_(Block block) {
            return owner == block;
        }

        public boolean m_60795_() {
            // Only AIR counts as air here, while in the game cave_air and void_air are air as
            // well.
            return owner == Blocks.AIR;
        }

        public boolean m_155947_() {
            return owner instanceof EntityBlock;
        }

        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.m_6227_(m_7160_(), level, hit.m_82425_(), player, hand, hit);
        }

        public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
            owner.m_6810_(m_7160_(), level, pos, newState, movedByPiston);
        }

        public <T extends Comparable<T>> T m_61143_(Property<T> property) {
            Comparable<?> value = values.get(property);
            if (value == null) {
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
            }
            return property.m_61709_().cast(value);
        }

        public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
            if (!values.containsKey(property)) {
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
            }
            if (!property.m_6908_().contains(value)) {
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
            }
            Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
            changed.put(property, value);
            BlockState state = lookup.apply(changed);
            // The game throws when no neighbouring state exists for a value, but this stub returns
            // the unchanged state instead.
            return state == null ? m_7160_() : state;
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder("Block{" + BuiltInRegistries.f_256975_.m_7981_(owner) + "}");
            if (!values.isEmpty()) {
                text.append('[');
                boolean first = true;
                for (Map.Entry<Property<?>, Comparable<?>> entry : values.entrySet()) {
                    text.append(first ? "" : ",").append(entry.getKey().m_61708_()).append('=')
                            .append(valueName(entry.getKey(), entry.getValue()));
                    first = false;
                }
                text.append(']');
            }
            return text.toString();
        }

        private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
            return property.m_6940_(property.m_61709_().cast(value));
        }
    }
}
