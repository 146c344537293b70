// Stand-in for net.minecraft.world.level.levelgen.heightproviders.ConstantHeight.
package net.minecraft.world.level.levelgen.heightproviders;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.VerticalAnchor;

public class ConstantHeight extends HeightProvider {
    private final VerticalAnchor value;
    private ConstantHeight(VerticalAnchor value) { this.value = value; }
    public static ConstantHeight of(VerticalAnchor anchor) { return new ConstantHeight(anchor); }
    /**
     * Needs no generation context; Minecraft resolves the anchor against one.
     */
    public int sample(RandomSource random) { return value.y(); }
}
