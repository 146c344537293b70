// Stand-in for net.minecraft.world.item.alchemy.PotionBrewing.
package net.minecraft.world.item.alchemy;

import java.util.*;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class PotionBrewing {
    public static class Builder {
        private final List<Object[]> recipes = new ArrayList<>();
        public void addRecipe(Ingredient input, Ingredient ingredient, ItemStack output) { recipes.add(new Object[]{input, ingredient, output}); }
        public ItemStack mix(ItemStack input, ItemStack ingredient) {
            for (Object[] r : recipes) if (((Ingredient) r[0]).test(input) && ((Ingredient) r[1]).test(ingredient)) return ((ItemStack) r[2]).copy();
            return ItemStack.EMPTY;
        }
    }
}
