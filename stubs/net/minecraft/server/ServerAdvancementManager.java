// Stand-in for net.minecraft.server.ServerAdvancementManager (Minecraft 1.20.1 / Forge 47).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

// A small table of vanilla advancements by id (the story tab and the tab roots).
public class ServerAdvancementManager {
    /**
     * Only these twenty vanilla ids are known, so any other id gives null, data-pack ones
     * included; the game loads them all.
     */
    private static final String[] IDS = {"story/root", "story/mine_stone", "story/upgrade_tools", "story/smelt_iron",
            "story/obtain_armor", "story/lava_bucket", "story/iron_tools", "story/deflect_arrow", "story/form_obsidian",
            "story/mine_diamond", "story/enter_the_nether", "story/shiny_gear", "story/enchant_item",
            "story/cure_zombie_villager", "story/follow_ender_eye", "story/enter_the_end", "nether/root", "end/root",
            "adventure/root", "husbandry/root"};

    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        for (String id : IDS) {
            ResourceLocation location = new ResourceLocation("minecraft", id);
            advancements.put(location, new Advancement(location));
        }
    }

    // getAdvancement: null if unknown.
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }
}
