/*
 * begin must be called before a wave spawns. It reads the wave counter from another raid handler's
 * static STATES map by reflection and stores it, with a spawn counter, in a thread-local Wave.
 * choose then replaces each spawn's entity type by faction and spawn order, until end clears the
 * thread-local. Without a matching Wave, choose returns the original type. After spawning,
 * afterWave finds the wave's new mobs by their tags and promotes a commander, elites and a banner
 * carrier, scaled by village reputation.
 */
package co.ralsaren.warfare;

import co.ralsaren.totem.VillageReputation;
import co.ralsaren.werewolves.AdvancedWerewolfRegistry;

import de.teamlapen.vampirism.api.entity.factions.IFaction;
import de.teamlapen.vampirism.blockentity.TotemBlockEntity;
import de.teamlapen.vampirism.core.ModEntities;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Turns the spawns of a totem raid wave into faction and role choices. */
public final class WarfareRaids {
    /**
     * Per-thread state, so only spawning on the thread that called begin is affected. A Wave left
     * behind without end is still ignored for other totems because choose compares the totem.
     */
    private static final ThreadLocal<Wave> WAVE = new ThreadLocal<>();
    private static final ResourceLocation REPUTATION_HEALTH =
            ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "reputation_commander_health");
    private static final ResourceLocation REPUTATION_DAMAGE =
            ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "reputation_commander_damage");

    /** Reads the raid handler's current wave by reflection and remembers the next wave number for this thread. */
    public static void begin(Object raid) {
        if (!(raid instanceof TotemBlockEntity totem)) {return;}
        try {
            Class<?> handler = Class.forName("co.ralsaren.hunterraids.VanillaStyleRaidHandler");
            Field states = handler.getDeclaredField("STATES");
            states.setAccessible(true);
            // The key is the level's identity hash, a colon, and the packed block position,
            // matching the handler's map keys. reputation later parses the position back from the
            // part after the last colon.
            String runtimeKey = System.identityHashCode(totem.getLevel()) + ":" + totem.getBlockPos().asLong();
            Object state = ((Map<?, ?>) states.get(null)).get(runtimeKey);
            // With no raid state for this totem, no Wave is stored and choose keeps the original
            // types.
            if (state == null) {return;}
            Field wave = state.getClass().getDeclaredField("wave");
            wave.setAccessible(true);
            // The one-element array is a mutable spawn counter kept inside the immutable record.
            WAVE.set(new Wave(totem, wave.getInt(state) + 1, new int[1]));
        } catch (ReflectiveOperationException exception) {
            // Reflection failures are rethrown as an unchecked exception rather than letting the
            // wave run without the hook.
            throw new IllegalStateException("VCO wave hook cannot read existing raid state", exception);
        }
    }

    public static void end() {WAVE.remove();}

    /** Selects the entity type for the next spawn of the current wave by faction and role. */
    @SuppressWarnings("unchecked")
    public static Optional<EntityType<? extends Mob>> choose(
            Object raid,
            IFaction<?> faction,
            Optional<EntityType<? extends Mob>> original
    ) {
        Wave wave = WAVE.get();
        // Identity comparison ties the choice to the totem that called begin.
        if (wave == null || wave.totem() != raid) {return original;}
        int factionId = WarfareFactions.faction(faction);
        if (factionId < 0) {return original;}

        int[] index = wave.index();
        // Post-increment, so the first spawn of a wave is index 0.
        int current = index[0]++;
        ServerLevel level = (ServerLevel) wave.totem().getLevel();
        VillageReputation.Rank rank =
                VillageReputation.snapshot(level, wave.totem().getBlockPos());
        // Spawns forced to the ordinary type: index 0 in wave 3, indices 0 and 1 in wave 4, and
        // indices 2 and 3 in wave 5.
        boolean forcedOrdinary = wave.number() == 3 && current == 0
                || wave.number() == 4 && current < 2
                || wave.number() == 5 && current >= 2 && current < 4;
        // Indices 0 and 1 of wave 5 are always advanced. Every other non-forced spawn rolls
        // against the wave's chance as adjusted by the village's reputation rank.
        boolean advanced = !forcedOrdinary &&
                (wave.number() == 5 && current < 2 ||
                        level.random.nextDouble() < VillageReputation.advancedChance(
                                rank, WarfareRules.advancedChance(wave.number())
                        ));
        // Faction 0 gives hunter types, 1 gives vampire types, and any other id gives werewolf
        // types.
        EntityType<? extends Mob> selected = switch (factionId) {
            case 0 -> advanced ? ModEntities.ADVANCED_HUNTER.get() : ModEntities.HUNTER.get();
            case 1 -> advanced ? ModEntities.ADVANCED_VAMPIRE.get() : ModEntities.VAMPIRE.get();
            default -> advanced ? AdvancedWerewolfRegistry.ADVANCED_WEREWOLF.get()
                    : de.teamlapen.werewolves.core.ModEntities.WEREWOLF_SURVIVALIST.get();
        };
        return Optional.of(selected);
    }

    public static void afterWave(Object level, Set<UUID> before, String raidKey, int wave) {
        if (!(level instanceof ServerLevel server)) {return;}
        List<Mob> spawned = new ArrayList<>();
        for (Entity entity : server.getAllEntities()) {
            // The before set holds UUIDs that existed before the wave, so only newly created mobs
            // are checked against the raid key, wave number and faction tags.
            if (!(entity instanceof Mob mob) || before.contains(entity.getUUID())) {continue;}
            CompoundTag data = WarfareFactions.tag(mob);
            if (data.getBoolean("vco_raid_aggressor") && raidKey.equals(data.getString("vco_raid_key")) &&
                    data.getInt("vco_raid_wave") == wave &&
                    WarfareFactions.faction(mob) >= 0) {
                spawned.add(mob);
            }
        }
        if (spawned.isEmpty()) {return;}
        VillageReputation.Rank rank = reputation(server, raidKey);
        // Only wave 5 has a commander, chosen as the mob with the highest max health. spawned is
        // non-empty here, so max always finds a mob.
        Entity commander = wave == 5
                ? spawned.stream().max(Comparator.comparingDouble(LivingEntity::getMaxHealth)).orElseThrow()
                : null;
        // Wave 5: the sturdiest mob becomes the commander; wave 4 makes all others elite, wave 5 about half.
        for (Mob mob : spawned) {
            if (mob == commander) {
                WarfareUnits.elite(mob, true);
                reputationCommander(mob, rank);
            } else if (wave == 4 || wave == 5 && mob.getRandom().nextBoolean()) {
                WarfareUnits.elite(mob, false);
            }
        }
        // Waves 4 and up always get a banner; wave 3 gets one with the reputation-adjusted chance
        // from a 0.20 base. The first non-commander in scan order carries it, so a wave 5 whose
        // only mob is the commander gets none.
        if (wave >= 4 || wave == 3 && server.random.nextDouble() < VillageReputation.bannerChance(rank, 0.20)) {
            spawned.stream().filter(mob -> mob != commander).findFirst().ifPresent(WarfareUnits::banner);
        }
    }

    private static VillageReputation.Rank reputation(ServerLevel level, String raidKey) {
        try {
            // For example, a key "123:456" yields packed position 456. A malformed number falls
            // through to NORMAL, as does an unloaded chunk or a position that is no longer a
            // totem.
            BlockPos position = BlockPos.of(Long.parseLong(raidKey.substring(raidKey.lastIndexOf(':') + 1)));
            if (level.hasChunkAt(position) && level.getBlockEntity(position) instanceof TotemBlockEntity) {
                return VillageReputation.snapshot(level, position);
            }
        } catch (NumberFormatException ignored) {}
        return VillageReputation.Rank.NORMAL;
    }

    /** Adds the reputation-based health and attack bonuses to a commander once. */
    private static void reputationCommander(Mob commander, VillageReputation.Rank rank) {
        // Zero or negative bonuses are skipped, and the hasModifier checks make repeat calls do
        // nothing. With ADD_MULTIPLIED_TOTAL, a bonus of 0.5 turns a max health of 40 into 60.
        double health = VillageReputation.commanderHealthBonus(rank);
        double damage = VillageReputation.commanderDamageBonus(rank);
        AttributeInstance maxHealth = commander.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth != null && health > 0 && !maxHealth.hasModifier(REPUTATION_HEALTH)) {
            maxHealth.addPermanentModifier(new AttributeModifier(
                    REPUTATION_HEALTH, health, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
            // Heals to the raised maximum; otherwise the commander would start below its new max
            // health.
            commander.setHealth(commander.getMaxHealth());
        }
        AttributeInstance attackDamage = commander.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attackDamage != null && damage > 0 && !attackDamage.hasModifier(REPUTATION_DAMAGE)) {
            attackDamage.addPermanentModifier(new AttributeModifier(
                    REPUTATION_DAMAGE, damage, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
        }
    }

    /**
     * Raid wave for one begin/end span: the totem, the wave number being spawned, and the shared
     * spawn counter.
     */
    private record Wave(TotemBlockEntity totem, int number, int[] index) {}
}
