// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    public final List<ItemStack> remoteSlots = new ArrayList<>();
    public final List<Integer> remoteData = new ArrayList<>();
    public final int containerId;
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.containerId = containerId; }
    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }
    public Slot getSlot(int index) { return slots.get(index); }
    /**
     * This stub snapshots every slot and data value into the remote lists, where the game syncs
     * only changes to its listeners.
     */
    public void broadcastChanges() {
        remoteSlots.clear();
        for (Slot slot : slots) remoteSlots.add(slot.getItem().copy());
        remoteData.clear();
        for (ContainerData data : dataSlots) for (int i = 0; i < data.getCount(); i++) remoteData.add(data.get(i));
    }
    public boolean clickMenuButton(Player player, int id) { return false; }
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
    public boolean stillValid(Player player) { return true; }
}
