/*
 * After an End City piece finishes handling a data marker, this hook gives the chest under a
 * "Chest" marker this mod's ship loot table. It only does so when the piece's serialized
 * "Template" string is "ship". Because it injects at the tail, the table it sets replaces any
 * table set earlier in the same call.
 */
package co.ralsaren.totem.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.world.level.levelgen.structure.structures.EndCityPieces$EndCityPiece", remap = false)
public abstract class EndCityShipChestMixin {
    /**
     * Registry key for the loot table "chests/end_city_ship" in the vco_hunter_patrols namespace;
     * it is built once and shared by every piece.
     */
    private static final ResourceKey<LootTable> VCO_SHIP_LOOT = ResourceKey.create(
            Registries.LOOT_TABLE,
            ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "chests/end_city_ship")
    );

    @Inject(method = "handleDataMarker", at = @At("TAIL"), remap = false)
    private void vco$shipChest(String function, BlockPos position, ServerLevelAccessor level, RandomSource random, BoundingBox bounds, CallbackInfo callback) {
        // Only chest markers are handled. The container sits one block below the marker, and the
        // bounds check keeps the write inside the area being generated.
        if (!function.startsWith("Chest") || !bounds.isInside(position.below())) {return;}
        // The template name is read by serializing the whole piece to a tag and taking its
        // "Template" string, which needs a server level for the serialization context.
        String template = ((StructurePiece) (Object) this)
                .createTag(StructurePieceSerializationContext.fromLevel(level.getLevel()))
                .getString("Template");
        if (!"ship".equals(template)) {return;}
        // The random source seeds the container's loot so each chest rolls on its own.
        RandomizableContainer.setBlockEntityLootTable(level, random, position.below(), VCO_SHIP_LOOT);
    }
}
