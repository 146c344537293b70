// Stand-in for net.minecraft.client.multiplayer.MultiPlayerGameMode: sends a menu button click to the server's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
    private final ServerPlayer player;
    public MultiPlayerGameMode(ServerPlayer player) { this.player = player; }
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        if (player.containerMenu.containerId == containerId && player.containerMenu.stillValid(player) && player.containerMenu.clickMenuButton(player, buttonId)) player.containerMenu.broadcastChanges();
    }
}
