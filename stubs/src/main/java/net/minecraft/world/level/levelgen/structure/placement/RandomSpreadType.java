// Stand-in for net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.*;

import com.mojang.serialization.Codec;

public enum RandomSpreadType {
    LINEAR, TRIANGULAR;
    public static final Codec<RandomSpreadType> CODEC = Codec.of(o -> valueOf(((String) o).toUpperCase(Locale.ROOT)), t -> t.name().toLowerCase(Locale.ROOT));
    public int evaluate(Random random, int bound) { return this == LINEAR ? random.nextInt(bound) : (random.nextInt(bound) + random.nextInt(bound)) / 2; }
}
