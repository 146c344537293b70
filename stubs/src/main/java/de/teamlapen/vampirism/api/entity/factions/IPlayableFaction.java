// Stand-in for de.teamlapen.vampirism.api.entity.factions.IPlayableFaction.
package de.teamlapen.vampirism.api.entity.factions;


public interface IPlayableFaction<T> extends IFaction<T> {
    int getHighestReachableLevel();
}
