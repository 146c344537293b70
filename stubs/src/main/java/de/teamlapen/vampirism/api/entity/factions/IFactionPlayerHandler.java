// Stand-in for de.teamlapen.vampirism.api.entity.factions.IFactionPlayerHandler.
package de.teamlapen.vampirism.api.entity.factions;


public interface IFactionPlayerHandler {
    IPlayableFaction<?> getCurrentFaction();
}
