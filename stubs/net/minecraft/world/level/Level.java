// Stand-in for net.minecraft.world.level.Level (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

// A level of one dimension with one biome everywhere: a map of block states and block entities.
public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("the_end"));
    private static RecipeManager sharedRecipes;

    public final RandomSource f_46441_;
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ItemStack> droppedItems = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, ResourceKey<Biome> biome, long seed, boolean clientSide) {
        this.dimension = dimension;
        this.biome = Holder.Reference.of(biome, new Biome());
        this.f_46441_ = new LegacyRandomSource(seed);
        this.f_46443_ = clientSide;
    }

    private static BlockPos key(BlockPos pos) {
        return new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    private static BlockState air() {
        return Blocks.f_50016_.m_49966_();
    }

    // dimension
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    // getBiome
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    // getGameTime
    public long m_46467_() {
        return gameTime;
    }

    // getRandom
    public RandomSource m_213780_() {
        return f_46441_;
    }

    // getRecipeManager
    public RecipeManager m_7465_() {
        synchronized (Level.class) {
            if (sharedRecipes == null) {
                sharedRecipes = new RecipeManager();
            }
            return sharedRecipes;
        }
    }

    // registryAccess
    public RegistryAccess m_9598_() {
        return RegistryAccess.host();
    }

    // damageSources
    public DamageSources m_269111_() {
        return damageSources;
    }

    // getBlockState
    public BlockState m_8055_(BlockPos pos) {
        // Any position, even outside the build height, reads its stored state or air; vanilla
        // gives void air outside the build height.
        BlockState state = blocks.get(key(pos));
        return state != null ? state : air();
    }

    // getBlockEntity
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(key(pos));
    }

    // setBlock: the old state's onRemove runs, then the new block's block entity is created (or updated).
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos at = key(pos);
        BlockState old = m_8055_(at);
        if (old == state) {
            return false;
        }
        if (state.m_60734_() == Blocks.f_50016_) {
            blocks.remove(at);
        } else {
            blocks.put(at, state);
        }
        // Flags are ignored and nothing around the block is updated; vanilla also calls the new
        // state's onPlace and, per the flags, notifies neighbours and clients.
        old.m_60753_(this, at, state, false);
        if (state.m_155947_() && state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity existing = blockEntities.get(at);
            if (existing == null) {
                BlockEntity created = entityBlock.m_142194_(at, state);
                if (created != null) {
                    created.m_142339_(this);
                    blockEntities.put(at, created);
                    created.onLoad();
                }
            } else {
                existing.m_155250_(state);
            }
        }
        return true;
    }

    // removeBlockEntity
    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(key(pos));
        if (removed != null) {
            removed.m_7651_();
        }
    }

    // destroyBlock: drops (the block's getDrops with its block entity) become item entities, then the block is air.
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60734_() == Blocks.f_50016_) {
            return false;
        }
        if (drop && this instanceof ServerLevel serverLevel) {
            Vec3 center = Vec3.m_82512_(pos);
            LootParams.Builder builder = new LootParams.Builder(serverLevel)
                    .m_287286_(LootContextParams.f_81460_, center)
                    .m_287286_(LootContextParams.f_81463_, ItemStack.f_41583_)
                    .m_287286_(LootContextParams.f_81461_, state)
                    .withOptionalParameter(LootContextParams.f_81462_, m_7702_(pos));
            for (ItemStack stack : state.m_60734_().m_49635_(state, builder)) {
                if (!stack.m_41619_()) {
                    m_7967_(new ItemEntity(this, center.f_82479_, center.f_82480_, center.f_82481_, stack));
                }
            }
        }
        // The spot always becomes air, where vanilla puts back a waterlogged block's fluid; no
        // break effect plays, and unlike vanilla's dropResources no experience spawns and the
        // doTileDrops game rule is not checked.
        return m_7731_(pos, air(), 3);
    }

    // addFreshEntity: kept in the host's entity list; an item entity's stack also goes to droppedItems().
    public boolean m_7967_(Entity entity) {
        // Every entity is accepted and true returned; vanilla's server level can refuse one, such
        // as an entity whose UUID is already present.
        entities.add(entity);
        if (entity instanceof ItemEntity item) {
            droppedItems.add(item.getItem());
        }
        return true;
    }

    // playSound (no sound in the stand-in)
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // sendBlockUpdated (the client shares this level: nothing to send)
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    // Host-internal: one game tick — game time +1, then every block entity with a ticker ticks.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockPos pos = be.m_58899_();
            if (be.m_58901_() || blockEntities.get(pos) != be) {
                continue;
            }
            BlockState state = m_8055_(pos);
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.m_142354_(this, state, (net.minecraft.world.level.block.entity.BlockEntityType) be.m_58903_());
                if (ticker != null) {
                    ticker.m_155252_(this, pos, state, be);
                }
            }
        }
    }

    // Host-internal: stacks dropped into the world (destroyBlock drops, Containers drops, item entities).
    public List<ItemStack> droppedItems() {
        return droppedItems;
    }
}
