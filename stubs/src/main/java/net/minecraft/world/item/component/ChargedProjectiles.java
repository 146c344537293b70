// Stand-in for net.minecraft.world.item.component.ChargedProjectiles.
package net.minecraft.world.item.component;

import java.util.*;

import net.minecraft.world.item.ItemStack;

public final class ChargedProjectiles {
    public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());
    private final List<ItemStack> items;
    private ChargedProjectiles(List<ItemStack> items) { this.items = items; }
    public static ChargedProjectiles of(List<ItemStack> stacks) { return new ChargedProjectiles(stacks.stream().map(ItemStack::copy).toList()); }
    public boolean isEmpty() { return items.isEmpty(); }
    public List<ItemStack> getItems() { return items.stream().map(ItemStack::copy).toList(); }
}
