// Stand-in for de.teamlapen.werewolves.api.WReference.
package de.teamlapen.werewolves.api;

import de.teamlapen.vampirism.api.entity.factions.IPlayableFaction;
import de.teamlapen.vampirism.entity.factions.PlayableFaction;
import de.teamlapen.werewolves.core.ModEffects;
import de.teamlapen.werewolves.core.ModEntities;
import de.teamlapen.werewolves.entities.werewolf.BasicWerewolfEntity;
import de.teamlapen.werewolves.entities.werewolf.HumanWerewolfEntity;
import de.teamlapen.werewolves.entities.werewolf.WerewolfAlphaEntity;
import net.minecraft.world.item.Items;

public class WReference {
    public static IPlayableFaction<?> WEREWOLF_FACTION = new PlayableFaction<>("werewolves", "werewolf", 14, () -> Items.WHITE_BANNER, ModEntities.WEREWOLF_SURVIVALIST, ModEffects.BAD_OMEN_WEREWOLF,
            BasicWerewolfEntity.class, WerewolfAlphaEntity.class, HumanWerewolfEntity.class);
}
