/*
 * Keeps plain alpha werewolves and AdvancedWerewolfEntity from fighting each other through three
 * NeoForge handlers. Target changes between such a pair are set to null, and damage between them
 * is cancelled. After each entity tick, a plain alpha's target is cleared if it is an advanced
 * werewolf. alliedPair gives the same answer whichever order the two entities are passed in.
 */
package co.ralsaren.werewolves;

import de.teamlapen.werewolves.core.ModEntities;
import de.teamlapen.werewolves.entities.werewolf.WerewolfAlphaEntity;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "vco_hunter_patrols")
public final class WerewolfAlphaAlliance
{
    private WerewolfAlphaAlliance() {}

    // True when one side is a plain alpha werewolf and the other an advanced werewolf.
    private static boolean alliedPair(LivingEntity first, LivingEntity second)
    {
        // Target events can carry a null new target, which never counts as a pair.
        if (first == null || second == null) return false;
        // The type check leaves out other entity types that extend the alpha class.
        boolean firstAlpha = first instanceof WerewolfAlphaEntity && !(first instanceof AdvancedWerewolfEntity) && first.getType() == ModEntities.ALPHA_WEREWOLF.get();
        boolean secondAlpha = second instanceof WerewolfAlphaEntity && !(second instanceof AdvancedWerewolfEntity) && second.getType() == ModEntities.ALPHA_WEREWOLF.get();
        return firstAlpha && second instanceof AdvancedWerewolfEntity
                || secondAlpha && first instanceof AdvancedWerewolfEntity;
    }

    @SubscribeEvent
    public static void target(LivingChangeTargetEvent event)
    {
        // Blocks targeting in both directions of the pair.
        if (alliedPair(event.getEntity(), event.getNewAboutToBeSetTarget())) event.setNewAboutToBeSetTarget(null);
    }

    @SubscribeEvent
    public static void tick(EntityTickEvent.Post event)
    {
        // Only the plain alpha's side is checked here, once after every tick of that entity.
        if (event.getEntity() instanceof WerewolfAlphaEntity alpha
                && !(alpha instanceof AdvancedWerewolfEntity)
                && alpha.getType() == ModEntities.ALPHA_WEREWOLF.get()
                && alpha.getTarget() instanceof AdvancedWerewolfEntity) alpha.setTarget(null);
    }

    @SubscribeEvent
    public static void damage(LivingIncomingDamageEvent event)
    {
        // Uses the causing entity, so damage from a projectile is judged by its shooter. Damage
        // with no living source is never cancelled.
        if (event.getSource().getEntity() instanceof LivingEntity attacker && alliedPair(event.getEntity(), attacker))
        {
            event.setCanceled(true);
        }
    }
}
