// Stand-in for net.minecraft.world.item.BannerItem.
package net.minecraft.world.item;

import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.Block;

public class BannerItem extends BlockItem {
    public BannerItem(Block block, Item.Properties properties) { super(block, properties); }
    public DyeColor getColor() { return ((BannerBlock) getBlock()).color; }
}
