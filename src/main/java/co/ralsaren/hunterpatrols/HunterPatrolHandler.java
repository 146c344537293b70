/*
 * Runs two NeoForge event hooks that share state only through boolean tags in entity persistent
 * data. The post-tick hook runs once every 1800 ticks for each server player. It passes a chain of
 * gates: no active raid, the Overworld, not Peaceful, and a chance roll from PatrolBiomeBoost. It
 * then spawns a leader on a dry spot about 40 blocks away and surrounds it with escorts. The death
 * hook checks the leader tag and, for a player kill, raises that player's faction bad-omen
 * amplifier. Leader setup is always bracketed by WarfarePatrols.begin and either end(leader) or
 * abort().
 */
package co.ralsaren.hunterpatrols;

import co.ralsaren.hunterraids.PatrolAdvancementSupport;
import co.ralsaren.warfare.WarfarePatrols;
import co.ralsaren.werewolves.WerewolfOmenSupport;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.core.ModEffects;
import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.core.ModItems;
import de.teamlapen.vampirism.entity.hunter.AdvancedHunterEntity;
import de.teamlapen.vampirism.entity.hunter.BasicHunterEntity;
import de.teamlapen.vampirism.entity.vampire.AdvancedVampireEntity;
import de.teamlapen.vampirism.entity.vampire.BasicVampireEntity;
import de.teamlapen.vampirism.items.crossbow.VampirismCrossbowItem;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Periodically spawns a leader (advanced {@link AdvancedHunterEntity} or
 * {@link AdvancedVampireEntity} with faction gear + faction banner
 * head) plus 3-5 basic escorts around it.
 *
 * Lifecycle:
 *  - On player tick: every {@code ATTEMPT_INTERVAL} ticks, outside of
 *    raids, in the Overworld and not on Peaceful, roll for a new patrol
 *    near the player. Vampire patrols only spawn at night.
 *  - On leader death (LivingDeathEvent): give the killer an escalating
 *    faction bad omen effect.
 */
@SuppressWarnings("resource")
@EventBusSubscriber(modid = "vco_hunter_patrols")
public final class HunterPatrolHandler {

    /** Tag set on AdvancedHunterEntity NBT when spawned as a patrol leader. */
    private static final String HUNTER_LEADER_TAG = "vco_hunter_patrol_leader";
    /** Tag set on AdvancedVampireEntity NBT when spawned as a patrol leader. */
    private static final String VAMPIRE_LEADER_TAG = "vco_vampire_patrol_leader";

    /** Test-build flag. */
    private static final boolean TEST_BUILD = false;

    /** Effect duration for the leader's effect (MAX = never expires). */
    private static final int LEADER_OMEN_DURATION = Integer.MAX_VALUE;
    /** Duration applied to the player when a leader is killed (100 min). */
    private static final int PLAYER_OMEN_DURATION = 120000;
    /** Hard cap on player-side effect amplifier. */
    private static final int MAX_OMEN_AMPLIFIER = 4;

    /**
     * Ticks between outside-patrol spawn checks per player.
     * 1800 ticks = 90 seconds.
     */
    private static final int ATTEMPT_INTERVAL = 1800;

    private HunterPatrolHandler() {}

