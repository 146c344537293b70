// Stand-in for net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import java.util.*;
import java.util.function.*;

public class Inventory implements Container {
    public final Player player;
    public final NonNullList<ItemStack> items = new NonNullList<>();
    private final ItemStack[] armorAndOffhand = new ItemStack[5];
    public int selected;
    private int timesChanged;
    public Inventory(Player player) {
        this.player = player;
        items.addAll(Collections.nCopies(36, ItemStack.EMPTY));
        Arrays.fill(armorAndOffhand, ItemStack.EMPTY);
    }
    public ItemStack getItem(int slot) { return slot < 36 ? items.get(slot) : armorAndOffhand[slot - 36]; }
    public void setItem(int slot, ItemStack stack) {
        if (slot < 36) items.set(slot, stack);
        else armorAndOffhand[slot - 36] = stack;
    }
    /**
     * This stub puts the whole stack in the first empty main slot without merging into matching
     * stacks, and it does not try the selected slot first, unlike the game's add.
     */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) {
            items.set(i, stack);
            return true;
        }
        return false;
    }
    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot);
        int n = Math.min(count, stack.getCount());
        if (n <= 0) return ItemStack.EMPTY;
        ItemStack taken = stack.copy();
        taken.shrink(taken.getCount() - n);
        stack.shrink(n);
        if (stack.isEmpty()) setItem(slot, ItemStack.EMPTY);
        return taken;
    }
    public int countItem(Item item) {
        int n = 0;
        for (int i = 0; i < getContainerSize(); i++) if (getItem(i).is(item)) n += getItem(i).getCount();
        return n;
    }
    public int getContainerSize() { return 41; }
    public void setChanged() { timesChanged++; }
    public boolean contains(Predicate<ItemStack> test) {
        for (int i = 0; i < getContainerSize(); i++) if (test.test(getItem(i))) return true;
        return false;
    }
}
