// Stand-in for net.minecraft.world.level.levelgen.structure.structures.EndCityPieces.
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

public class EndCityPieces {
    public static class EndCityPiece extends StructurePiece {
        private final String templateName;
        public final Map<BlockPos, String> dataMarkers = new LinkedHashMap<>();
        public EndCityPiece(String templateName, BoundingBox box, Rotation rotation) { super(box, rotation); this.templateName = templateName; }
        protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) { tag.putString("Template", templateName); }
        public void postProcess(ServerLevelAccessor level, RandomSource random, BoundingBox box) {
            dataMarkers.forEach((pos, name) -> handleDataMarker(name, pos, level, random, box));
        }
        /**
         * Only chest markers act here; the game's end city pieces also spawn a shulker for Sentry
         * markers and an elytra item frame for Elytra markers.
         */
        protected void handleDataMarker(String name, BlockPos pos, ServerLevelAccessor level, RandomSource random, BoundingBox box) {
            if (name.startsWith("Chest") && box.isInside(pos.below()))
                RandomizableContainer.setBlockEntityLootTable(level, random, pos.below(), ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("chests/end_city_treasure")));
        }
    }
}
