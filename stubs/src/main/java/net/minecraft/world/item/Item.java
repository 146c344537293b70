// Stand-in for net.minecraft.world.item.Item.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Map<DataComponentType<?>, Object> components;
    public final int maxStackSize;
    public final boolean fireResistant;
    public Item(Item.Properties properties) {
        components = new HashMap<>(properties.components);
        maxStackSize = properties.stacksTo;
        fireResistant = properties.fireResistant;
    }
    protected Item() { this(new Properties()); }
    public Map<DataComponentType<?>, Object> components() { return components; }
    /**
     * This stub always answers false, while Minecraft shows a glint for enchanted stacks.
     */
    public boolean isFoil(ItemStack stack) { return false; }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}
    public String getDescriptionId(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public float getXpRepairRatio(ItemStack stack) { return 2f; }
    public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) { return enchantment.value().isPrimaryItem(stack); }
    public Item asItem() { return this; }
    public InteractionResult useOn(Player player, InteractionHand hand, BlockPos pos) { return InteractionResult.PASS; }
    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new HashMap<>();
        int stacksTo = 64;
        boolean fireResistant;
        public Properties() {}
        /**
         * Minecraft also sets the damage component to zero here; this stub sets only the maximum
         * and the stack limit.
         */
        public Item.Properties durability(int max) { components.put(DataComponents.MAX_DAMAGE, max); stacksTo = 1; return this; }
        public Item.Properties rarity(Rarity rarity) { components.put(DataComponents.RARITY, rarity); return this; }
        public Item.Properties fireResistant() { fireResistant = true; return this; }
        public Item.Properties stacksTo(int max) { stacksTo = max; return this; }
    }
    public interface TooltipContext {
    }
}
