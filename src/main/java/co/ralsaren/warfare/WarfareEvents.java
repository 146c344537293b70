/*
 * Game event listeners for managed faction mobs and raid advancements. Targeting and damage
 * between friendly faction mobs are cleared, and vanilla monsters are kept off protected
 * residents. Mob deaths award commander kills, feed patrol deaths into WarfareData and strip the
 * aura from a fallen banner troop's unit. Every 40 ticks each online player is re-awarded patrol
 * progress and banner-collection criteria. All advancements come from the vco_hunter_raids
 * namespace via award.
 */
package co.ralsaren.warfare;

import co.ralsaren.hunterpatrols.NextGenerationArmorAdvancement;
import co.ralsaren.lycan.Lycanthropy;

import java.util.UUID;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "vco_hunter_patrols")
public final class WarfareEvents {
    /**
     * Mobs are friends only when they share a non-negative faction and at least one is managed.
     * Two unmanaged mobs of the same faction can still fight, and faction -1 is never friendly.
     */
    private static boolean friends(Mob first, Mob second) {
        int faction = WarfareFactions.faction(first);
        return faction >= 0 && faction == WarfareFactions.faction(second)
                && (WarfareFactions.managed(first) || WarfareFactions.managed(second));
    }

    // Vanilla monsters leave protected residents alone; managed faction allies never target each other.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void target(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) {return;}
        LivingEntity target = event.getNewAboutToBeSetTarget();
        // The namespace check limits the resident rule to vanilla monster types; monsters from
        // other mods only go through the ally rule. Returning here skips that rule.
        if (mob instanceof Monster && target != null &&
                "minecraft".equals(BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getNamespace()) &&
                Lycanthropy.protectedResident(target)) {
            event.setNewAboutToBeSetTarget(null);
            return;
        }
        if (target instanceof Mob ally && friends(mob, ally)) {event.setNewAboutToBeSetTarget(null);}
    }

    /**
     * At lowest priority these listeners run after the others, so their cleared target or
     * cancelled damage is the final result. The damage source's entity is the causer, so a
     * projectile fired by a friend is also cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void friendlyFire(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Mob victim) ||
                !(event.getSource().getEntity() instanceof Mob attacker) || !friends(attacker, victim)) {return;}
        event.setCanceled(true);
    }

    /**
     * Looks up the advancement by id in the vco_hunter_raids namespace; an id that does not
     * resolve is ignored without error.
     */
    public static void award(ServerPlayer player, String id, String criterion) {
        AdvancementHolder holder = player.getServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("vco_hunter_raids", id));
        if (holder != null) {player.getAdvancements().award(holder, criterion);}
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        // Cancelled deaths, non-mob entities and client-side levels are ignored.
        if (event.isCanceled() || !(event.getEntity() instanceof Mob mob) || !(mob.level() instanceof ServerLevel level)) {return;}
        Entity source = event.getSource().getEntity();
        // Credit goes only to a server player recorded as the damage source's entity; any other
        // killer leaves attacker null.
        ServerPlayer attacker = source instanceof ServerPlayer player ? player : null;
        CompoundTag tag = WarfareFactions.tag(mob);
        int faction = WarfareFactions.faction(mob);
        // The criterion name is the faction's entry in NAMES, so each faction's commander counts
        // separately toward no_commander_left.
        if (attacker != null && faction >= 0 && tag.getBoolean("vco_commander") && tag.getBoolean("vco_raid_aggressor")) {
            award(attacker, "no_commander_left", WarfareFactions.NAMES[faction]);
        }
        // Only patrol members count here, not raid aggressors. Site residents still report their
        // death, but with no killer credited.
        if (tag.hasUUID("vco_warfare_patrol") && !tag.getBoolean("vco_raid_aggressor")) {
            WarfareData data = WarfareData.get(level.getServer());
            UUID killer = attacker != null && !tag.getBoolean("vco_site_resident") ? attacker.getUUID() : null;
            // died returns the players whose progress should refresh. Those offline are skipped
            // and catch up through the periodic player tick.
            for (UUID id : data.died(tag.getUUID("vco_warfare_patrol"), mob.getUUID(), killer)) {
                ServerPlayer watcher = level.getServer().getPlayerList().getPlayer(id);
                if (watcher != null) {patrolProgress(watcher, data);}
            }
        }
        if (tag.getBoolean("vco_banner_troop")) {
            // Every same-unit mob within 16 blocks of the dead banner troop has its aura turned
            // off.
            for (Mob survivor : level.getEntitiesOfClass(
                    Mob.class, mob.getBoundingBox().inflate(16), ally -> WarfarePatrols.sameUnit(mob, ally))) {
                WarfareUnits.aura(survivor, false);
            }
        }
    }

    private static void patrolProgress(ServerPlayer player, WarfareData data) {
        // Progress is capped at 25, and every criterion up to that count is awarded each time. For
        // example, 3 defeats award patrol_1, patrol_2 and patrol_3.
        int hunters = Math.min(25, data.defeated.getOrDefault(player.getUUID(), 0));
        for (int index = 1; index <= hunters; index++) {
            award(player, "patrol_hunter", "patrol_" + index);
        }
    }

    @SubscribeEvent
    public static void player(PlayerTickEvent.Post event) {
        // Runs once every 40 ticks per player, which is every 2 seconds at 20 ticks per second.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 40 != 0) {return;}
        patrolProgress(player, WarfareData.get(player.getServer()));
        NextGenerationArmorAdvancement.inventoryChanged(player);
        // Loops over faction ids 0 to 2, comparing every inventory slot with that faction's
        // banner. The break means one matching slot is enough, giving one award per faction per
        // check.
        for (int faction = 0; faction < 3; faction++) {
            ItemStack standard = WarfareFactions.banner(player.serverLevel(), faction);
            for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                if (WarfareUnits.matchingBanner(player.getInventory().getItem(slot), standard)) {
                    award(player, "banner_collection", WarfareFactions.NAMES[faction]);
                    break;
                }
            }
        }
    }
}
