// Stand-in for net.minecraft.world.entity.player.Player (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// A player with a game profile (offline UUID from the name), an inventory, abilities and experience.
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    // containerMenu: the open menu (null when none is open)
    public AbstractContainerMenu f_36096_;
    // experienceLevel, totalExperience, experienceProgress
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;

    public Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        // MC takes the profile, and so the UUID, from the caller. Here it is always the offline
        // UUID made from the name.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.gameProfile = new GameProfile(uuid, name);
    }

    // getGameProfile
    public GameProfile m_36316_() {
        return gameProfile;
    }

    // getInventory
    public Inventory m_150109_() {
        return inventory;
    }

    // getAbilities
    public Abilities m_150110_() {
        return abilities;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.f_35976_.get(0);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.f_35974_.set(inventory.f_35977_, stack);
        } else {
            inventory.f_35976_.set(0, stack);
        }
    }

    // giveExperiencePoints: total and progress/levels as in MC.
    public void m_6756_(int amount) {
        // Unlike MC, this stub does not add the amount to the player's score, and no Forge
        // experience change event runs that could change or cancel the amount.
        f_36080_ += (float) amount / (float) getXpNeededForNextLevel();
        f_36079_ = Math.max(0, Math.min(Integer.MAX_VALUE - amount, f_36079_) + amount);
        while (f_36080_ < 0.0F) {
            float f = f_36080_ * (float) getXpNeededForNextLevel();
            if (f_36078_ > 0) {
                f_36078_--;
                f_36080_ = 1.0F + f / (float) getXpNeededForNextLevel();
            } else {
                f_36078_ = 0;
                f_36080_ = 0.0F;
            }
        }
        while (f_36080_ >= 1.0F) {
            f_36080_ = (f_36080_ - 1.0F) * (float) getXpNeededForNextLevel();
            f_36078_++;
            f_36080_ /= (float) getXpNeededForNextLevel();
        }
    }

    private int getXpNeededForNextLevel() {
        if (f_36078_ >= 30) {
            return 112 + (f_36078_ - 30) * 9;
        }
        return f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }
}
