// Stand-in for de.teamlapen.vampirism.api.entity.factions.IFactionPlayerHandler.
package de.teamlapen.vampirism.api.entity.factions;

import java.util.*;
import java.util.function.*;

public interface IFactionPlayerHandler {
    IPlayableFaction<?> getCurrentFaction();
}