    @SuppressWarnings("resource")
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        // This runs for every entity's tick, before the player filter, so the village-patrol logic
        // also sees non-player entities; moving it below the filter would cut them off.
        EliteVillageHelper.tryVillagePatrol(event);
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Tick 0 is skipped because 0 % 1800 is 0 and would otherwise pass the interval check at
        // once.
        if (player.tickCount <= 0) return;
        // With ATTEMPT_INTERVAL 1800 this passes at tickCount 1800, 3600, 5400 and so on, counted
        // per player entity, so different players are checked at different moments.
        if (player.tickCount % ATTEMPT_INTERVAL != 0) return;
        // Don't spawn patrols while the player is in an active raid.
        if (PatrolRaidGate.isRaidActivePlayer(player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;
        // Patrols only spawn in the Overworld.
        if (!Level.OVERWORLD.equals(level.dimension())) return;
        if (level.getDifficulty() == Difficulty.PEACEFUL) return;

        // The faction roll happens before the chance roll, so at night it draws from the player's
        // random even when no patrol spawns; by day the && short-circuits and nextFactionRoll is
        // never called.
        RandomSource random = player.getRandom();
        // Vampire patrols only at night, picked by the biome-aware faction roll.
        boolean spawnVampire = !level.isDay()
                && PatrolBiomeBoost.nextFactionRoll(random, 2, level, player) == 0;
        // The result is between 0.05 and 0.15; for example, at night outside hunter_forest it is
        // 0.10, so only a nextFloat() below 0.10 (about one attempt in ten) continues.
        float chance = PatrolBiomeBoost.getPatrolChance(level, player);
        if (random.nextFloat() >= chance) return;

        // No entity is created until a dry target is found; a null here means all 32 probes hit
        // fluid, and the attempt is dropped until the next interval.
        BlockPos spawnPos = findTarget(level, player, random);
        if (spawnPos == null) return;

        if (spawnVampire) {
            // The leader is created at the player's position and not yet in the world;
            // moveToSurface relocates it, finalizes it and adds it, and only then are escorts
            // spawned around its new position.
            AdvancedVampireEntity leader = createAdvancedVampireNear(level, player);
            if (leader == null) return;
            moveToSurface(leader, spawnPos);
            makeVampireLeaderAndSpawnEscorts(level, player, leader);
        } else {
            AdvancedHunterEntity leader = createAdvancedHunterNear(level, player);
            if (leader == null) return;
            moveToSurface(leader, spawnPos);
            makeHunterLeaderAndSpawnEscorts(level, player, leader);
        }
    }

    /**
     * Pick a spot 40 blocks from the player in a random direction, on
     * dry ground. Hard cap retries to avoid infinite loops in water-
     * heavy terrain.
     */
    private static BlockPos findTarget(ServerLevel level, ServerPlayer player, RandomSource random) {
        BlockPos center = player.blockPosition();
        // Each of up to 32 probes picks an angle in [0, 2π) on a 40-block circle; for example,
        // angle 0 gives dx 40, dz 0, and angle π/2 gives dx 0, dz 40.
        for (int attempt = 0; attempt < 32; ++attempt) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            int dx = (int) Math.round(Math.cos(angle) * 40);
            int dz = (int) Math.round(Math.sin(angle) * 40);
            // The heightmap lookup discards the player's Y and takes the surface position of that
            // column, ignoring leaves, so patrols land on top of the terrain whatever the player's
            // height.
            BlockPos target = level.getHeightmapPos(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    center.offset(dx, 0, dz));
            // Prefer non-water surfaces.
            if (level.getFluidState(target).isEmpty()
                    && level.getFluidState(target.below()).isEmpty()) {
                return target;
            }
        }
        return null;
    }

    private static void moveToSurface(Entity entity, BlockPos pos) {
        // This centres the entity on the block (x + 0.5, z + 0.5) at the block's own Y.
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // Only a Mob in a ServerLevel is finalized and added; any other entity is just
        // repositioned and does not enter the world here.
        if (entity instanceof Mob mob && entity.level() instanceof ServerLevel serverLevel) {
            // Finalization runs with spawn type PATROL and no group data before addFreshEntity;
            // whatever main-hand item the mob holds afterwards is what setUpHunterLeaderAndEscorts
            // inspects to detect a crossbow leader.
            EventHooks.finalizeMobSpawn(
                    mob,
                    serverLevel,
                    entity.level().getCurrentDifficultyAt(pos),
                    MobSpawnType.PATROL,
                    null);
            serverLevel.addFreshEntity(entity);
        }
    }

    @SuppressWarnings("null")
    private static AdvancedHunterEntity createAdvancedHunterNear(ServerLevel level, ServerPlayer player) {
        // The entity is created with spawn type PATROL and both boolean flags false; it may be
        // null, which every caller checks, and it only enters the level later through
        // moveToSurface.
        return ModEntities.ADVANCED_HUNTER.get().create(level, null, player.blockPosition(),
                MobSpawnType.PATROL, false, false);
    }

    @SuppressWarnings("null")
    private static AdvancedVampireEntity createAdvancedVampireNear(ServerLevel level, ServerPlayer player) {
        return ModEntities.ADVANCED_VAMPIRE.get().create(level, null, player.blockPosition(),
                MobSpawnType.PATROL, false, false);
    }

