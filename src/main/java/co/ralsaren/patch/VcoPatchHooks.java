package co.ralsaren.patch;

import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public final class VcoPatchHooks {
    private static final ResourceLocation FEAR_OF_VAMPIRES = ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "fear_of_vampires");
    private static final ResourceLocation FEAR_OF_WEREWOLVES = ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "fear_of_werewolves");

    private VcoPatchHooks() {}

    /**
     * Fear also weakens indirect (projectile) hits, by the 4 per level it takes from melee damage;
     * only the stronger fear counts.
     */
    public static void applyFearDamage(LivingIncomingDamageEvent event) {
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker) || event.getSource().getDirectEntity() == attacker) return;
        int strongest = -1;
        for (MobEffectInstance effect : attacker.getActiveEffects()) {
            if (effect.getEffect().is(FEAR_OF_VAMPIRES) || effect.getEffect().is(FEAR_OF_WEREWOLVES)) strongest = Math.max(strongest, effect.getAmplifier());
        }
        if (strongest >= 0) event.setAmount(Math.max(0.0F, event.getAmount() - 4.0F * (strongest + 1)));
    }

    /** Tier six counts as tier five, so cores go into tier five and six totems alike. */
    public static int normalizeCoreLevel(int tier) {
        return Math.min(tier, 5);
    }

    /** A player's faction is the one its faction handler reports; other entities go to WarfareFactions. */
    public static int faction(LivingEntity entity) {
        return entity instanceof Player player ? WarfareFactions.faction(FactionPlayerHandler.get(player).getCurrentFaction()) : WarfareFactions.faction(entity);
    }
}
