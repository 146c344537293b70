// Stand-in for net.neoforged.neoforge.common.extensions.IPlayerExtension.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import java.util.*;

public interface IPlayerExtension {
    /** Opens the provider's menu; the position goes in the open-screen data that the menu type's client factory reads. */
    default OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        Player player = (Player) this;
        AbstractContainerMenu menu = provider.createMenu(player.containerMenu.containerId % 100 + 1, player.getInventory(), player);
        if (menu == null) return OptionalInt.empty();
        player.menuData = new RegistryFriendlyByteBuf().writeBlockPos(pos);
        player.containerMenu = menu;
        menu.broadcastChanges();
        return OptionalInt.of(menu.containerId);
    }
}
