// Stand-in for net.minecraft.world.level.storage.loot.LootTable (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

// Pools of weighted item entries (ids default to the minecraft namespace) with uniform counts; rolled with the
// level's random source.
// Looting enchantments are not applied (level 0).
public class LootTable {
    // EMPTY
    public static final LootTable f_79105_ = new LootTable(List.of());

    // Host-internal: an entry (item null = empty entry); cooked = the furnace_smelt result when THIS_ENTITY is on fire;
    // potion = the potion id written to the stack's "Potion" tag.
    public record Entry(String item, int weight, int min, int max, String cooked, String potion) {
        public static Entry of(String item, int min, int max) {
            return new Entry(item, 1, min, max, null, null);
        }

        public static Entry empty(int weight) {
            return new Entry(null, weight, 0, 0, null, null);
        }

        public Entry weight(int w) {
            return new Entry(item, w, min, max, cooked, potion);
        }

        public Entry cooked(String id) {
            return new Entry(item, weight, min, max, id, potion);
        }

        public Entry potion(String id) {
            return new Entry(item, weight, min, max, cooked, id);
        }
    }

    // Host-internal: a pool with its rolls and conditions (killed_by_player, random_chance, small slime only,
    // survives_explosion).
    public record Pool(int minRolls, int maxRolls, boolean needsPlayer, float chance, boolean smallSlimeOnly,
                       boolean survivesExplosionOnly, List<Entry> entries) {
        public static Pool of(Entry... entries) {
            return new Pool(1, 1, false, 1.0F, false, false, List.of(entries));
        }

        public Pool rolls(int min, int max) {
            return new Pool(min, max, needsPlayer, chance, smallSlimeOnly, survivesExplosionOnly, entries);
        }

        public Pool byPlayer() {
            return new Pool(minRolls, maxRolls, true, chance, smallSlimeOnly, survivesExplosionOnly, entries);
        }

        public Pool chance(float c) {
            return new Pool(minRolls, maxRolls, needsPlayer, c, smallSlimeOnly, survivesExplosionOnly, entries);
        }

        public Pool smallSlime() {
            return new Pool(minRolls, maxRolls, needsPlayer, chance, true, survivesExplosionOnly, entries);
        }

        public Pool survivesExplosion() {
            return new Pool(minRolls, maxRolls, needsPlayer, chance, smallSlimeOnly, true, entries);
        }
    }

    private final List<Pool> pools;

    // Host-internal.
    public LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    private static int between(RandomSource random, int min, int max) {
        return max <= min ? min : min + random.m_188503_(max - min + 1);
    }

    // getRandomItems
    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> out = new ArrayList<>();
        m_287228_(params, out::add);
        return out;
    }

    // getRandomItems
    public void m_287228_(LootParams params, Consumer<ItemStack> output) {
        RandomSource random = params.getLevel().m_213780_();
        Entity self = params.getParamOrNull(LootContextParams.f_81455_);
        boolean byPlayer = params.getParamOrNull(LootContextParams.f_81456_) != null;
        for (Pool pool : pools) {
            if (pool.needsPlayer() && !byPlayer) {
                continue;
            }
            if (pool.smallSlimeOnly() && !(self instanceof Slime slime && slime.getSize() == 1)) {
                continue;
            }
            // survives_explosion holds with a chance of 1 / radius, and always when the break has no explosion.
            Float radius = params.getParamOrNull(LootContextParams.f_81464_);
            float chance = pool.survivesExplosionOnly() && radius != null ? pool.chance() / radius : pool.chance();
            if (chance < 1.0F && random.m_188503_(1_000_000) >= (int) (chance * 1_000_000)) {
                continue;
            }
            // Luck-scaled bonus rolls, which Minecraft adds to a pool's rolls, are not applied;
            // the count comes only from minRolls..maxRolls.
            int rolls = between(random, pool.minRolls(), pool.maxRolls());
            for (int r = 0; r < rolls; r++) {
                Entry entry = pick(pool.entries(), random);
                if (entry == null || entry.item() == null) {
                    continue;
                }
                int count = between(random, entry.min(), entry.max());
                if (count <= 0) {
                    continue;
                }
                String id = entry.cooked() != null && self != null && self.isOnFire() ? entry.cooked() : entry.item();
                Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
                if (item == null) {
                    throw new IllegalStateException("The stand-in has no item " + new ResourceLocation(id) + " (loot table entry)");
                }
                ItemStack stack = new ItemStack(item, count);
                if (entry.potion() != null) {
                    stack.m_41784_().m_128359_("Potion", entry.potion());
                }
                while (stack.m_41613_() > stack.m_41741_()) {
                    output.accept(stack.m_41620_(stack.m_41741_()));
                }
                output.accept(stack);
            }
        }
    }

    private static Entry pick(List<Entry> entries, RandomSource random) {
        if (entries.size() == 1) {
            return entries.get(0);
        }
        int total = 0;
        for (Entry e : entries) {
            total += e.weight();
        }
        int r = random.m_188503_(total);
        for (Entry e : entries) {
            r -= e.weight();
            if (r < 0) {
                return e;
            }
        }
        return null;
    }
}
