// Stand-in for de.teamlapen.werewolves.WerewolvesMod.
package de.teamlapen.werewolves;

import de.teamlapen.werewolves.api.WReference;
import de.teamlapen.werewolves.core.ModEffects;
import de.teamlapen.werewolves.core.ModEntities;
import net.neoforged.bus.api.IEventBus;

public class WerewolvesMod {
    public static void register(IEventBus modBus) {
        ModEntities.ENTITY_TYPES.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        modBus.addListener(ModEntities::attributes);
        WReference.WEREWOLF_FACTION.getID();
    }
}
