// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class StructureTemplate {
    /**
     * Rotates about the origin only; the game also applies the settings' mirror and rotation
     * pivot.
     */
    public static BlockPos calculateRelativePosition(StructurePlaceSettings settings, BlockPos pos) {
        int x = pos.getX(), y = pos.getY(), z = pos.getZ();
        return switch (settings.getRotation()) {
            case CLOCKWISE_90 -> new BlockPos(-z, y, x);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, y, -x);
            case CLOCKWISE_180 -> new BlockPos(-x, y, -z);
            default -> pos;
        };
    }
    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
    }
    public static class StructureEntityInfo {
        public final Vec3 pos;
        public final BlockPos blockPos;
        public final CompoundTag nbt;
        public StructureEntityInfo(Vec3 pos, BlockPos blockPos, CompoundTag nbt) { this.pos = pos; this.blockPos = blockPos; this.nbt = nbt; }
    }
}
