// Stand-in for net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;
import java.util.*;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }
    /**
     * Only lists the player and adds it to its level, without login handling.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addFreshEntity(player);
    }
}
