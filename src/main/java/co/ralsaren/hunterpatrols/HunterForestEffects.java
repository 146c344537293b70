/*
 * Runs after every entity tick but acts only on the server, once every 20 ticks, and only for
 * vampires standing in the Hunter Forest. Each pass tops up a 45-tick garlic effect, and also a
 * 45-tick poison while the vampire is in water, so the effects last past the one-second gap
 * between checks.
 */
package co.ralsaren.hunterpatrols;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.api.VampirismAPI;
import de.teamlapen.vampirism.core.ModEffects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/** Vampires in the hunter forest get a short, refreshed garlic effect, and poison as well while they are in water.
 * Both fade once the vampire leaves the biome. */
@EventBusSubscriber(modid = "vco_hunter_patrols")
public final class HunterForestEffects {
    private static final ResourceKey<Biome> HUNTER_FOREST = ResourceKey.create(Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "hunter_forest"));

    private HunterForestEffects() {}

    @SubscribeEvent
    public static void tick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof LivingEntity living)) {
            return;
        }
        // tickCount % 20 limits the work to once a second for each entity. Client-side levels are
        // skipped, so only the server applies the effects.
        if (!(entity.level() instanceof ServerLevel level) || entity.tickCount % 20 != 0) {
            return;
        }
        if (!isVampire(living)) {
            return;
        }
        if (!level.getBiome(entity.blockPosition()).is(HUNTER_FOREST)) {
            return;
        }

        // Short and refreshed, so both vanish on their own once the vampire steps out of the forest.
        var garlic = living.getEffect(ModEffects.GARLIC);
        // The effect is refreshed when it is missing or when a level-0 garlic effect has under 30
        // ticks left. Checked every 20 ticks, a 45-tick effect drops to 25 and is then renewed, so
        // it never lapses inside the forest. Stronger or longer effects from elsewhere are left
        // alone.
        if (garlic == null || (garlic.getAmplifier() == 0 && garlic.getDuration() < 30)) {
            // The flags mark the effect as ambient, hide its particles and show its icon.
            living.addEffect(new MobEffectInstance(ModEffects.GARLIC, 45, 0, true, false, true));
        }
        if (living.isInWater()) {
            var poison = living.getEffect(MobEffects.POISON);
            // Poison uses a lower cutoff of 20. After one check it has dropped from 45 to 25 and
            // is kept, and at the next check it is at 5 and is renewed, so it also never lapses.
            if (poison == null || (poison.getAmplifier() == 0 && poison.getDuration() < 20)) {
                living.addEffect(new MobEffectInstance(MobEffects.POISON, 45, 0, true, false, true));
            }
        }
    }

    private static boolean isVampire(LivingEntity living) {
        if (living instanceof Player player) {
            // A player's faction comes from their faction handler, and other entities are looked
            // up in the faction registry.
            return VampirismAPI.factionPlayerHandler(player).getCurrentFaction() == VReference.VAMPIRE_FACTION;
        }
        return VampirismAPI.factionRegistry().getFaction(living) == VReference.VAMPIRE_FACTION;
    }
}
