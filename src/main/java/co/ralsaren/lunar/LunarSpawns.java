/*
 * Rewrites the spawn list offered for a position while a lunar event is active on a server level.
 * Each entry belonging to the event's faction is swapped for a copy with a higher weight and
 * adjusted group sizes. Nothing changes on a client level or when LunarEvents.active reports NONE.
 */
package co.ralsaren.lunar;

import java.util.ArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;

@EventBusSubscriber(modid = "vco_hunter_patrols")
public final class LunarSpawns {
    /**
     * A matching entry's weight is multiplied by this, so weight 10 becomes 30.
     */
    public static final int WEIGHT_MULTIPLIER = 3;
    /**
     * Group sizes are doubled by this and capped at 32.
     */
    public static final int GROUP_MULTIPLIER = 2;

    @SubscribeEvent
    public static void spawns(LevelEvent.PotentialSpawns event) {
        LevelAccessor accessor = event.getLevel();
        if (!(accessor instanceof ServerLevel level)) return;
        LunarCycle.Event active = LunarEvents.active(level);
        if (active == LunarCycle.Event.NONE) return;
        // Loops over a copy because the body removes from and adds to the event's list, which
        // would break iteration over the live list and could also revisit the added entries.
        for (MobSpawnSettings.SpawnerData source : new ArrayList<>(event.getSpawnerDataList())) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(source.type);
            // Only the faction matching the active lunar event gets boosted spawns
            boolean ours = switch (active) {
                case GREAT_HUNT -> id.toString().equals("vampirism:hunter") || id.toString().equals("vampirism:advanced_hunter") || id.toString().equals("vco_hunter_patrols:hunter_brigadier");
                case BLOOD_HUNT -> id.toString().equals("vampirism:vampire");
                // Werewolves match on namespace plus a path prefix, so every "werewolves" entity
                // whose path starts with "werewolf" is boosted.
                case WOLF_MOON -> id.getNamespace().equals("werewolves") && id.getPath().startsWith("werewolf");
                default -> false;
            };
            if (!ours) continue;
            event.removeSpawnerData(source);
            // The final weight is the source weight times this multiplier, capped at 1,000,000.
            int multiplier = WEIGHT_MULTIPLIER, min = source.minCount, max = source.maxCount;
            if (active == LunarCycle.Event.GREAT_HUNT) {
                String value = id.toString();
                // A hunter entry of 2 to 4 becomes 4 to 8. An advanced hunter gets weight ×5 and
                // max + 1, capped at 2, so 1 to 1 becomes 1 to 2. A brigadier keeps weight ×3 and
                // gets the same max rule.
                if (value.equals("vampirism:hunter")) { min = Math.min(32, min * GROUP_MULTIPLIER); max = Math.min(32, max * GROUP_MULTIPLIER); }
                else if (value.equals("vampirism:advanced_hunter")) { multiplier = WEIGHT_MULTIPLIER + 2; max = Math.min(2, max + 1); }
                else if (value.equals("vco_hunter_patrols:hunter_brigadier")) max = Math.min(2, max + 1);
            } else {
                // Other events double both bounds, so a vampire entry of 1 to 2 becomes 2 to 4.
                min = Math.min(32, min * GROUP_MULTIPLIER);
                max = Math.min(32, max * GROUP_MULTIPLIER);
            }
            event.addSpawnerData(new MobSpawnSettings.SpawnerData(source.type, Math.min(1_000_000, source.getWeight().asInt() * multiplier), min, max));
        }
    }
}
