// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft 1.20.1 / Forge 47).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

// A survival player on the server; placeBlock/useBlock/breakBlock are the game driver's player actions.
public class ServerPlayer extends Player {
    private static final double REACH_SQR = 6.0 * 6.0;

    // server
    public final MinecraftServer f_8924_;
    // connection
    public ServerGamePacketListenerImpl f_8906_;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private final List<Component> messages = new ArrayList<>();

    // Host-internal: made by MinecraftServer.addPlayer; stands at (0.5, 64, 0.5).
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
        m_146884_(new Vec3(0.5, 64.0, 0.5));
    }

    // getAdvancements
    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    // sendSystemMessage: recorded in messages().
    @Override
    public void m_213846_(Component message) {
        messages.add(message);
    }

    // Host-internal: every message this player received, in order.
    public List<Component> messages() {
        return messages;
    }

    // A player must reach a block to use it: if farther than 6 blocks, the player steps onto the block's top.
    private void walkTo(BlockPos pos) {
        Vec3 center = Vec3.m_82512_(pos);
        if (m_20275_(center.f_82479_, center.f_82480_, center.f_82481_) > REACH_SQR) {
            m_146884_(new Vec3(center.f_82479_, pos.m_123342_() + 1.0, center.f_82481_));
        }
    }

    // Host-internal: places the block item stack at pos (an air position) facing the given horizontal direction, as
    // this player (the stack goes to the main hand and is used up as in survival). Fires BlockEvent.EntityPlaceEvent;
    // a cancelled event reverts the block and the stack.
    public InteractionResult placeBlock(ItemStack stack, BlockPos pos, Direction facing) {
        m_21008_(InteractionHand.MAIN_HAND, stack);
        setFacing(facing);
        walkTo(pos);
        if (!(stack.m_41720_() instanceof BlockItem blockItem)) {
            return InteractionResult.PASS;
        }
        Level level = m_9236_();
        BlockState before = level.m_8055_(pos);
        int count = stack.m_41613_();
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        InteractionResult result = blockItem.m_40576_(new BlockPlaceContext(this, InteractionHand.MAIN_HAND, stack, hit));
        BlockState placed = level.m_8055_(pos);
        if (placed != before) {
            BlockState against = level.m_8055_(pos.m_121945_(Direction.DOWN));
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, placed, against, this))) {
                level.m_7731_(pos, before, 3);
                stack.m_41764_(count);
                return InteractionResult.FAIL;
            }
        }
        return result;
    }

    // Host-internal: right-clicks the block at pos with the main hand. Fires PlayerInteractEvent.RightClickBlock;
    // unless it is cancelled (then PASS), the block state's use runs.
    public InteractionResult useBlock(BlockPos pos) {
        walkTo(pos);
        Level level = m_9236_();
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, InteractionHand.MAIN_HAND, pos, hit))) {
            return InteractionResult.PASS;
        }
        return level.m_8055_(pos).m_60664_(level, this, InteractionHand.MAIN_HAND, hit);
    }

    // Host-internal: breaks the block at pos with its drops (Level.destroyBlock).
    public void breakBlock(BlockPos pos) {
        walkTo(pos);
        m_9236_().m_46961_(pos, true);
    }
}
