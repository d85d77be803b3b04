// Stand-in for net.minecraftforge.event.entity.player.PlayerEvent (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    private final Player player;

    public PlayerEvent(Player player) {
        super(player);
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }
}
