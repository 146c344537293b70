// Stand-in for de.teamlapen.vampirism.entity.player.hunter.HunterPlayer.
package de.teamlapen.vampirism.entity.player.hunter;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.api.entity.factions.IPlayableFaction;
import de.teamlapen.vampirism.api.entity.player.IFactionPlayer;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;
import net.minecraft.world.entity.player.Player;

public class HunterPlayer implements IFactionPlayer {
    private final Player player;
    private HunterPlayer(Player player) { this.player = player; }
    /**
     * Builds a new wrapper on each call; the mod instead returns the instance attached to the
     * player.
     */
    public static HunterPlayer get(Player player) { return new HunterPlayer(player); }
    public IPlayableFaction<?> getFaction() { return VReference.HUNTER_FACTION; }
    public int getLevel() {
        FactionPlayerHandler h = FactionPlayerHandler.get(player);
        return h.getCurrentFaction() == VReference.HUNTER_FACTION ? h.getCurrentLevel() : 0;
    }
    public int getMaxLevel() { return VReference.HUNTER_FACTION.getHighestReachableLevel(); }
}
