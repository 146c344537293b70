// Stand-in for de.teamlapen.vampirism.api.entity.factions.IFactionRegistry.
package de.teamlapen.vampirism.api.entity.factions;

import net.minecraft.world.entity.Entity;

public interface IFactionRegistry {
    IFaction<?> getFaction(Entity entity);
}
