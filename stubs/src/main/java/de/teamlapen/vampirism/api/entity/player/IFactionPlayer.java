// Stand-in for de.teamlapen.vampirism.api.entity.player.IFactionPlayer.
package de.teamlapen.vampirism.api.entity.player;

import de.teamlapen.vampirism.api.entity.factions.IPlayableFaction;

public interface IFactionPlayer {
    IPlayableFaction<?> getFaction();
    int getLevel();
}
