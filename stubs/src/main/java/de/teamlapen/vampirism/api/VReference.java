// Stand-in for de.teamlapen.vampirism.api.VReference.
package de.teamlapen.vampirism.api;

import de.teamlapen.vampirism.api.entity.factions.IPlayableFaction;
import de.teamlapen.vampirism.core.ModEffects;
import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.entity.converted.ConvertedVillagerEntity;
import de.teamlapen.vampirism.entity.factions.PlayableFaction;
import de.teamlapen.vampirism.entity.hunter.HunterBaseEntity;
import de.teamlapen.vampirism.entity.vampire.AdvancedVampireEntity;
import de.teamlapen.vampirism.entity.vampire.BasicVampireEntity;
import de.teamlapen.vampirism.entity.vampire.VampireBaronEntity;
import net.minecraft.world.item.Items;

public class VReference {
    public static IPlayableFaction<?> HUNTER_FACTION = new PlayableFaction<>("vampirism", "hunter", 14, () -> Items.BLACK_BANNER, ModEntities.HUNTER, ModEffects.BAD_OMEN_HUNTER, HunterBaseEntity.class);
    public static IPlayableFaction<?> VAMPIRE_FACTION = new PlayableFaction<>("vampirism", "vampire", 14, () -> Items.RED_BANNER, ModEntities.VAMPIRE, ModEffects.BAD_OMEN_VAMPIRE,
            BasicVampireEntity.class, AdvancedVampireEntity.class, VampireBaronEntity.class, ConvertedVillagerEntity.class);
}
