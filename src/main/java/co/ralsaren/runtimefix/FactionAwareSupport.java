package co.ralsaren.runtimefix;

import de.teamlapen.vampirism.api.VampirismAPI;
import de.teamlapen.werewolves.api.WReference;

import net.minecraft.world.entity.LivingEntity;

public final class FactionAwareSupport {
    private FactionAwareSupport() {}

    /** A null target is never friendly; werewolf-faction mobs and players are. */
    public static boolean isFriendlyWerewolfTarget(LivingEntity target) {
        return target != null && VampirismAPI.factionRegistry().getFaction(target) == WReference.WEREWOLF_FACTION;
    }
}
