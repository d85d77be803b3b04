// Stand-in for net.minecraft.core.registries.BuiltInRegistries (Minecraft 1.20.1 / Forge 47).
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    private static final List<Registry<?>> ALL = new ArrayList<>();

    /**
     * Only these eight registries exist, a small part of the game's BuiltInRegistries.
     */
    public static final Registry<Block> f_256975_ = create(Registries.f_256747_);
    public static final Registry<Item> f_257033_ = create(Registries.f_256913_);
    public static final Registry<BlockEntityType<?>> f_257049_ = create(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MenuType<?>> f_256818_ = create(Registries.MENU);
    public static final Registry<EntityType<?>> f_256780_ = create(Registries.ENTITY_TYPE);
    public static final Registry<CreativeModeTab> f_279662_ = create(Registries.f_279569_);
    public static final Registry<VillagerProfession> f_256735_ = create(Registries.VILLAGER_PROFESSION);
    public static final Registry<Potion> f_256980_ = create(Registries.POTION);

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = new Registry<>(key);
        ALL.add(registry);
        return registry;
    }

    // Host-internal: every built-in registry, in creation order (block, item, then the rest).
    public static List<Registry<?>> all() {
        return Collections.unmodifiableList(ALL);
    }

    // Host-internal: the built-in registry with that key, or null.
    public static Registry<?> byKey(ResourceKey<?> key) {
        for (Registry<?> registry : ALL) {
            if (registry.key() == key) {
                return registry;
            }
        }
        return null;
    }
}
