/*
 * Lets hunters at level 14 or above take lord levels. Inside setLordLevel, the faction's highest
 * reachable level is replaced by the player's current level, but only when both the queried
 * faction and the player's faction are the hunter faction.
 */
package co.ralsaren.hunterpatrols.mixin;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.api.entity.factions.IPlayableFaction;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = FactionPlayerHandler.class, remap = false)
public abstract class FactionPlayerHandlerMixin {
    @Shadow private IPlayableFaction<?> currentFaction;
    @Shadow private int currentLevel;

    @Redirect(method = "setLordLevel(IZ)Z", at = @At(value = "INVOKE", target = "Lde/teamlapen/vampirism/api/entity/factions/IPlayableFaction;getHighestReachableLevel()I"))
    private int vco$lordAt14Or15(IPlayableFaction<?> faction) {
        return faction == VReference.HUNTER_FACTION && currentFaction == VReference.HUNTER_FACTION
                && currentLevel >= 14 ? currentLevel : faction.getHighestReachableLevel();
    }
}
