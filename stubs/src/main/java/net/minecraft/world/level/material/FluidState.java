// Stand-in for net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(), SOURCE = new FluidState();
    public boolean isEmpty() { return this == EMPTY; }
}
