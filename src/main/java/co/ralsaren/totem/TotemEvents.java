/*
 * Connects the totem features to NeoForge game events. The right-click handler takes over every
 * click on a totem top. It marks the event handled, then offers the held item to the creative
 * upgrade, the upgrade and the core insert in that order, and opens TotemMenu only if none claims
 * it. Other handlers keep the village's Guards list current on death and stop entities carrying a
 * vco_totem_home tag from targeting or hurting their own faction. They also pass each joining or
 * ticking entity to helper classes.
 */
package co.ralsaren.totem;

import co.ralsaren.items.HolyGarlicProcess;
import co.ralsaren.patch.VcoPatchHooks;
import co.ralsaren.warfare.IdentityPatch;
import co.ralsaren.warfare.WarfareFactions;
import co.ralsaren.warfare.WarfareNameFix;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;
import de.teamlapen.vampirism.blocks.TotemTopBlock;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Totem interaction override, guard bookkeeping, friendly-fire prevention and per-entity hooks.
 */
@EventBusSubscriber(modid = "vco_hunter_patrols")
public final class TotemEvents {
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void use(PlayerInteractEvent.RightClickBlock event) {
        // Runs for every right-click on any block, before the totem check and at highest priority.
        HolyGarlicProcess.onRightClick(event);
        if (!(event.getLevel().getBlockState(event.getPos()).getBlock() instanceof TotemTopBlock)
                || !(event.getLevel().getBlockEntity(event.getPos()) instanceof TotemBlockEntity totem)) {
            return;
        }
        // Cancelling on both sides and for both hands keeps the block's own interaction from
        // running; only a server-side main-hand click goes on to do the work.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (event.getHand() != InteractionHand.MAIN_HAND
                || !(event.getEntity() instanceof ServerPlayer serverPlayer)) {
            return;
        }
        // Because each try returns false only for an item that isn't its own, holding any core
        // item never opens the menu, even if the insert is refused.
        if (TotemCoreSystem.tryCreativeUpgrade(serverPlayer, totem)) {
            return;
        }
        if (TotemCoreSystem.tryUpgrade(serverPlayer, totem)) {
            return;
        }
        if (TotemCoreSystem.tryInsert(serverPlayer, totem)) {
            return;
        }
        serverPlayer.openMenu(new SimpleMenuProvider(
                (id, inventory, ignored) -> new TotemMenu(id, inventory, event.getPos()),
                Component.translatable("vco.totem.title")), event.getPos());
    }

    /** Royal multipliers then commander role. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void royalJoin(EntityJoinLevelEvent event) {
        // The health, loadout and name steps run only for mobs on the server; TotemWaveSupport
        // gets every joining entity on either side.
        if (!event.getLevel().isClientSide() && event.getEntity() instanceof Mob mob) {
            TotemService.royalHealth(mob, false);
            TotemService.commanderHealth(mob, false);
            RoyalLoadout.onJoin(mob);
            WarfareNameFix.onJoin(mob);
        }
        TotemWaveSupport.onJoin(event.getEntity());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        if (!(event.getEntity().level() instanceof ServerLevel server)) {
            return;
        }
        CompoundTag identity = WarfareFactions.tag(event.getEntity());
        if (!identity.contains("vco_totem_home")) {
            return;
        }
        TotemStore store = TotemStore.get(server);
        // The home tag stores the village position packed as a long, which is the key of that
        // village in TotemStore; guard entries are keyed by UUID string.
        CompoundTag village = store.village(identity.getLong("vco_totem_home"));
        village.getCompound("Guards").remove(event.getEntity().getUUID().toString());
        store.setDirty();
    }

    @SubscribeEvent
    public static void target(LivingChangeTargetEvent event) {
        if (event.getNewAboutToBeSetTarget() == null) {
            return;
        }
        // Only entities tagged with a totem home are restricted, and a negative faction is never
        // treated as a match.
        if (!WarfareFactions.tag(event.getEntity()).contains("vco_totem_home")) {
            return;
        }
        int first = WarfareFactions.faction(event.getEntity());
        if (first < 0 || first != WarfareFactions.faction(event.getNewAboutToBeSetTarget())) {
            return;
        }
        event.setNewAboutToBeSetTarget(null); // totem guards never target their own faction
    }

    @SubscribeEvent
    public static void damage(LivingIncomingDamageEvent event) {
        VcoPatchHooks.applyFearDamage(event);
        // Fear damage is handled for every incoming hit first; the rest applies only to mob
        // attackers, so hits by players always pass.
        Entity attacker = event.getSource().getEntity();
        if (!(attacker instanceof Mob)) {
            return;
        }
        // The hit is cancelled when either side is a totem guard and both share the same
        // non-negative faction.
        if (!WarfareFactions.tag(attacker).contains("vco_totem_home")
                && !WarfareFactions.tag(event.getEntity()).contains("vco_totem_home")) {
            return;
        }
        int first = WarfareFactions.faction(attacker);
        if (first >= 0 && first == WarfareFactions.faction(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void royalTick(EntityTickEvent.Post event) {
        // Runs for every entity on both sides after each tick, in this order.
        HolyGarlicProcess.onEntityTickEvent(event);
        RoyalLoadout.tickEntity(event.getEntity());
        DefenderOrderAI.tick(event.getEntity());
        IdentityPatch.tick(event.getEntity());
    }
}
