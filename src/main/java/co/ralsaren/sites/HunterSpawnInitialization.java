package co.ralsaren.sites;

import co.ralsaren.warfare.WarfareFactions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.neoforge.event.EventHooks;

/**
 * A hunter made elite gets its one-time spawn setup first, only if it clearly never had one (no
 * weapon and no head item).
 */
public final class HunterSpawnInitialization {
    private static final String KEY = "vco_hunter_spawn_initialized";

    private HunterSpawnInitialization() {}

    public static void ensure(Mob mob) {
        if (!(mob.level() instanceof ServerLevel level) || WarfareFactions.faction(mob) != 0) return;
        CompoundTag tag = WarfareFactions.tag(mob);
        if (tag.getBoolean(KEY)) return;
        tag.putBoolean(KEY, true);
        if (mob.getMainHandItem().isEmpty() && mob.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) {
            EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(mob.blockPosition()), MobSpawnType.EVENT, null);
        }
    }
}
