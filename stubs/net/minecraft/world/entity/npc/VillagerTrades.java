// Stand-in for net.minecraft.world.entity.npc.VillagerTrades (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.npc;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

// A small table of vanilla villager trades (two listings per profession and level, taken from Minecraft 1.20.1;
// enchanted and map items are plain). A listing reads "costA n [+ costB n] > result n uses xp".
public class VillagerTrades {
    public interface ItemListing {
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }

    /**
     * The inner maps are plain HashMaps with Integer keys, while the game uses fastutil
     * Int2ObjectMap.
     */
    public static final Map<VillagerProfession, Map<Integer, ItemListing[]>> TRADES = new HashMap<>();

    static {
        add(VillagerProfession.f_35590_, // farmer
                new String[] {"wheat 20 > emerald 1 16 2", "emerald 1 > bread 6 16 1"},
                new String[] {"pumpkin 6 > emerald 1 12 10", "emerald 1 > pumpkin_pie 4 12 5"},
                new String[] {"melon 4 > emerald 1 12 20", "emerald 3 > cookie 18 12 10"},
                new String[] {"emerald 1 > cake 1 12 15", "emerald 1 > suspicious_stew 1 12 15"},
                new String[] {"emerald 3 > golden_carrot 3 12 30", "emerald 4 > glistering_melon_slice 3 12 30"});
        add(VillagerProfession.f_35587_, // butcher
                new String[] {"chicken 14 > emerald 1 16 2", "porkchop 7 > emerald 1 16 2"},
                new String[] {"coal 15 > emerald 1 16 2", "emerald 1 > cooked_porkchop 5 16 5"},
                new String[] {"mutton 7 > emerald 1 16 20", "beef 10 > emerald 1 16 20"},
                new String[] {"dried_kelp_block 10 > emerald 1 12 30"},
                new String[] {"sweet_berries 10 > emerald 1 12 30"});
        add(VillagerProfession.f_35586_, // armorer
                new String[] {"coal 15 > emerald 1 16 2", "emerald 5 > iron_helmet 1 12 1"},
                new String[] {"iron_ingot 4 > emerald 1 12 10", "emerald 36 > bell 1 12 5"},
                new String[] {"lava_bucket 1 > emerald 1 12 20", "diamond 1 > emerald 1 12 20"},
                new String[] {"emerald 13 > diamond_boots 1 3 15", "emerald 19 > diamond_leggings 1 3 15"},
                new String[] {"emerald 13 > diamond_helmet 1 3 30", "emerald 21 > diamond_chestplate 1 3 30"});
        add(VillagerProfession.f_35598_, // toolsmith
                new String[] {"coal 15 > emerald 1 16 2", "emerald 1 > stone_axe 1 12 1"},
                new String[] {"iron_ingot 4 > emerald 1 12 10", "emerald 36 > bell 1 12 5"},
                new String[] {"flint 30 > emerald 1 12 20", "emerald 4 > diamond_hoe 1 3 10"},
                new String[] {"diamond 1 > emerald 1 12 30", "emerald 5 > diamond_shovel 1 3 15"},
                new String[] {"emerald 13 > diamond_pickaxe 1 3 30"});
        add(VillagerProfession.f_35599_, // weaponsmith
                new String[] {"coal 15 > emerald 1 16 2", "emerald 3 > iron_axe 1 12 1"},
                new String[] {"iron_ingot 4 > emerald 1 12 10", "emerald 36 > bell 1 12 5"},
                new String[] {"flint 24 > emerald 1 12 20"},
                new String[] {"diamond 1 > emerald 1 12 30", "emerald 12 > diamond_axe 1 3 15"},
                new String[] {"emerald 8 > diamond_sword 1 3 30"});
        add(VillagerProfession.f_35594_, // librarian
                new String[] {"paper 24 > emerald 1 16 2", "emerald 5 + book 1 > enchanted_book 1 12 1"},
                new String[] {"book 4 > emerald 1 12 10", "emerald 10 + book 1 > enchanted_book 1 12 5"},
                new String[] {"ink_sac 5 > emerald 1 12 20", "emerald 1 > glass 4 12 10"},
                new String[] {"emerald 4 > compass 1 12 15", "emerald 5 > clock 1 12 15"},
                new String[] {"emerald 20 > name_tag 1 12 30"});
        add(VillagerProfession.f_35589_, // cleric
                new String[] {"rotten_flesh 32 > emerald 1 16 2", "emerald 1 > redstone 2 12 1"},
                new String[] {"gold_ingot 3 > emerald 1 12 10", "emerald 1 > lapis_lazuli 1 12 5"},
                new String[] {"rabbit_foot 2 > emerald 1 12 20", "emerald 4 > glowstone 1 12 10"},
                new String[] {"glass_bottle 9 > emerald 1 12 30", "emerald 5 > ender_pearl 1 12 15"},
                new String[] {"nether_wart 22 > emerald 1 12 30", "emerald 3 > experience_bottle 1 12 30"});
        add(VillagerProfession.f_35593_, // leatherworker
                new String[] {"leather 6 > emerald 1 16 2", "emerald 3 > leather_leggings 1 12 1"},
                new String[] {"flint 26 > emerald 1 12 10", "emerald 4 > leather_boots 1 12 5"},
                new String[] {"rabbit_hide 9 > emerald 1 12 20", "emerald 7 > leather_chestplate 1 12 10"},
                new String[] {"scute 4 > emerald 1 12 30", "emerald 6 > leather_horse_armor 1 12 15"},
                new String[] {"emerald 6 > saddle 1 12 30"});
        add(VillagerProfession.f_35591_, // fisherman
                new String[] {"string 20 > emerald 1 16 2", "cod 6 + emerald 1 > cooked_cod 6 16 1"},
                new String[] {"cod 15 > emerald 1 16 10", "emerald 2 > campfire 1 12 5"},
                new String[] {"salmon 13 > emerald 1 16 20", "emerald 8 > fishing_rod 1 3 10"},
                new String[] {"tropical_fish 6 > emerald 1 12 30"},
                new String[] {"pufferfish 4 > emerald 1 12 30", "oak_boat 1 > emerald 1 12 30"});
        add(VillagerProfession.f_35595_, // mason
                new String[] {"clay_ball 10 > emerald 1 16 2", "emerald 1 > brick 10 16 1"},
                new String[] {"stone 20 > emerald 1 16 10", "emerald 1 > chiseled_stone_bricks 4 16 5"},
                new String[] {"granite 16 > emerald 1 16 20", "emerald 1 > polished_granite 4 16 10"},
                new String[] {"quartz 12 > emerald 1 12 30", "emerald 1 > orange_terracotta 1 12 15"},
                new String[] {"emerald 1 > quartz_block 1 12 30"});
        add(VillagerProfession.f_35588_, // cartographer
                new String[] {"paper 24 > emerald 1 16 2", "emerald 7 > map 1 12 1"},
                new String[] {"glass_pane 11 > emerald 1 16 10"},
                new String[] {"compass 1 > emerald 1 12 20"},
                new String[] {"emerald 7 > item_frame 1 12 15"},
                new String[] {"emerald 8 > globe_banner_pattern 1 12 30"});
        add(VillagerProfession.f_35592_, // fletcher
                new String[] {"stick 32 > emerald 1 16 2", "emerald 1 > arrow 16 12 1"},
                new String[] {"flint 26 > emerald 1 12 10", "emerald 2 > bow 1 12 5"},
                new String[] {"string 14 > emerald 1 16 20", "emerald 3 > crossbow 1 12 10"},
                new String[] {"feather 24 > emerald 1 16 30"},
                new String[] {"tripwire_hook 8 > emerald 1 12 30"});
        add(VillagerProfession.f_35597_, // shepherd
                new String[] {"white_wool 18 > emerald 1 16 2", "emerald 2 > shears 1 12 1"},
                new String[] {"white_dye 12 > emerald 1 16 10", "emerald 1 > white_carpet 4 16 5"},
                new String[] {"emerald 3 > white_bed 1 12 10"},
                new String[] {"green_dye 12 > emerald 1 16 30", "emerald 3 > white_banner 1 12 15"},
                new String[] {"emerald 2 > painting 3 12 30"});
    }

