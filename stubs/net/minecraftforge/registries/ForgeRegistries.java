// Stand-in for net.minecraftforge.registries.ForgeRegistries (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.registries;

import java.util.Iterator;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

// Views over the very registries of BuiltInRegistries.
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new View<>(BuiltInRegistries.f_256975_);
    public static final IForgeRegistry<Item> ITEMS = new View<>(BuiltInRegistries.f_257033_);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new View<>(BuiltInRegistries.f_257049_);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new View<>(BuiltInRegistries.f_256818_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new View<>(BuiltInRegistries.f_256780_);
    /**
     * This stub mirrors only these six registries, while Forge also exposes FLUIDS, ENCHANTMENTS,
     * SOUND_EVENTS and many more.
     */
    public static final IForgeRegistry<Potion> POTIONS = new View<>(BuiltInRegistries.f_256980_);

    private ForgeRegistries() {
    }

    private static final class View<V> implements IForgeRegistry<V> {
        private final Registry<V> registry;

        View(Registry<V> registry) {
            this.registry = registry;
        }

        // Lookups see the vanilla content, as in the running game.
        private Registry<V> registry() {
            Bootstrap.m_135870_();
            return registry;
        }

        @Override
        @SuppressWarnings("unchecked")
        public ResourceKey<Registry<V>> getRegistryKey() {
            return (ResourceKey<Registry<V>>) registry.key();
        }

        @Override
        public V getValue(ResourceLocation key) {
            return registry().m_7745_(key);
        }

        @Override
        public ResourceLocation getKey(V value) {
            return registry().m_7981_(value);
        }

        @Override
        public boolean containsKey(ResourceLocation key) {
            return registry().containsKey(key);
        }

        @Override
        public Set<ResourceLocation> getKeys() {
            return registry().keySet();
        }

        @Override
        public Iterator<V> iterator() {
            return registry().iterator();
        }
    }
}
