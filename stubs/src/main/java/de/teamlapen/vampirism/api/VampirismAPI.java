// Stand-in for de.teamlapen.vampirism.api.VampirismAPI.
package de.teamlapen.vampirism.api;

import de.teamlapen.vampirism.api.entity.factions.IFactionPlayerHandler;
import de.teamlapen.vampirism.api.entity.factions.IFactionRegistry;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;
import de.teamlapen.vampirism.entity.factions.PlayableFaction;
import net.minecraft.world.entity.player.Player;

public class VampirismAPI {
    public static IFactionRegistry factionRegistry() {
        return e -> e instanceof Player p ? FactionPlayerHandler.get(p).getCurrentFaction() : PlayableFaction.of(e);
    }
    public static IFactionPlayerHandler factionPlayerHandler(Player player) { return FactionPlayerHandler.get(player); }
}
