/*
 * Exposes the biome source held by a chunk generator's structure state through a read-only getter.
 */
package co.ralsaren.hunterpatrols.mixin;

import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ChunkGeneratorStructureState.class)
public interface StructureStateBiomeSourceAccessor {
    @Accessor("biomeSource")
    BiomeSource vco$biomeSource();
}
