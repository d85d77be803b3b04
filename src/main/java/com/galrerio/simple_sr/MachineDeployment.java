/*
 * Delays use of newly placed machines. When a block with a matching entry in
 * Config.survivalRedstoneRecipes is placed, the tick at which it becomes usable is stored in its
 * block entity's persistent data. Right-clicks on it are then cancelled with a chat message until
 * the world's game time reaches that tick. onMachinePlaced writes DEPLOYMENT_END, remainingTicks
 * reads it for both onMachineInteracted and isDeployed, and deploymentSeconds sets the length.
 */
package com.galrerio.simple_sr;

import com.galrerio.simple_sr.recipe.SurvivalRedstoneRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 建机后的统一「展开期」：每台机器放下后需等待一段时间才能右键使用。
 * <p>
 * 时长 = 合成配方材料总数 / 2（向上取整）× 1 秒，至少 1 秒，例如 4 个材料 = 2 秒。
 */
@Mod.EventBusSubscriber(modid = "simple_sr")
public final class MachineDeployment {

    // 方块实体 NBT 键：记录该机器「何时可用」的世界游戏时刻（tick）。
    private static final String DEPLOYMENT_END = "simple_sr_deployment_end";

    private MachineDeployment() {
    }

    /**
     * 放置方块后立刻写入「展开结束时刻」。
     * <p>
     * 对每一次实体放置方块都会触发；
     * {@link #deploymentSeconds} 只对有对应合成配方的方块返回正秒数，其余直接跳过。
     */
    @SubscribeEvent
    public static void onMachinePlaced(BlockEvent.EntityPlaceEvent event) {
        Level level = (Level) event.getLevel();
        // Skipped when level.f_46443_ is set, so only the other side stores the end tick.
        if (level.f_46443_) {
            return;
        }
        int seconds = deploymentSeconds(event.getPlacedBlock().m_60734_());
        // Zero means no matching recipe; any match yields at least 1.
        if (seconds <= 0) {
            return;
        }
        // 无方块实体：无处记录展开结束时刻，直接跳过。
        BlockEntity blockEntity = level.m_7702_(event.getPos());
        if (blockEntity == null) {
            return;
        }
        // Seconds become ticks at 20 each, kept in long by 20L: 3 seconds placed at tick 1000
        // stores 1060.
        blockEntity.getPersistentData().m_128356_(DEPLOYMENT_END, level.m_46467_() + seconds * 20L);
        blockEntity.m_6596_();
    }

    /**
     * 展开未结束时：取消右键交互，改为给玩家发送提示消息。
     */
    @SubscribeEvent
    public static void onMachineInteracted(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        if (level.f_46443_) {
            return;
        }
        long remaining = remainingTicks(level, event.getPos());
        if (remaining <= 0) {
            return;
        }
        // Cancelling stops the block's own right-click handling, such as opening a menu, while the
        // machine is deploying.
        event.setCanceled(true);
        Player player = event.getEntity();
        // 剩余 tick 向上取整为秒，至少 1 秒
        int seconds = (int) Math.max(1L, (remaining + 19L) / 20L);
        Component name = level.m_8055_(event.getPos()).m_60734_().m_49954_();
        player.m_213846_(Component.m_237110_("message.simple_sr.machine_deploying", name, seconds));
    }

    /**
     * Also true where no block entity exists, since remainingTicks then returns 0.
     */
    public static boolean isDeployed(Level level, BlockPos pos) {
        return remainingTicks(level, pos) <= 0;
    }

    /**
     * @return 距离展开结束还剩多少 tick；≤ 0 表示已展开完毕、可以正常交互了。
     */
    private static long remainingTicks(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity == null) {
            return 0;
        }
        long end = blockEntity.getPersistentData().m_128454_(DEPLOYMENT_END);
        // Positive while deploying, and exactly 0 at the stored end tick.
        return end - level.m_46467_();
    }

    /**
     * 根据该机器的合成配方计算展开秒数：
     * 找到第一个 {@code result().getItem() == block.asItem()} 的配方，算它的材料总数 ÷ 2（向上取整，至少 1）再乘以 1 秒。
     *
     * @return 展开秒数；没有对应合成配方的方块返回 0（视为无展开）。
     */
    private static int deploymentSeconds(Block block) {
        // Only the first recipe whose result matches counts; later ones for the same block are
        // ignored.
        for (SurvivalRedstoneRecipe recipe : Config.survivalRedstoneRecipes) {
            if (recipe.result().m_41720_() == block.m_5456_()) {
                int totalCount = recipe.ingredients().stream()
                        .mapToInt(SurvivalRedstoneRecipe.IngredientCount::count)
                        .sum();
                // (n + 1) / 2 rounds up, so 5 ingredients give 3 seconds, and a total of 0 is
                // raised to 1.
                return Math.max(1, (totalCount + 1) / 2);
            }
        }
        return 0;
    }
}
