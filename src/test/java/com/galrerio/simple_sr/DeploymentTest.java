/*
 * Checks that a freshly placed machine refuses to work or open until its deployment time has
 * passed. The wait is derived from the recipe that yields COBBLESTONE_FARM's item. While the
 * machine is deploying, an empty-hand use opens no menu and adds a message that ends in the
 * remaining seconds. Once the wait is over, the same use opens a menu and a client screen, and
 * production starts.
 */
package com.galrerio.simple_sr;

import static org.junit.jupiter.api.Assertions.*;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.CobblestoneFarmBlockEntity;
import com.galrerio.simple_sr.recipe.SurvivalRedstoneRecipe;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class DeploymentTest {
    private final GameFixture game = GameFixture.overworld();

    @Test
    void machineWaitsOutItsDeploymentBeforeItWorksAndOpens() {
        SurvivalRedstoneRecipe recipe = Config.survivalRedstoneRecipes.stream()
                .filter(r -> r.result().m_150930_(ModBlocks.COBBLESTONE_FARM.get().m_5456_())).findFirst().orElseThrow();
        int total = recipe.ingredients().stream().mapToInt(SurvivalRedstoneRecipe.IngredientCount::count).sum();
        // The test expects one second per two ingredients, rounded up; 7 ingredients gives (7 + 1)
        // / 2 = 4 seconds, or 80 ticks.
        int seconds = (total + 1) / 2;

        game.player.placeBlock(new ItemStack(ModBlocks.COBBLESTONE_FARM.get()), GameFixture.POS, Direction.NORTH);
        CobblestoneFarmBlockEntity farm = (CobblestoneFarmBlockEntity) game.level.m_7702_(GameFixture.POS);
        // The list is read again after later uses, and the test expects the new messages to appear
        // in it.
        List<Component> messages = game.player.messages();

        // Ten ticks in, the machine is still deploying, so the use opens no menu (f_36096_ stays
        // null) and produces exactly one message.
        game.server.tick(10);
        game.use(ItemStack.f_41583_);
        assertNull(game.player.f_36096_);
        assertEquals(1, messages.size());
        String message = messages.get(0).getString();
        assertTrue(message.startsWith("message.simple_sr.machine_deploying "), message);
        assertTrue(message.endsWith(" " + seconds), message);

        // Ticks so far add up to 10 + seconds * 20 - 11 = seconds * 20 - 1, one tick short of the
        // wait (79 of 80 for 4 seconds), so nothing is produced and the remaining time reads as 1.
        game.server.tick(seconds * 20 - 11);
        assertEquals(0, GameFixture.count(farm, Items.f_42594_));
        game.use(ItemStack.f_41583_);
        assertNull(game.player.f_36096_);
        assertTrue(messages.get(1).getString().endsWith(" 1"), messages.get(1).getString());

        // This tick completes the wait, so the use now opens both the menu and a screen and adds
        // no further message.
        game.server.tick(1);
        game.use(ItemStack.f_41583_);
        assertNotNull(game.player.f_36096_);
        assertNotNull(Minecraft.m_91087_().f_91080_);
        assertEquals(2, messages.size());
        // Twenty more ticks must be enough for the first f_42594_ to appear in the machine.
        game.server.tick(20);
        assertTrue(GameFixture.count(farm, Items.f_42594_) > 0);
    }
}
