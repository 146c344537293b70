// Stand-in for net.minecraft.world.level.levelgen.VerticalAnchor.
package net.minecraft.world.level.levelgen;

public interface VerticalAnchor {
    int y();
    static VerticalAnchor absolute(int y) { return () -> y; }
}