    @SuppressWarnings("null")
    private static BasicHunterEntity createBasicHunterNear(ServerLevel level, ServerPlayer player) {
        return ModEntities.HUNTER.get().create(level, null, player.blockPosition(),
                MobSpawnType.PATROL, false, false);
    }

    @SuppressWarnings("null")
    private static BasicVampireEntity createBasicVampireNear(ServerLevel level, ServerPlayer player) {
        return ModEntities.VAMPIRE.get().create(level, null, player.blockPosition(),
                MobSpawnType.PATROL, false, false);
    }

    /**
     * Number of escort mobs to spawn. 15% chance for an extended patrol
     * of 5 escorts instead of the standard 3.
     */
    private static int escortCount(RandomSource rng) {
        // For example, nextFloat 0.10 is below 0.15 and gives 5, while 0.40 gives 3.
        return rng.nextFloat() < 0.15f ? 5 : 3;
    }

    /** Pick a random dry position around {@code center} within 4 blocks. */
    private static BlockPos escortTarget(ServerLevel level, BlockPos center, RandomSource rng) {
        // nextInt(9) - 4 yields -4..4 on each axis, a 9x9 square around the leader.
        int dx = rng.nextInt(9) - 4;
        int dz = rng.nextInt(9) - 4;
        // The centre cell becomes dx 2 so an escort is not aimed at the leader's own column;
        // different escorts can still draw the same offset.
        if (dx == 0 && dz == 0) dx = 2;
        BlockPos target = level.getHeightmapPos(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                center.offset(dx, 0, dz));
        if (level.getFluidState(target).isEmpty()
                && level.getFluidState(target.below()).isEmpty()) {
            return target;
        }
        // There is only one try: if the chosen column has fluid, the escort falls back to the
        // leader's own block.
        return center;
    }

    /**
     * This turns an already-spawned hunter into a patrol leader and then spawns its escorts. The
     * crossbow snapshot must read the main hand before the equipment below overwrites it, or every
     * leader would be treated by the replaced weapon.
     */
    @SuppressWarnings("resource")
    private static void setUpHunterLeaderAndEscorts(
            ServerLevel level, ServerPlayer player, AdvancedHunterEntity leader) {
        // Snapshot what kind of weapon the leader spawned with BEFORE we
        // overwrite the equipment.
        boolean crossbowLeader = leader.getMainHandItem() != null
                && (leader.getMainHandItem().getItem() instanceof VampirismCrossbowItem
                    || leader.getMainHandItem().getItem() instanceof CrossbowItem);

        // onLeaderDeath grants the player's omen only when this tag is true, so an advanced hunter
        // without it dies with no effect.
        leader.getPersistentData().putBoolean(HUNTER_LEADER_TAG, true);
        // Marking the leader persistent keeps it from despawning when players move away.
        leader.setPersistenceRequired();
        // The leader carries the hunter omen at amplifier 0 for Integer.MAX_VALUE ticks, with no
        // ambient flag and no particles but with its icon shown.
        leader.addEffect(new MobEffectInstance(
                ModEffects.BAD_OMEN_HUNTER,
                LEADER_OMEN_DURATION,
                0,
                false, // (ambient)
                false, // (visible)
                true  // (showIcon)
        ));

        // Faction-banner head slot.
        leader.setItemSlot(EquipmentSlot.HEAD, VReference.HUNTER_FACTION.getVillageData().getBanner(level.registryAccess()));
        // Ultimate Hunter coat.
        leader.setItemSlot(EquipmentSlot.CHEST, ModItems.HUNTER_COAT_CHEST_ULTIMATE.get().getDefaultInstance());

        // Crossbow leaders get the enhanced double crossbow and an empty offhand; every other
        // leader holds an enhanced hunter axe in both hands.
        if (crossbowLeader) {
            // Crossbow leaders get an enhanced double crossbow and an
            // empty offhand.
            leader.setItemSlot(EquipmentSlot.MAINHAND, ModItems.ENHANCED_DOUBLE_CROSSBOW.get().getDefaultInstance());
            leader.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        } else {
            leader.setItemSlot(EquipmentSlot.MAINHAND, ModItems.HUNTER_AXE_ENHANCED.get().getDefaultInstance());
            leader.setItemSlot(EquipmentSlot.OFFHAND, ModItems.HUNTER_AXE_ENHANCED.get().getDefaultInstance());
        }

        // 10% chance for a reinforced patrol: +2 extra escorts.
        boolean reinforcedPatrol = leader.getRandom().nextFloat() < 0.10f;
        // The flag is written even when false, so any later read of this key finds an explicit
        // value.
        leader.getPersistentData().putBoolean("vco_reinforced_patrol", reinforcedPatrol);
        // The escort total is 3 or 5 from escortCount, plus 2 when reinforced, giving 3, 5 or 7
        // escorts; for example, a reinforced patrol with a roll of 5 gets 7.
        int escortCount = escortCount(leader.getRandom()) + (reinforcedPatrol ? 2 : 0);
        // This is read after moveToSurface relocated the leader, so escorts cluster within 4
        // blocks of the leader rather than the player.
        BlockPos base = leader.blockPosition();
        for (int i = 0; i < escortCount; ++i) {
            // Each escort starts at the player's position and is then moved; a null create skips
            // that escort without retry, so fewer escorts may appear.
            BasicHunterEntity escort = createBasicHunterNear(level, player);
            if (escort == null) continue;
            BlockPos target = escortTarget(level, base, leader.getRandom());
            moveToSurface(escort, target);
            escort.setPersistenceRequired();
            escort.getPersistentData().putBoolean("vco_hunter_patrol_escort", true);
        }
        // This runs only after the escort loop, with true here and false in the vampire path.
        EliteVillageHelper.maybePromoteEscorts(level, leader, true);
    }

