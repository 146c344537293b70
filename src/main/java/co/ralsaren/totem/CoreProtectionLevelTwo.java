/*
 * Once per second per totem, applies the special protection chosen for a village to
 * hostile-faction living entities in the village area. It only does so while the controlling
 * faction has a level-two core there. tick reads the village tag from TotemStore and takes the
 * core level and creative flag from TotemCoreSystem. It checks the stored selection with
 * validSelection, then either refreshes a potion effect through refresh or calls
 * FearEffects.applyFear.
 */
package co.ralsaren.totem;

import co.ralsaren.effects.FearEffects;
import co.ralsaren.lycan.Lycanthropy;
import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;
import de.teamlapen.vampirism.core.ModEffects;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * Level-two core special protection: applies the village's selected effect to enemy-faction
 * entities inside the village area.
 */
public final class CoreProtectionLevelTwo {
    /**
     * Effect length in ticks; 50 outlasts the 20-tick gap between runs, so an entity that stays in
     * the area is never left without the effect.
     */
    private static final int DURATION = 50;

    private CoreProtectionLevelTwo() {
    }

    public static void tick(TotemBlockEntity totem) {
        if (!(totem.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // Runs once per second, staggered by totem position
        if (Math.floorMod(level.getGameTime() + totem.getBlockPos().asLong(), 20L) != 0L) {
            return;
        }
        int controller = WarfareFactions.faction(totem.getControllingFaction());
        if (controller < 0) {
            return; // Contested/empty totems grant no protection
        }
        TotemStore store = TotemStore.get(level);
        CompoundTag village = store.village(totem.getBlockPos().asLong());
        // A tier under 5 stops here, as does a core that is missing, belongs to another faction or
        // is only level one; coreLevel returns 0 when there is no valid core.
        if (village.getInt("Tier") < 5
                || TotemCoreSystem.coreLevel(village, controller) != 2) {
            return;
        }
        // Amplifier 4 shows as level V and amplifier 1 as level II.
        int strength = TotemCoreSystem.hasCreativeUpgrade(village, controller) ? 4 : 1;
        int selected = village.getInt("SpecialProtection");
        // A selection belonging to another faction's set, or none at all (0 when the key is
        // absent), does nothing.
        if (!validSelection(controller, selected)) {
            return;
        }
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, totem.getVillageArea(),
                LivingEntity::isAlive)) {
            if (controller == 2 && Lycanthropy.protectedResident(entity)) {
                continue; // protected residents are skipped
            }
            // Entities with no faction (negative) and members of the controller's own faction are
            // never affected.
            int target = WarfareFactions.faction(entity);
            if (target < 0 || target == controller) {
                continue;
            }
            if (controller == 0) {
                if (selected == 5 && target == 1) {
                    refresh(entity, ModEffects.GARLIC, strength);
                } else if (selected == 6 && target == 2) {
                    refresh(entity, de.teamlapen.werewolves.core.ModEffects.WOLFSBANE, strength);
                }
            } else if (controller == 1 && selected == 7) {
                FearEffects.applyFear(entity, true, strength, DURATION);
            } else if (controller == 2 && selected == 8) {
                FearEffects.applyFear(entity, false, strength, DURATION);
            }
        }
    }

    /**
     * Faction 0 may use selections 5 and 6, faction 1 only 7 and faction 2 only 8; any other owner
     * gets none.
     */
    static boolean validSelection(int ownerFaction, int selected) {
        return switch (ownerFaction) {
            case 0 -> selected == 5 || selected == 6;
            case 1 -> selected == 7;
            case 2 -> selected == 8;
            default -> false;
        };
    }

    /**
     * Reapplies only when the entity has no such effect, a weaker one, or the same amplifier with
     * under DURATION / 2 = 25 ticks left. With 30 ticks left it waits, and at the next run 10
     * remain, so it refreshes. A stronger effect from elsewhere is kept.
     */
    private static void refresh(LivingEntity entity, Holder<MobEffect> effect, int strength) {
        MobEffectInstance current = entity.getEffect(effect);
        if (current == null || current.getAmplifier() < strength
                || current.getAmplifier() == strength && current.getDuration() < DURATION / 2) {
            entity.addEffect(new MobEffectInstance(effect, DURATION, strength, false, true, true));
        }
    }
}
