// Stand-in for net.minecraft.network.RegistryFriendlyByteBuf: values read back in the order written.
package net.minecraft.network;

import java.util.ArrayDeque;
import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    private final ArrayDeque<Object> values = new ArrayDeque<>();
    public RegistryFriendlyByteBuf writeBlockPos(BlockPos pos) { values.add(pos); return this; }
    public BlockPos readBlockPos() { return (BlockPos) values.poll(); }
}