    private static void add(VillagerProfession profession, String[]... levels) {
        Map<Integer, ItemListing[]> byLevel = new HashMap<>();
        for (int i = 0; i < levels.length; i++) {
            ItemListing[] listings = new ItemListing[levels[i].length];
            for (int j = 0; j < listings.length; j++) {
                listings[j] = parse(levels[i][j]);
            }
            byLevel.put(i + 1, listings);
        }
        TRADES.put(profession, byLevel);
    }

    private static ItemListing parse(String spec) {
        String[] sides = spec.split(" > ");
        String[] costs = sides[0].split(" \\+ ");
        String[] result = sides[1].split(" ");
        // Ignores trader and random, so one spec always yields the same offer, while several of
        // the game's listings draw from random.
        return (trader, random) -> {
            ItemStack costA = stack(costs[0]);
            ItemStack costB = costs.length > 1 ? stack(costs[1]) : ItemStack.f_41583_;
            ItemStack out = stack(result[0] + " " + result[1]);
            return new MerchantOffer(costA, costB, out, Integer.parseInt(result[2]), Integer.parseInt(result[3]), 0.05F);
        };
    }

    private static ItemStack stack(String idAndCount) {
        String[] parts = idAndCount.trim().split(" ");
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("minecraft", parts[0]));
        // This lookup can fail only here, because the game's listings hold item constants rather
        // than names.
        if (item == null) {
            throw new IllegalStateException("The stand-in has no item minecraft:" + parts[0] + " (villager trade)");
        }
        return new ItemStack(item, Integer.parseInt(parts[1]));
    }
}
