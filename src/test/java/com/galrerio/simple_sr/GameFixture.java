package com.galrerio.simple_sr;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModLoader;

/** The host's part for the tests: the mod loaded through the stand-in, one level and one player. */
public final class GameFixture {
    /**
     * use() always clicks here, whatever position deploy was given.
     */
    public static final BlockPos POS = new BlockPos(0, 64, 0);

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    public GameFixture(ResourceKey<Level> dimension, ResourceKey<Biome> biome) {
        // A fixed seed keeps seed-dependent results the same from run to run.
        this(dimension, biome, 1234L);
    }

    public GameFixture(ResourceKey<Level> dimension, ResourceKey<Biome> biome, long seed) {
        // The mod is loaded before the server, level and player are made.
        ModLoader.load(SimpleSR.class);
        server = new MinecraftServer(seed);
        level = server.createLevel(dimension, biome);
        player = server.addPlayer(level, "Tester");
    }

    public static GameFixture overworld() {
        return new GameFixture(Level.f_46428_, Biomes.f_48202_);
    }

    /** Places the machine as the player and waits out its deployment time. */
    public <T extends BlockEntity> T deploy(ItemLike machine) {
        return deploy(machine, POS);
    }

    /** Places the machine at pos as the player and waits out its deployment time. */
    public <T extends BlockEntity> T deploy(ItemLike machine, BlockPos pos) {
        player.placeBlock(new ItemStack(machine), pos, Direction.NORTH);
        // Waits in whole seconds, so the machine may have run up to 19 ticks past deployment on
        // return. Never returns if the machine never counts as deployed.
        while (!MachineDeployment.isDeployed(level, pos)) {
            server.tick(20);
        }
        // T is not checked here; a wrong T fails with ClassCastException where the caller assigns
        // the result.
        @SuppressWarnings("unchecked")
        T blockEntity = (T) level.m_7702_(pos);
        return blockEntity;
    }

    /** Right-clicks the machine with the given main-hand item. */
    public void use(ItemStack inHand) {
        // Whatever the main hand held before is replaced.
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, inHand);
        player.useBlock(POS);
    }

    /** Renders the open screen and returns every string it drew. */
    public static List<String> screenText() {
        GuiGraphics graphics = Minecraft.m_91087_().renderScreen(0, 0);
        // A new list, so later renders leave the one handed to the caller as it was.
        return new ArrayList<>(graphics.drawnText());
    }

    public static Item item(String id) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("minecraft", id));
    }

    /**
     * Sums every slot, so an item split over several stacks counts in full; 0 when none is found.
     */
    public static int count(Container container, Item item) {
        int total = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_150930_(item)) {
                total += stack.m_41613_();
            }
        }
        return total;
    }
}