    @SuppressWarnings("resource")
    private static void setUpVampireLeaderAndEscorts(
            ServerLevel level, ServerPlayer player, AdvancedVampireEntity leader) {
        // This is the same tag-persist-omen sequence as the hunter path; the tag is what
        // onLeaderDeath checks before granting the vampire omen.
        leader.getPersistentData().putBoolean(VAMPIRE_LEADER_TAG, true);
        leader.setPersistenceRequired();
        leader.addEffect(new MobEffectInstance(
                ModEffects.BAD_OMEN_VAMPIRE,
                LEADER_OMEN_DURATION,
                0,
                false,
                false,
                true
        ));

        // Faction banner on head.
        leader.setItemSlot(EquipmentSlot.HEAD, VReference.VAMPIRE_FACTION.getVillageData().getBanner(level.registryAccess()));
        // The leader gets the banner on its head and a random cloak on its chest; legs, feet and
        // offhand are cleared so any gear from spawn finalization is discarded, and a diamond
        // sword is set in the main hand.
        leader.setItemSlot(EquipmentSlot.CHEST, randomVampireCloak(leader.getRandom()));
        leader.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        leader.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        leader.setItemSlot(EquipmentSlot.MAINHAND, Items.DIAMOND_SWORD.getDefaultInstance());
        leader.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);

