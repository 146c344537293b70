// Stand-in for net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;

public class PoolElementStructurePiece extends StructurePiece {
    private BlockPos position;
    public PoolElementStructurePiece(BlockPos position, Rotation rotation, BoundingBox boundingBox) { super(boundingBox, rotation); this.position = position; }
    public void move(int dx, int dy, int dz) { super.move(dx, dy, dz); position = position.offset(dx, dy, dz); }
    public BlockPos getPosition() { return position; }
}
