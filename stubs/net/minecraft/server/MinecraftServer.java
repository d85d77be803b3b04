// Stand-in for net.minecraft.server.MinecraftServer (Minecraft 1.20.1 / Forge 47).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.loot.LootDataManager;

// The game driver: levels, players, loot, recipes and advancements of one world seed.
public class MinecraftServer {
    private final long seed;
    private final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final LootDataManager lootData = new LootDataManager();
    private final RecipeManager recipeManager = new RecipeManager();

    // Host-internal.
    public MinecraftServer(long seed) {
        this.seed = seed;
    }

    // Host-internal: the world seed.
    public long getSeed() {
        return seed;
    }

    // Host-internal: a new level of that dimension with that biome everywhere.
    public ServerLevel createLevel(ResourceKey<Level> dimension, ResourceKey<Biome> biome) {
        ServerLevel level = new ServerLevel(this, dimension, biome);
        levels.add(level);
        return level;
    }

    // Host-internal: a survival player named name joins in that level (standing at 0.5, 64, 0.5).
    public ServerPlayer addPlayer(ServerLevel level, String name) {
        ServerPlayer player = new ServerPlayer(this, level, name);
        playerList.add(player);
        return player;
    }

    // Host-internal: n game ticks. Each tick: every level's game time +1 and its block entity tickers,
    // then every player's open menu broadcasts its changes.
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            for (ServerLevel level : new ArrayList<>(levels)) {
                level.tick();
            }
            for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
                if (player.f_36096_ != null) {
                    player.f_36096_.m_38946_();
                }
            }
        }
    }

    // Host-internal (getRecipeManager).
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    // getPlayerList
    public PlayerList m_6846_() {
        return playerList;
    }

    // getAdvancements
    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    // getLootData
    public LootDataManager m_278653_() {
        return lootData;
    }
}