        // 10% chance for a reinforced patrol: +2 extra escorts.
        boolean reinforcedPatrol = leader.getRandom().nextFloat() < 0.10f;
        leader.getPersistentData().putBoolean("vco_reinforced_patrol", reinforcedPatrol);
        int escortCount = escortCount(leader.getRandom()) + (reinforcedPatrol ? 2 : 0);
        BlockPos base = leader.blockPosition();
        for (int i = 0; i < escortCount; ++i) {
            BasicVampireEntity escort = createBasicVampireNear(level, player);
            if (escort == null) continue;
            BlockPos target = escortTarget(level, base, leader.getRandom());
            moveToSurface(escort, target);
            escort.setPersistenceRequired();
            escort.getPersistentData().putBoolean("vco_vampire_patrol_escort", true);
            // Every vampire escort's main hand is overwritten with an iron sword after it is added
            // to the level.
            escort.setItemSlot(EquipmentSlot.MAINHAND, Items.IRON_SWORD.getDefaultInstance());
        }
        EliteVillageHelper.maybePromoteEscorts(level, leader, false);
    }

    /** One of the 5 existing cloak items, picked per-leader. */
    @SuppressWarnings("null")
    private static ItemStack randomVampireCloak(RandomSource random) {
        // The array is a raw DeferredItem array, so get() returns Object, which is why the cast to
        // Item is needed below.
        var options = new DeferredItem[] {
                ModItems.VAMPIRE_CLOAK_BLACK_BLUE,
                ModItems.VAMPIRE_CLOAK_BLACK_RED,
                ModItems.VAMPIRE_CLOAK_BLACK_WHITE,
                ModItems.VAMPIRE_CLOAK_RED_BLACK,
                ModItems.VAMPIRE_CLOAK_WHITE_BLACK
        };
        // nextInt(5) picks index 0 to 4, so each of the five cloaks has a 1 in 5 chance.
        return ((Item) options[random.nextInt(options.length)].get()).getDefaultInstance();
    }

    private static void makeHunterLeaderAndSpawnEscorts(ServerLevel level, ServerPlayer player, AdvancedHunterEntity leader) {
        // begin is always paired with exactly one of end(leader) on success or abort() on any
        // Throwable, which is then rethrown; if end itself throws, abort still runs.
        WarfarePatrols.begin();
        try {
            setUpHunterLeaderAndEscorts(level, player, leader);
            WarfarePatrols.end(leader);
        } catch (Throwable throwable) {
            WarfarePatrols.abort();
            throw throwable;
        }
    }

    private static void makeVampireLeaderAndSpawnEscorts(ServerLevel level, ServerPlayer player, AdvancedVampireEntity leader) {
        WarfarePatrols.begin();
        try {
            setUpVampireLeaderAndEscorts(level, player, leader);
            WarfarePatrols.end(leader);
        } catch (Throwable throwable) {
            WarfarePatrols.abort();
            throw throwable;
        }
    }

    /**
     * On leader death, bump the killing player's escalating faction
     * bad omen effect.
     */
    @SuppressWarnings({"deprecation", "resource"})
    @SubscribeEvent
    public static void onLeaderDeath(LivingDeathEvent event) {
        // These three helpers receive every living death, including deaths with no player killer,
        // before the filter below.
        PatrolAdvancementSupport.handleDeath(event);
        WerewolfOmenSupport.handleWerewolfDeath(event);
        EliteVillageHelper.handleEliteEscortDeath(event);
        Entity killer = event.getSource().getEntity();
        // Only direct player kills escalate an omen; leaders killed by mobs or the environment
        // give nothing here.
        if (!(killer instanceof ServerPlayer player)) return;

        if (event.getEntity() instanceof AdvancedHunterEntity leader
                && leader.getPersistentData().getBoolean(HUNTER_LEADER_TAG)) {
            // Only the hunter-leader branch confirms a kill with PatrolAdvancementSupport; the
            // vampire branch below does not.
            PatrolAdvancementSupport.confirmHunterLeaderKill(player, leader);
            MobEffectInstance existing = player.getEffect(ModEffects.BAD_OMEN_HUNTER);
            // With no current effect the amplifier is 0; otherwise it is min(n + 1, 4). For
            // example, 2 becomes 3, and 4 stays 4. The new instance lasts 120000 ticks with
            // visible particles.
            int amp = existing == null ? 0 : Math.min(existing.getAmplifier() + 1, MAX_OMEN_AMPLIFIER);
            player.addEffect(new MobEffectInstance(
                    ModEffects.BAD_OMEN_HUNTER, PLAYER_OMEN_DURATION, amp,
                    false, true, true
            ));
            // Returning here keeps a tagged hunter leader from also reaching the vampire branch.
            return;
        }
        if (event.getEntity() instanceof AdvancedVampireEntity leader
                && leader.getPersistentData().getBoolean(VAMPIRE_LEADER_TAG)) {
            MobEffectInstance existing = player.getEffect(ModEffects.BAD_OMEN_VAMPIRE);
            int amp = existing == null ? 0 : Math.min(existing.getAmplifier() + 1, MAX_OMEN_AMPLIFIER);
            player.addEffect(new MobEffectInstance(
                    ModEffects.BAD_OMEN_VAMPIRE, PLAYER_OMEN_DURATION, amp,
                    false, true, true
            ));
        }
    }

}
