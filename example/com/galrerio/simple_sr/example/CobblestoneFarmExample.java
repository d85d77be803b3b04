/*
 * Boots the mod, builds a server with one level and a player, places a Cobblestone Farm at 0, 64,
 * 0, and uses it once before and once after running the world. It prints the player's messages
 * after the first use and the non-empty slots of the menu that the second use opens.
 */
package com.galrerio.simple_sr.example;

import com.galrerio.simple_sr.SimpleSR;
import com.galrerio.simple_sr.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraftforge.fml.ModLoader;

// The host's part, through the stand-in: load the mod, place a Cobblestone Farm, let the world tick, open it.
public class CobblestoneFarmExample {
    public static void main(String[] args) {
        ModLoader.load(SimpleSR.class);

        MinecraftServer server = new MinecraftServer(12345L);
        ServerLevel level = server.createLevel(Level.f_46428_, Biomes.f_48202_);
        ServerPlayer player = server.addPlayer(level, "Steve");
        BlockPos pos = new BlockPos(0, 64, 0);

        player.placeBlock(new ItemStack(ModBlocks.COBBLESTONE_FARM.get()), pos, Direction.NORTH);
        player.useBlock(pos);
        player.messages().forEach(message -> System.out.println("Before deployment: " + message.getString()));

        // 131 * 20 + 5 * 20 is 2720 ticks, which is 136 seconds at Minecraft's 20 ticks per
        // second.
        server.tick(131 * 20 + 5 * 20);
        player.useBlock(pos);

        System.out.println("Opened: " + player.f_36096_.getClass().getSimpleName());
        // Reads the first 54 slots of whatever menu the player now has open and skips empty
        // stacks.
        for (int slot = 0; slot < 54; slot++) {
            ItemStack stack = player.f_36096_.m_38853_(slot).m_7993_();
            if (!stack.m_41619_()) {
                System.out.println("slot " + slot + ": " + stack.m_41613_() + " x " + stack.m_41786_().getString());
            }
        }
    }
}
