/*
 * A stateless structure processor, registered on the mod bus, that acts on marker keys in template
 * NBT and strips them before placement. Flagged entities get their Tile coordinates set to their
 * processed block position. Blocks that share an anchor all move by one vertical shift, and
 * foundation blocks gain a support column down to solid ground.
 */
package co.ralsaren.sites;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

/// Shifts anchored site pieces to the worldgen surface height and extends foundations down to solid ground.
@EventBusSubscriber(modid = "vco_hunter_patrols", bus = EventBusSubscriber.Bus.MOD)
public final class SiteTerrainProcessor extends StructureProcessor {
	public static final SiteTerrainProcessor INSTANCE = new SiteTerrainProcessor();
	/**
	 * A unit codec has no fields, so every decode yields the one shared INSTANCE.
	 */
	public static final MapCodec<SiteTerrainProcessor> CODEC = MapCodec.unit(INSTANCE);
	public static final StructureProcessorType<SiteTerrainProcessor> TYPE = () -> CODEC;

	@SubscribeEvent
	public static void register(final RegisterEvent event) {
		event.register(Registries.STRUCTURE_PROCESSOR, helper ->
				helper.register(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "site_terrain"), TYPE));
	}

	@Override
	protected StructureProcessorType<?> getType() {
		return TYPE;
	}

	@Override
	public StructureTemplate.StructureEntityInfo processEntity(final LevelReader level,
			final BlockPos pivot, final StructureTemplate.StructureEntityInfo original,
			final StructureTemplate.StructureEntityInfo current, final StructurePlaceSettings settings,
			final StructureTemplate template) {
		// Only flagged entities change; the NBT copy keeps the template's data as it was while the
		// flag is dropped and Tile coordinates are set to the processed block position.
		if (!current.nbt.getBoolean("vco_hunter_forest_frame")) return current;
		final var nbt = current.nbt.copy();
		nbt.remove("vco_hunter_forest_frame");
		nbt.putInt("TileX", current.blockPos.getX());
		nbt.putInt("TileY", current.blockPos.getY());
		nbt.putInt("TileZ", current.blockPos.getZ());
		return new StructureTemplate.StructureEntityInfo(current.pos, current.blockPos, nbt);
	}

	@Override
	public List<StructureTemplate.StructureBlockInfo> finalizeProcessing(final ServerLevelAccessor level,
			final BlockPos origin, final BlockPos pivot, final List<StructureTemplate.StructureBlockInfo> original,
			final List<StructureTemplate.StructureBlockInfo> blocks, final StructurePlaceSettings settings) {
		final List<StructureTemplate.StructureBlockInfo> processed = new ArrayList<>();
		// Caches one shift per placed anchor position, so every block sharing an anchor moves
		// together and the surface is queried once per anchor.
		final Map<BlockPos, Integer> anchors = new HashMap<>();
		final ServerLevel server = level.getLevel();
		final var generator = server.getChunkSource().getGenerator();
		for (final StructureTemplate.StructureBlockInfo block : blocks) {
			final CompoundTag nbt = block.nbt();
			final boolean forest = nbt != null && nbt.getBoolean("vco_forest_support");
			BlockPos target = block.pos();
			final boolean contact = nbt != null && nbt.getBoolean("vco_foundation");
			if (nbt != null && nbt.contains("vco_anchor")) {
				final var anchor = nbt.getIntArray("vco_anchor");
				// The anchor is stored relative to the template. It is transformed by the
				// placement settings and offset by origin, and it needs at least three ints.
				final BlockPos at = StructureTemplate.calculateRelativePosition(settings,
						new BlockPos(anchor[0], anchor[1], anchor[2])).offset(origin);
				final int shift = anchors.computeIfAbsent(at, pos -> {
					final int ground = generator.getBaseHeight(pos.getX(), pos.getZ(),
							Heightmap.Types.WORLD_SURFACE_WG, level, server.getChunkSource().randomState()) - 1;
					// Moves the anchor onto the top surface block. For example, an anchor at Y 60
					// under a surface height of 66 gives ground 65 and a shift of 5; larger gaps
					// stop at ±8.
					return Math.clamp(ground - pos.getY(), -8, 8);
				});
				target = target.above(shift);
			}
			// Marker keys are removed from a copy. NBT left empty becomes null, so no block-entity
			// data is placed with the block.
			CompoundTag placedNbt = nbt;
			if (nbt != null) {
				placedNbt = nbt.copy();
				placedNbt.remove("vco_anchor");
				placedNbt.remove("vco_foundation");
				placedNbt.remove("vco_forest_support");
				if (placedNbt.isEmpty()) placedNbt = null;
			}
			processed.add(new StructureTemplate.StructureBlockInfo(target, block.state(), placedNbt));
			if (!contact) continue;
			// Forest supports repeat the block itself; spruce or dark oak planks get stripped
			// spruce logs, and anything else gets cobblestone.
			final BlockState support = forest ? block.state()
					: block.state().is(Blocks.SPRUCE_PLANKS) || block.state().is(Blocks.DARK_OAK_PLANKS)
					? Blocks.STRIPPED_SPRUCE_LOG.defaultBlockState() : Blocks.COBBLESTONE.defaultBlockState();
			// Fills downward at most 12 blocks, stopping at the first solid block without fluid or
			// just above the world's minimum height.
			for (int depth = 1; depth <= 12 && target.getY() - depth > level.getMinBuildHeight(); depth++) {
				final BlockPos footing = target.below(depth);
				final BlockState ground = level.getBlockState(footing);
				if (ground.isSolid() && ground.getFluidState().isEmpty()) break;
				processed.add(new StructureTemplate.StructureBlockInfo(footing, support, null));
			}
		}
		return processed;
	}
}
