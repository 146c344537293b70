// Stand-in for net.minecraft.world.phys.shapes.VoxelShape.
package net.minecraft.world.phys.shapes;

public abstract class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape() {}, BLOCK = new VoxelShape() {};
    public boolean isEmpty() { return this == EMPTY; }
}
