// Stand-in for de.teamlapen.vampirism.api.entity.player.IFactionPlayer.
package de.teamlapen.vampirism.api.entity.player;

import de.teamlapen.vampirism.api.entity.factions.IPlayableFaction;
import java.util.*;
import java.util.function.*;

public interface IFactionPlayer {
    IPlayableFaction<?> getFaction();
    int getLevel();
}
