// Stand-in for net.minecraft.world.inventory.ItemCombinerMenu.
package net.minecraft.world.inventory;

import java.util.*;

import de.teamlapen.vampirism.mixin.accessor.ItemCombinerMenuAccessor;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class ItemCombinerMenu extends AbstractContainerMenu implements ItemCombinerMenuAccessor {
    protected final ContainerLevelAccess access;
    protected final Player player;
    protected final Container inputSlots;
    protected final Container resultSlots = new Stacks(1, () -> {});
    /**
     * Unlike Minecraft's menu, this stub adds no player inventory slots and ignores the placement
     * predicates of the slot definitions.
     */
    protected ItemCombinerMenu(MenuType<?> type, int id, Inventory inventory, ContainerLevelAccess access) {
        super(type, id);
        this.access = access;
        this.player = inventory.player;
        ItemCombinerMenuSlotDefinition definition = createInputSlotDefinitions();
        inputSlots = new Stacks(definition.slots.size(), this::createResult);
        for (ItemCombinerMenuSlotDefinition.SlotDefinition d : definition.slots)
            addSlot(new Slot(inputSlots, d.slotIndex(), d.x(), d.y()));
        ItemCombinerMenuSlotDefinition.SlotDefinition r = definition.resultSlot;
        addSlot(new Slot(resultSlots, 0, r.x(), r.y()) {
            public void onTake(Player player, ItemStack stack) { ItemCombinerMenu.this.onTake(player, stack); }
        });
    }
    public Container getInputSlots() { return inputSlots; }
    protected ItemCombinerMenuSlotDefinition createInputSlotDefinitions() { return ItemCombinerMenuSlotDefinition.create().build(); }
    public abstract void createResult();
    protected abstract void onTake(Player player, ItemStack stack);
    /**
     * Unlike Minecraft, this stub never checks that the block at the position is still the right
     * one.
     */
    public boolean stillValid(Player player) {
        return access.evaluate((level, pos) -> player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64).orElse(true);
    }
    private static final class Stacks implements Container {
        private final ItemStack[] stacks;
        private final Runnable changed;
        Stacks(int size, Runnable changed) { stacks = new ItemStack[size]; Arrays.fill(stacks, ItemStack.EMPTY); this.changed = changed; }
        public ItemStack getItem(int slot) { return stacks[slot]; }
        /**
         * Unlike Minecraft's simple container, storing a stack here does not signal a change, so
         * createResult is not called.
         */
        public void setItem(int slot, ItemStack stack) { stacks[slot] = stack; }
        public ItemStack removeItem(int slot, int count) {
            ItemStack taken = count > 0 ? stacks[slot].split(count) : ItemStack.EMPTY;
            if (stacks[slot].isEmpty()) stacks[slot] = ItemStack.EMPTY;
            if (!taken.isEmpty()) setChanged();
            return taken;
        }
        public int countItem(Item item) { int n = 0; for (ItemStack s : stacks) if (s.is(item)) n += s.getCount(); return n; }
        public void setChanged() { changed.run(); }
    }
}
