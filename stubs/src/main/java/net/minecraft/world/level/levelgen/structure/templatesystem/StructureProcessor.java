// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class StructureProcessor {
    protected abstract StructureProcessorType<?> getType();
    public StructureTemplate.StructureEntityInfo processEntity(LevelReader level, BlockPos pivot, StructureTemplate.StructureEntityInfo original, StructureTemplate.StructureEntityInfo current, StructurePlaceSettings settings, StructureTemplate template) { return current; }
    public List<StructureTemplate.StructureBlockInfo> finalizeProcessing(ServerLevelAccessor level, BlockPos origin, BlockPos pivot, List<StructureTemplate.StructureBlockInfo> original, List<StructureTemplate.StructureBlockInfo> processed, StructurePlaceSettings settings) { return processed; }
}
