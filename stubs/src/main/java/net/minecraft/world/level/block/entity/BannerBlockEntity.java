// Stand-in for net.minecraft.world.level.block.entity.BannerBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BannerPatternLayers;
import net.minecraft.world.level.block.state.BlockState;

public class BannerBlockEntity extends BlockEntity {
    public DyeColor baseColor;
    public BannerPatternLayers patterns;
    public BannerBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
    /**
     * Copies only the patterns; Minecraft also applies the stack's custom name and other
     * components.
     */
    public void fromItem(ItemStack stack, DyeColor color) { baseColor = color; patterns = stack.get(DataComponents.BANNER_PATTERNS); }
}
