// Stand-in for net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;
import java.util.*;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }
    public boolean is(Block block) { return this.block == block; }
    public Block getBlock() { return block; }
    public boolean isAir() { return block == net.minecraft.world.level.block.Blocks.AIR; }
    public boolean isSolid() { return block.properties.collides; }
    /**
     * Any liquid block gives a source state, whatever its level property.
     */
    public FluidState getFluidState() { return block.properties.fluid ? FluidState.SOURCE : FluidState.EMPTY; }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return isSolid() ? VoxelShape.BLOCK : VoxelShape.EMPTY; }
    /**
     * Returns a fresh state each call, compared by value in equals, while the game returns a
     * shared precomputed state.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        m.put(property, value);
        return new BlockState(block, m);
    }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) values.get(property);
    }
    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
}
