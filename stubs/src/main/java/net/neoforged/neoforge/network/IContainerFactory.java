// Stand-in for net.neoforged.neoforge.network.IContainerFactory: a menu factory reading the open-screen buffer.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
    T create(int id, Inventory inventory, RegistryFriendlyByteBuf buffer);
    /**
     * Passes a new buffer where NeoForge's default passes null.
     */
    default T create(int id, Inventory inventory) { return create(id, inventory, new RegistryFriendlyByteBuf()); }
}
