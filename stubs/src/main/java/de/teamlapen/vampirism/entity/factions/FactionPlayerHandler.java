// Stand-in for de.teamlapen.vampirism.entity.factions.FactionPlayerHandler.
package de.teamlapen.vampirism.entity.factions;

import de.teamlapen.vampirism.api.entity.factions.IFactionPlayerHandler;
import de.teamlapen.vampirism.api.entity.factions.IPlayableFaction;
import net.minecraft.world.entity.player.Player;
import java.util.*;

public class FactionPlayerHandler implements IFactionPlayerHandler {
    /**
     * Held only in memory here, so faction and level are neither saved with the player nor sent to
     * clients as in Vampirism.
     */
    private static final Map<Player, FactionPlayerHandler> ALL = new WeakHashMap<>();
    private IPlayableFaction<?> currentFaction;
    private int currentLevel;
    private int lordLevel;
    public static FactionPlayerHandler get(Player player) { return ALL.computeIfAbsent(player, p -> new FactionPlayerHandler()); }
    public IPlayableFaction<?> getCurrentFaction() { return currentFaction; }
    public int getCurrentLevel() { return currentLevel; }
    public int getLordLevel() { return lordLevel; }
    public IPlayableFaction<?> getLordFaction() { return lordLevel > 0 ? currentFaction : null; }
    public boolean setFactionAndLevel(IPlayableFaction<?> faction, int level) {
        if (faction != null && (level < 0 || level > faction.getHighestReachableLevel())) return false;
        if (faction != currentFaction) lordLevel = 0;
        currentFaction = faction;
        currentLevel = faction == null ? 0 : level;
        return true;
    }
    public boolean setLordLevel(int level, boolean ignoreCheck) {
        if (currentFaction == null || level > 0 && !ignoreCheck && currentLevel < currentFaction.getHighestReachableLevel()) return false;
        lordLevel = level;
        return true;
    }
}
