// Stand-in for net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.*;

import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public class StructurePiecesBuilder {
    private final List<StructurePiece> pieces = new ArrayList<>();
    public boolean isEmpty() { return pieces.isEmpty(); }
    /**
     * On an empty builder getFirst throws NoSuchElementException, where the game throws
     * IllegalStateException.
     */
    public BoundingBox getBoundingBox() {
        BoundingBox box = pieces.getFirst().getBoundingBox();
        for (StructurePiece piece : pieces) box = box.encapsulate(piece.getBoundingBox());
        return box;
    }
    public PiecesContainer build() { return new PiecesContainer(List.copyOf(pieces)); }
    public void offsetPiecesVertically(int dy) { for (StructurePiece piece : pieces) piece.move(0, dy, 0); }
    public void addPiece(StructurePiece piece) { pieces.add(piece); }
}
