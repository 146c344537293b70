// Stand-in for net.minecraft.world.level.block.BannerBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BannerBlock extends Block {
    public final DyeColor color;
    public BannerBlock(DyeColor color, BlockBehaviour.Properties properties) { super(properties); this.color = color; }
    /**
     * Leaves the entity's baseColor null until fromItem; Minecraft passes this block's color in.
     */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BannerBlockEntity(pos, state); }
}
