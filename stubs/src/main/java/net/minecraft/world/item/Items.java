// Stand-in for net.minecraft.world.item.Items.
package net.minecraft.world.item;

import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Items {
    /**
     * Only AIR is registered here; Minecraft registers every item under its name.
     */
    public static final Item AIR = new Item(new Item.Properties());
    static { net.minecraft.core.registries.BuiltInRegistries.registry(net.minecraft.core.registries.Registries.ITEM).register(net.minecraft.resources.ResourceLocation.withDefaultNamespace("air"), AIR); }
    public static final Item BOOK = new Item(new Item.Properties());
    /**
     * In this stub both swords are plain items, not Minecraft's sword class.
     */
    public static final Item DIAMOND_SWORD = new Item(new Item.Properties().durability(1561));
    public static final Item EMERALD = new Item(new Item.Properties());
    public static final Item GUNPOWDER = new Item(new Item.Properties());
    public static final Item IRON_AXE = new AxeItem(new Item.Properties().durability(250));
    public static final Item IRON_SWORD = new Item(new Item.Properties().durability(250));
    public static final Item IRON_INGOT = new Item(new Item.Properties());
    public static final Item GOLD_INGOT = new Item(new Item.Properties());
    public static final Item DIAMOND = new Item(new Item.Properties());
    public static final Item NETHERITE_INGOT = new Item(new Item.Properties());
    public static final Item WHITE_BANNER = banner(DyeColor.WHITE);
    public static final Item RED_BANNER = banner(DyeColor.RED);
    public static final Item BLACK_BANNER = banner(DyeColor.BLACK);
    private static Item banner(DyeColor color) { return new BannerItem(new BannerBlock(color, BlockBehaviour.Properties.of()), new Item.Properties().stacksTo(16)); }
}
