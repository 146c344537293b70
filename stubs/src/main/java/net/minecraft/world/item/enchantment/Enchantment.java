// Stand-in for net.minecraft.world.item.enchantment.Enchantment.
package net.minecraft.world.item.enchantment;

import java.util.*;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Enchantment(Set<Item> supportedItems, Set<Item> primaryItems) {
    public boolean isSupportedItem(ItemStack stack) { return supportedItems.contains(stack.getItem()); }
    /**
     * In this stub an empty primary set makes no item primary, while Minecraft treats a missing
     * primary set as every supported item.
     */
    public boolean isPrimaryItem(ItemStack stack) { return isSupportedItem(stack) && primaryItems.contains(stack.getItem()); }
}
