// Stand-in for net.minecraft.world.item.crafting.Ingredient.
package net.minecraft.world.item.crafting;

import java.util.*;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient {
    private final Set<Item> items = new HashSet<>();
    private TagKey<Item> tag;
    public static Ingredient of(ItemLike... items) { Ingredient i = new Ingredient(); for (ItemLike l : items) i.items.add(l.asItem()); return i; }
    public static Ingredient of(TagKey<Item> tag) { Ingredient i = new Ingredient(); i.tag = tag; return i; }
    /**
     * This stub never consults the tag, so a tag ingredient matches nothing, unlike Minecraft.
     */
    public boolean test(ItemStack stack) { return items.contains(stack.getItem()); }
}
