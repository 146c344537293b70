// Stand-in for net.minecraft.world.level.levelgen.structure.StructurePiece.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

public abstract class StructurePiece {
    protected BoundingBox boundingBox;
    protected Rotation rotation;
    protected StructurePiece(BoundingBox boundingBox, Rotation rotation) { this.boundingBox = boundingBox; this.rotation = rotation; }
    public BoundingBox getBoundingBox() { return boundingBox; }
    public void move(int dx, int dy, int dz) { boundingBox.move(dx, dy, dz); }
    /**
     * Writes only the box and rotation ordinal, without the type id and generation depth that the
     * game also saves.
     */
    public CompoundTag createTag(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        tag.putIntArray("BB", new int[]{boundingBox.minX(), boundingBox.minY(), boundingBox.minZ(), boundingBox.maxX(), boundingBox.maxY(), boundingBox.maxZ()});
        tag.putInt("O", rotation.ordinal());
        addAdditionalSaveData(context, tag);
        return tag;
    }
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {}
    public Rotation getRotation() { return rotation; }
}
