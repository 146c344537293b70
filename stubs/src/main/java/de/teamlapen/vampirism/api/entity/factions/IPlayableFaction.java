// Stand-in for de.teamlapen.vampirism.api.entity.factions.IPlayableFaction.
package de.teamlapen.vampirism.api.entity.factions;

import java.util.*;
import java.util.function.*;

public interface IPlayableFaction<T> extends IFaction<T> {
    int getHighestReachableLevel();
}
