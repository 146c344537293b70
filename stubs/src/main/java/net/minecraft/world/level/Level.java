// Stand-in for net.minecraft.world.level.Level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import java.util.*;
import java.util.function.*;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")), ResourceLocation.withDefaultNamespace("overworld"));
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    public Holder<Biome> defaultBiome = new Holder.Reference<>(ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("worldgen/biome")), ResourceLocation.withDefaultNamespace("plains")), null);
    public Difficulty difficulty = Difficulty.NORMAL;
    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    protected long gameTime, dayTime;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess = new RegistryAccess() {};
    protected Level(ResourceKey<Level> dimension, boolean isClientSide) { this.dimension = dimension; this.isClientSide = isClientSide; }
    public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public ResourceKey<Level> dimension() { return dimension; }
    public Difficulty getDifficulty() { return difficulty; }
    /**
     * Day here is the first half of each 24000-tick cycle; Minecraft asks whether the dimension
     * has fixed time and how dark the sky is.
     */
    public boolean isDay() { return dayTime % 24000 < 12000; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    /**
     * This stub ignores the flags, runs no neighbor updates or place and remove hooks, and returns
     * true even when nothing changed, unlike Minecraft.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            tickers.remove(pos);
            BlockEntity be = state.getBlock().newBlockEntity(pos, state);
            if (be != null) setBlockEntity(be);
        }
        return true;
    }
    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos();
        be.setLevel(this);
        blockEntities.put(pos, be);
        BlockEntityTicker<BlockEntity> ticker = getBlockState(pos).getBlock().getTicker(this, getBlockState(pos));
        if (ticker != null) tickers.put(pos, ticker); else tickers.remove(pos);
    }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) { return getEntitiesOfClass(type, area, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities))
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(area) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    /**
     * Minecraft also scales this by time of day, moon phase and how long the chunk has been
     * inhabited; this stub uses only the difficulty.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(difficulty); }
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity) || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }
    protected void removeDiscarded() {
        for (Entity e : List.copyOf(entities))
            if (e.isRemoved()) {
                entities.remove(e);
                NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
            }
    }
    /**
     * This stub counts only solid block states in the box; Minecraft tests collision shapes,
     * entities and the world border.
     */
    public boolean noCollision(Entity entity) {
        AABB box = entity.getBoundingBox();
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX - 1e-7, box.maxY - 1e-7, box.maxZ - 1e-7)))
            if (getBlockState(p).isSolid()) return false;
        return true;
    }
    /**
     * This stub looks biomes up per chunk column and ignores height, whereas Minecraft stores them
     * per 4-block cell.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return biomes.getOrDefault(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4), defaultBiome); }
    /**
     * This stub treats every chunk as loaded, unlike Minecraft.
     */
    public boolean hasChunkAt(BlockPos pos) { return true; }
    public boolean hasChunksAt(BlockPos from, BlockPos to) { return true; }
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) { return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ()); }
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            BlockState s = blocks.get(new BlockPos(x, y, z));
            if (s == null) continue;
            boolean blocking = s.isSolid() || !s.getFluidState().isEmpty();
            if (switch (type) {
                case WORLD_SURFACE, WORLD_SURFACE_WG -> true;
                case OCEAN_FLOOR, OCEAN_FLOOR_WG -> s.isSolid();
                case MOTION_BLOCKING -> blocking;
                case MOTION_BLOCKING_NO_LEAVES -> blocking && !(s.getBlock() instanceof LeavesBlock);
            }) return y + 1;
        }
        return getMinBuildHeight();
    }
    /**
     * These limits are fixed in this stub; Minecraft takes them from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
}
