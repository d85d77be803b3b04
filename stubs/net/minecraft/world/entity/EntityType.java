// Stand-in for net.minecraft.world.entity.EntityType (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// The vanilla entity types the mod names, registered in BuiltInRegistries ENTITY_TYPE under minecraft:<id>.
public class EntityType<T extends Entity> {
    // Host-internal: makes an entity of a type (EntityType.EntityFactory in MC).
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<Creeper> f_20558_ = register("creeper", Creeper::new, 0.6F, 1.7F);
    public static final EntityType<EnderMan> f_20566_ = register("enderman", EnderMan::new, 0.6F, 2.9F);
    public static final EntityType<Evoker> f_20568_ = register("evoker", Evoker::new, 0.6F, 1.95F);
    public static final EntityType<ExperienceOrb> f_20570_ = register("experience_orb", null, 0.5F, 0.5F);
    public static final EntityType<Guardian> f_20455_ = register("guardian", Guardian::new, 0.85F, 0.85F);
    public static final EntityType<Hoglin> f_20456_ = register("hoglin", Hoglin::new, 1.3964844F, 1.4F);
    public static final EntityType<IronGolem> f_20460_ = register("iron_golem", IronGolem::new, 1.4F, 2.7F);
    public static final EntityType<ItemEntity> f_20461_ = register("item", null, 0.25F, 0.25F);
    public static final EntityType<Piglin> f_20511_ = register("piglin", Piglin::new, 0.6F, 1.95F);
    public static final EntityType<Pillager> f_20513_ = register("pillager", Pillager::new, 0.6F, 1.95F);
    public static final EntityType<Ravager> f_20518_ = register("ravager", Ravager::new, 1.95F, 2.2F);
    public static final EntityType<Shulker> f_20521_ = register("shulker", Shulker::new, 1.0F, 1.0F);
    public static final EntityType<Skeleton> f_20524_ = register("skeleton", Skeleton::new, 0.6F, 1.99F);
    public static final EntityType<Slime> f_20526_ = register("slime", Slime::new, 2.04F, 2.04F);
    public static final EntityType<Spider> f_20479_ = register("spider", Spider::new, 1.4F, 0.9F);
    public static final EntityType<Villager> f_20492_ = register("villager", Villager::new, 0.6F, 1.95F);
    public static final EntityType<Vindicator> f_20493_ = register("vindicator", Vindicator::new, 0.6F, 1.95F);
    public static final EntityType<Witch> f_20495_ = register("witch", Witch::new, 0.6F, 1.95F);
    public static final EntityType<WitherSkeleton> f_20497_ = register("wither_skeleton", WitherSkeleton::new, 0.7F, 2.4F);
    public static final EntityType<Zombie> f_20501_ = register("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<ZombifiedPiglin> f_20531_ = register("zombified_piglin", ZombifiedPiglin::new, 0.6F, 1.95F);
    public static final EntityType<Player> f_20532_ = register("player", null, 0.6F, 1.8F);

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float width, float height) {
        return Registry.m_122965_(BuiltInRegistries.f_256780_, new ResourceLocation("minecraft", id), new EntityType<>(factory, width, height));
    }

    // create: a new entity of this type in the level (not added to it); null for types not made this way.
    public T m_20615_(Level level) {
        // Experience orbs and item entities give null here because they are registered without a
        // factory. In MC their types create the entity. The player type gives null in both. MC
        // also gives null when the type's feature flags are not enabled in the level, which this
        // stub never checks.
        return factory == null ? null : factory.create(this, level);
    }

    @Override
    public String toString() {
        return "EntityType[" + BuiltInRegistries.f_256780_.m_7981_(this) + "]";
    }
}
