/*
 * Places a hunter forest biome in overworld generation. At the head of addBiomes, the output
 * consumer is wrapped so it drops every minecraft-namespace entry whose climate point overlaps
 * either hunter forest region. At the tail, both regions are emitted mapped to the hunter forest
 * key. Both steps do nothing while BIOME_REGISTRIES_READY is false. Hunter forest entries are not
 * in the minecraft namespace, so the filter never drops them.
 */
package co.ralsaren.hunterpatrols.mixin;

import co.ralsaren.hunterpatrols.VcoHunterPatrols;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.OverworldBiomeBuilder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(OverworldBiomeBuilder.class)
public abstract class HunterForestClimateMixin {
    private static final ResourceKey<Biome> HUNTER_FOREST = ResourceKey.create(Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath(VcoHunterPatrols.MOD_ID, "hunter_forest"));
    /**
     * The two regions share every axis except weirdness: -0.5667 to -0.05, and 0.05 to 0.4.
     */
    private static final List<Climate.ParameterPoint> REGIONS = List.of(
            region(-0.56666666f, -0.05f), region(0.05f, 0.4f));

    /**
     * Argument order is temperature, humidity, continentalness, erosion, depth, weirdness, offset.
     * Depth is the single point 0, and the offset is 0.
     */
    private static Climate.ParameterPoint region(float weirdnessMin, float weirdnessMax) {
        return new Climate.ParameterPoint(
                Climate.Parameter.span(-0.4f, -0.19f), Climate.Parameter.span(-0.3f, -0.1f),
                Climate.Parameter.span(-0.11f, 0.55f), Climate.Parameter.span(-0.375f, -0.2225f),
                Climate.Parameter.point(0f), Climate.Parameter.span(weirdnessMin, weirdnessMax), 0L);
    }

    // Drops vanilla biome entries that overlap the hunter forest regions so they can be claimed below.
    @ModifyVariable(method = "addBiomes", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> vco$insertHunterForest(
            Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> output) {
        if (!VcoHunterPatrols.BIOME_REGISTRIES_READY) return output;
        return point -> {
            // A matching vanilla entry is dropped whole, not trimmed, so that biome also
            // disappears from the parts of its climate span outside the hunter forest.
            boolean overlapsNeighbor = point.getSecond().location().getNamespace().equals("minecraft")
                    && REGIONS.stream().anyMatch(region -> intersects(point.getFirst(), region));
            if (!overlapsNeighbor) output.accept(point);
        };
    }

    @Inject(method = "addBiomes", at = @At("TAIL"))
    private void vco$addRegions(Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> output, CallbackInfo callback) {
        if (!VcoHunterPatrols.BIOME_REGISTRIES_READY) return;
        REGIONS.forEach(region -> output.accept(Pair.of(region, HUNTER_FOREST)));
    }

    /**
     * Parameter.distance is 0 when two spans overlap or merely touch. A vanilla weirdness span of
     * 0.4 to 0.6 touches the second region's upper bound of 0.4, so it counts as intersecting,
     * provided the other five axes also meet.
     */
    private static boolean intersects(Climate.ParameterPoint first, Climate.ParameterPoint second) {
        return first.temperature().distance(second.temperature()) == 0
                && first.humidity().distance(second.humidity()) == 0
                && first.continentalness().distance(second.continentalness()) == 0
                && first.erosion().distance(second.erosion()) == 0
                && first.depth().distance(second.depth()) == 0
                && first.weirdness().distance(second.weirdness()) == 0;
    }
}
