/*
 * Carries the villager trading hall's client-server traffic on one SimpleChannel: RenameVillager
 * and SubmitVillager go from client to server, and SyncTradingHall goes back to one player.
 * register must run before any send and hands out ids 0, 1 and 2 in call order, so both sides need
 * the same order. Server handlers do their work through enqueueWork and, after a rename or a
 * direct submit, reply with syncTradingHall, which sends hall.saveForItem() with the hall's
 * position. The client handler gives that tag to the open menu for the same hall, or else loads it
 * into the block entity at that position.
 */
package com.galrerio.simple_sr;

import com.galrerio.simple_sr.block.entity.VillagerTradingHallBlockEntity;
import com.galrerio.simple_sr.menu.VillagerTradingHallMenu;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Network {
    /**
     * Both sides must report exactly this string for the channel to connect, so a packet layout
     * change that keeps it lets mismatched peers misread data.
     */
    private static final String VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            SimpleSR.id("main"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals);

    /**
     * Next discriminator, raised by each registerMessage call.
     */
    private static int id;

    private Network() {
    }

    public static void register() {
        CHANNEL.registerMessage(id++, RenameVillager.class, RenameVillager::encode, RenameVillager::decode, RenameVillager::handle);
        CHANNEL.registerMessage(id++, SyncTradingHall.class, SyncTradingHall::encode, SyncTradingHall::decode, SyncTradingHall::handle);
        CHANNEL.registerMessage(id++, SubmitVillager.class, SubmitVillager::encode, SubmitVillager::decode, SubmitVillager::handle);
    }

    public static void rename(int index, String name) {
        CHANNEL.sendToServer(new RenameVillager(index, name));
    }

    public static void submitVillager(BlockPos pos) {
        CHANNEL.sendToServer(new SubmitVillager(pos));
    }

    public static void syncTradingHall(ServerPlayer player, VillagerTradingHallBlockEntity hall) {
        // PacketDistributor.PLAYER limits the update to this one player.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncTradingHall(hall.m_58899_(), hall.saveForItem()));
    }

    public record RenameVillager(int index, String name) {
        static void encode(RenameVillager packet, FriendlyByteBuf buffer) {
            buffer.m_130130_(packet.index);
            // The 32 limit here must match the one used in decode.
            buffer.m_130072_(packet.name, 32);
        }

        static RenameVillager decode(FriendlyByteBuf buffer) {
            return new RenameVillager(buffer.m_130242_(), buffer.m_130136_(32));
        }

        static void handle(RenameVillager packet, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // The menu is touched inside enqueueWork rather than on the thread that delivered the
            // packet.
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                // Acts only through the sender's open VillagerTradingHallMenu; with any other menu
                // open, the packet does nothing.
                if (player != null && player.f_36096_ instanceof VillagerTradingHallMenu menu) {
                    menu.rename(packet.index, packet.name);
                    // Echoes the changed hall back so the client screen shows the new name.
                    syncTradingHall(player, menu.getHall());
                }
            });
            context.setPacketHandled(true);
        }
    }

    public record SyncTradingHall(BlockPos pos, CompoundTag tag) {
        static void encode(SyncTradingHall packet, FriendlyByteBuf buffer) {
            buffer.m_130064_(packet.pos);
            buffer.m_130079_(packet.tag);
        }

        static SyncTradingHall decode(FriendlyByteBuf buffer) {
            return new SyncTradingHall(buffer.m_130135_(), buffer.m_130260_());
        }

        static void handle(SyncTradingHall packet, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            // DistExecutor keeps the client-only Minecraft calls from running on a dedicated
            // server.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                if (Minecraft.m_91087_().f_91073_ == null) {
                    return;
                }
                // When the player's open menu shows this hall, the tag goes to the menu and the
                // world block entity is not touched here.
                if (Minecraft.m_91087_().f_91074_ != null
                        && Minecraft.m_91087_().f_91074_.f_36096_ instanceof VillagerTradingHallMenu menu
                        && menu.getHall().m_58899_().equals(packet.pos)) {
                    menu.applyHallSync(packet.tag);
                    return;
                }
                BlockEntity blockEntity = Minecraft.m_91087_().f_91073_.m_7702_(packet.pos);
                if (blockEntity instanceof VillagerTradingHallBlockEntity hall) {
                    hall.m_142466_(packet.tag);
                }
            }));
            context.setPacketHandled(true);
        }
    }

    public record SubmitVillager(BlockPos pos) {
        static void encode(SubmitVillager packet, FriendlyByteBuf buffer) {
            buffer.m_130064_(packet.pos);
        }

        static SubmitVillager decode(FriendlyByteBuf buffer) {
            return new SubmitVillager(buffer.m_130135_());
        }

        static void handle(SubmitVillager packet, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context context = ctx.get();
            context.enqueueWork(() -> {
                ServerPlayer player = context.getSender();
                if (player == null) {
                    return;
                }
                BlockEntity blockEntity = player.m_9236_().m_7702_(packet.pos);
                // Rejected unless a trading hall is at pos and the value returned by m_20275_ for
                // the block's center (each coordinate + 0.5) is at most 64.0.
                if (!(blockEntity instanceof VillagerTradingHallBlockEntity hall)
                        || player.m_20275_(packet.pos.m_123341_() + 0.5, packet.pos.m_123342_() + 0.5, packet.pos.m_123343_() + 0.5) > 64.0D) {
                    return;
                }
                // With this same hall's menu open, submission is routed through the menu.
                if (player.f_36096_ instanceof VillagerTradingHallMenu menu
                        && menu.getHall().m_58899_().equals(packet.pos)) {
                    menu.submitFromNetwork(player);
                    return;
                }
                // Otherwise the hall submits directly; only a true result sends the block entity
                // packet and the full sync.
                if (hall.submit()) {
                    player.f_8906_.m_9829_(ClientboundBlockEntityDataPacket
                            .m_195640_(hall));
                    syncTradingHall(player, hall);
                }
            });
            context.setPacketHandled(true);
        }
    }
}
