// Stand-in for net.minecraft.world.level.block.FireBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import java.util.*;

public class FireBlock extends Block {
    public final Map<Block, Integer> igniteOdds = new HashMap<>(), burnOdds = new HashMap<>();
    public FireBlock(BlockBehaviour.Properties properties) { super(properties); }
    public void setFlammable(Block block, int encouragement, int flammability) { igniteOdds.put(block, encouragement); burnOdds.put(block, flammability); }
}
