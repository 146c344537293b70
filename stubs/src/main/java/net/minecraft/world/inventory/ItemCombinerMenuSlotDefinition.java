// Stand-in for net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition.
package net.minecraft.world.inventory;

import java.util.*;

import java.util.function.*;

import net.minecraft.world.item.ItemStack;

public class ItemCombinerMenuSlotDefinition {
    public record SlotDefinition(int slotIndex, int x, int y, Predicate<ItemStack> mayPlace) {}
    final List<SlotDefinition> slots;
    final SlotDefinition resultSlot;
    ItemCombinerMenuSlotDefinition(List<SlotDefinition> slots, SlotDefinition resultSlot) { this.slots = slots; this.resultSlot = resultSlot; }
    public static ItemCombinerMenuSlotDefinition.Builder create() { return new Builder(); }
    public static class Builder {
        private final List<SlotDefinition> slots = new ArrayList<>();
        private SlotDefinition resultSlot;
        public ItemCombinerMenuSlotDefinition.Builder withSlot(int index, int x, int y, Predicate<ItemStack> mayPlace) { slots.add(new SlotDefinition(index, x, y, mayPlace)); return this; }
        public ItemCombinerMenuSlotDefinition.Builder withResultSlot(int index, int x, int y) { resultSlot = new SlotDefinition(index, x, y, stack -> false); return this; }
        /**
         * Unlike Minecraft, which throws when no result slot was set, this build accepts that and
         * leaves resultSlot null.
         */
        public ItemCombinerMenuSlotDefinition build() { return new ItemCombinerMenuSlotDefinition(List.copyOf(slots), resultSlot); }
    }
}
