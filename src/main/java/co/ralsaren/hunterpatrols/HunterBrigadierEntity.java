/*
 * Defines a ranked hunter boss mob that spawns in one custom forest biome, rolls a rank from one
 * to five, and scales its armour, weapons, health, damage and speed from that rank. The rank lives
 * in synched entity data, and setBrigadierRank is the one place that writes it: it clamps the
 * value, re-equips the mob and reapplies attributes, and spawning, save loading and the inherited
 * level methods all go through it. A rank-five brigadier that is given four items in a fixed order
 * through mobInteract becomes rank six, which needs a token derived from its UUID and drives the
 * per-tick boss logic in aiStep: a boss bar for nearby players, resistance and reinforcement waves
 * below half health, and slow regeneration out of combat. Reinforcement helpers are spawned around
 * the leader, tagged in their persistent data with this leader's UUID, and tracked by UUID in
 * reinforcementIds, which the save data and the replenish pass keep in step.
 */
package co.ralsaren.hunterpatrols;

import co.ralsaren.hunterpatrols.mixin.MobGoalSelectorAccessor;

import com.mojang.logging.LogUtils;

import de.teamlapen.vampirism.api.difficulty.Difficulty;
import de.teamlapen.vampirism.api.entity.EntityClassType;
import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.core.ModItems;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;
import de.teamlapen.vampirism.entity.hunter.AdvancedHunterEntity;
import de.teamlapen.vampirism.entity.hunter.BasicHunterEntity;
import de.teamlapen.vampirism.entity.hunter.HunterBaseEntity;
import de.teamlapen.vampirism.entity.vampire.AdvancedVampireEntity;
import de.teamlapen.vampirism.entity.vampire.BasicVampireEntity;
import de.teamlapen.vampirism.entity.vampire.VampireBaronEntity;
import de.teamlapen.werewolves.entities.werewolf.BasicWerewolfEntity;
import de.teamlapen.werewolves.entities.werewolf.HumanWerewolfEntity;
import de.teamlapen.werewolves.entities.werewolf.WerewolfAlphaEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public final class HunterBrigadierEntity extends BasicHunterEntity {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Biome key checked by spawnPredicateBrigadier; natural spawns are allowed only inside this
     * biome.
     */
    private static final ResourceKey<Biome> HUNTER_FOREST = ResourceKey.create(
            Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "hunter_forest"));

    /**
     * Rank from 1 to 6, synced to clients so client code can read it through getBrigadierRank;
     * only setBrigadierRank writes it.
     */
    private static final EntityDataAccessor<Integer> RANK =
            SynchedEntityData.defineId(HunterBrigadierEntity.class, EntityDataSerializers.INT);
    /**
     * Rare cosmetic flag that the code keeps true only at rank five; every change to another rank
     * clears it.
     */
    private static final EntityDataAccessor<Boolean> CREATOR_SKIN =
            SynchedEntityData.defineId(HunterBrigadierEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Squared 16-block leash. aiStep drops any target farther than this, comparing against
     * distanceToSqr so no square root is needed.
     */
    private static final double LEASH_SQUARED = 16.0D * 16.0D;
    /**
     * Mixed into the rank-six unlock token by expectedRankSixUnlockToken.
     */
    private static final long RANK_SIX_UNLOCK_SALT = 0x56C04B8D2A719E3FL;
    /**
     * Boss bar used only while rank six is active. updateBossBarViewers manages its viewers, and
     * it is emptied on death and on removal.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.empty(),
            BossEvent.BossBarColor.PINK,
            BossEvent.BossBarOverlay.PROGRESS);
    /**
     * Number of ritual offerings accepted so far, 0 to 3 between interactions; reaching 4 triggers
     * the transformation and resets it to 0.
     */
    private int activationStep;
    /**
     * Edge detector for the below-half-health state, so reinforcements are replenished once per
     * drop below half and not every tick; it is saved so a reload does not trigger a new wave.
     */
    private boolean wasBelowHalf;
    /**
     * Living helper counts after the last replenish pass, at most 4 ordinary and 2 advanced; both
     * are saved and clamped to those caps on load.
     */
    private int ordinaryReinforcementsSpawned;
    private int advancedReinforcementsSpawned;
    /**
     * Last advanced-helper texture recorded by replenishReinforcements. Here it is only saved and
     * restored, because the replenish pass works out its own value from the living helpers.
     */
    private String firstAdvancedReinforcementTexture = "";
    /**
     * Ticks left during which aiStep resets fall distance; the transformation launch sets it to
     * 100 so the landing deals no fall damage.
     */
    private int launchProtection;
    /**
     * Guards die so the rank-six loot and effects happen once per entity even if die runs again.
     */
    private boolean rankSixLootDropped;
    /**
     * Whether the last rank-six attribute pass used aggressive values. aiStep compares it with
     * current target presence to decide when to recompute.
     */
    private boolean rankSixAggressiveState;
    /**
     * Ticks since the last hit given or taken, or since the mob last had a target, capped at 300.
     * Reaching 300 starts out-of-combat regeneration.
     */
    private int ticksSinceCombat;
    /**
     * Set when aiStep itself applied resistance, so the effect is removed on recovery only if this
     * code added it.
     */
    private boolean rankSixResistanceApplied;
    /**
     * Rank six counts only when this flag is set and the token below equals
     * expectedRankSixUnlockToken. Both are cleared whenever the rank drops below six.
     */
    private boolean rankSixUnlocked;
    private long rankSixUnlockToken;
    /**
     * UUIDs of this leader's helpers, up to 4 ordinary plus 2 advanced. The next replenish pass
     * prunes entries whose entity is gone.
     */
    private final List<UUID> reinforcementIds = new ArrayList<>(6);

    public HunterBrigadierEntity(EntityType<? extends BasicHunterEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Natural-spawn check. The biome test runs first, so the standard hunter spawn rules are
     * evaluated only inside the hunter forest.
     */
    public static boolean spawnPredicateBrigadier(EntityType<? extends HunterBrigadierEntity> type,
                                                  LevelAccessor level,
                                                  MobSpawnType reason,
                                                  BlockPos pos,
                                                  RandomSource random) {
        return level.getBiome(pos).is(HUNTER_FOREST) && HunterBaseEntity.spawnPredicateHunter(type, level, reason, pos, random);
    }

    /**
     * Starting attributes at registration. Once a rank is set, updateEntityAttributes overwrites
     * max health, damage, armour, follow range and speed; armour, for example, becomes 3 plus rank
     * minus one instead of 2.
     */
    public static AttributeSupplier.Builder attributes() {
        return BasicHunterEntity.getAttributeBuilder()
                .add(Attributes.MAX_HEALTH, 140.0D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.34D)
                .add(Attributes.FOLLOW_RANGE, 5.0D)
                .add(Attributes.ARMOR, 2.0D);
    }

    /**
     * Rank starts at 1 and the creator skin at false until spawning, loading or setBrigadierRank
     * changes them.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(RANK, 1);
        builder.define(CREATOR_SKIN, false);
    }

    public int getBrigadierRank() {
        return this.entityData.get(RANK);
    }

    public boolean hasCreatorSkin() {
        return this.entityData.get(CREATOR_SKIN);
    }

    @Override
    protected EntityType<?> getIMobTypeOpt(boolean advanced) {
        return this.getType();
    }

    @Override
    public EntityClassType getEntityClass() {
        return EntityClassType.None;
    }

    /**
     * Clamps the request to 1..6. Rank six without a valid unlock falls back to 5, and any result
     * below six clears the unlock, so a demotion revokes rank six. For example,
     * setBrigadierRank(9) clamps to 6, then drops to 5 if the token does not match. Equipment and
     * attributes are applied only on the server; the name is set on both sides.
     */
    public void setBrigadierRank(int rank) {
        rank = Mth.clamp(rank, 1, 6);
        if (rank == 6 && !this.hasValidRankSixUnlock()) {
            rank = 5;
        }
        if (rank < 6) {
            this.rankSixUnlocked = false;
            this.rankSixUnlockToken = 0L;
        }
        this.entityData.set(RANK, rank);
        // The creator skin belongs to rank five only, so any other rank turns it off.
        if (rank != 5) {
            this.entityData.set(CREATOR_SKIN, false);
        }
        // Calls the parent directly, because this class's setEntityLevel calls back into
        // setBrigadierRank and would recurse forever.
        super.setEntityLevel(rank - 1);
        if (!this.level().isClientSide()) {
            this.equipRank(rank);
            this.updateEntityAttributes();
        }
        // The name shows the rank through a translation key that takes the rank as its argument,
        // and it is kept visible.
        this.setCustomName(Component.translatable("entity.vco_hunter_patrols.hunter_brigadier.level", rank));
        this.setCustomNameVisible(true);
    }

    /**
     * True only when the synced rank is six and the stored unlock token is valid.
     */
    public boolean isRankSixUnlocked() {
        return this.getBrigadierRank() == 6 && this.hasValidRankSixUnlock();
    }

    private boolean hasValidRankSixUnlock() {
        return this.rankSixUnlocked && this.rankSixUnlockToken == this.expectedRankSixUnlockToken();
    }

    // Token bound to this entity's UUID, so a copied save flag alone cannot unlock rank six
    private long expectedRankSixUnlockToken() {
        final UUID id = this.getUUID();
        // Rotating the high 64 bits by 17 before the XOR with the low bits and the salt lets both
        // halves of the UUID change the result.
        return Long.rotateLeft(id.getMostSignificantBits(), 17) ^ id.getLeastSignificantBits() ^ RANK_SIX_UNLOCK_SALT;
    }

    /**
     * Level equals rank minus one, so levels run from 0 to this value and 5 stands for rank six.
     */
    @Override
    public int getMaxEntityLevel() {
        return 5;
    }

    /**
     * Maps the inherited zero-based level to a rank; level 2 becomes rank 3.
     */
    @Override
    public void setEntityLevel(int level) {
        this.setBrigadierRank(level + 1);
    }

    @Override
    public int getEntityLevel() {
        return this.getBrigadierRank() - 1;
    }

    /**
     * Maps the difficulty percentages onto levels by treating 10/28 as the start of the scale and
     * 18/28 as its span, scaled to 0..4. Example: avg 50% gives (0.5 - 0.357) / 0.643 * 4 ≈ 0.89,
     * which rounds to 1; max 100% gives 4; min 0% gives about -2.2, which rounds to -2.
     */
    @Override
    public int suggestEntityLevel(Difficulty difficulty) {
        final float avgPerc = difficulty.avgPercLevel() / 100.0F;
        final float maxPerc = difficulty.maxPercLevel() / 100.0F;
        final float minPerc = difficulty.minPercLevel() / 100.0F;
        final float start = 10.0F / 28.0F;
        final float reach = 18.0F / 28.0F;
        final int avg = Math.round((avgPerc - start) / reach * 4.0F);
        final int max = Math.round((maxPerc - start) / reach * 4.0F);
        final int min = Math.round((minPerc - start) / reach * 4.0F);
        // Seven equally likely picks: min, max plus one, avg, avg plus one, a uniform 0..4 (two of
        // the seven), or a uniform draw from min to max plus one. With min -2 and max 4, that last
        // case is nextInt(8) - 2, giving -2..5 before the clamp.
        final int level = switch (random.nextInt(7)) {
            case 0 -> min;
            case 1 -> max + 1;
            case 2 -> avg;
            case 3 -> avg + 1;
            case 4, 5 -> random.nextInt(5);
            default -> random.nextInt(Math.max(1, max - min + 2)) + min;
        };
        // Rank six is never suggested; it only comes from the activation ritual
        return Mth.clamp(level, 0, 4);
    }

    /**
     * Natural and chunk-generation spawns roll a fresh rank. Every other spawn reason keeps the
     * rank already set, which is 1 unless something set it earlier.
     */
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level,
                                        DifficultyInstance difficulty,
                                        MobSpawnType reason,
                                        @Nullable SpawnGroupData spawnData) {
        final SpawnGroupData result = super.finalizeSpawn(level, difficulty, reason, spawnData);
        final int rank = reason == MobSpawnType.NATURAL || reason == MobSpawnType.CHUNK_GENERATION
                ? this.chooseNaturalRank()
                : this.getBrigadierRank();
        this.setBrigadierRank(rank);
        // Refills health because setBrigadierRank may have raised max health.
        this.setHealth(this.getMaxHealth());
        // One in 100 rank-five brigadiers get the creator skin; any other rank clears it.
        this.entityData.set(CREATOR_SKIN, rank == 5 && this.random.nextInt(100) == 0);
        return result;
    }

    /**
     * Rank weights are 30% rank 1, 25% rank 2, 20% rank 3, 15% rank 4 and 10% rank 5. A roll of
     * 60, for instance, passes the 30 and 55 thresholds and returns 3.
     */
    private int chooseNaturalRank() {
        final int roll = this.random.nextInt(100);
        if (roll < 30) {
            return 1;
        }
        if (roll < 55) {
            return 2;
        }
        if (roll < 75) {
            return 3;
        }
        if (roll < 90) {
            return 4;
        }
        return 5;
    }

    /**
     * Stores the rank, cosmetics, ritual progress and rank-six squad state. The unlock flag is
     * saved as the result of the validity check, so a flag whose token does not match is written
     * as false. Helper UUIDs go under numbered keys after their count.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("BrigadierRank", this.getBrigadierRank());
        tag.putBoolean("CreatorSkin", this.hasCreatorSkin());
        tag.putInt("ActivationStep", this.activationStep);
        tag.putBoolean("Rank6Unlocked", this.hasValidRankSixUnlock());
        tag.putLong("Rank6UnlockToken", this.rankSixUnlockToken);
        tag.putBoolean("RankSixWasBelowHalf", this.wasBelowHalf);
        tag.putInt("RankSixOrdinaryReinforcements", this.ordinaryReinforcementsSpawned);
        tag.putInt("RankSixAdvancedReinforcements", this.advancedReinforcementsSpawned);
        tag.putString("RankSixFirstAdvancedTexture", this.firstAdvancedReinforcementTexture);
        tag.putInt("RankSixReinforcementUUIDCount", this.reinforcementIds.size());
        for (int i = 0; i < this.reinforcementIds.size(); i++) {
            tag.putUUID("RankSixReinforcementUUID" + i, this.reinforcementIds.get(i));
        }
    }

    /**
     * The unlock fields must be read before the rank, because setBrigadierRank turns 6 into 5
     * unless the token already matches. Health is reapplied after the rank has set max health,
     * capped at that max. Saves without the rank-six keys fall back to defaults: rank 1, a fresh
     * 1% creator roll at rank 5, and wasBelowHalf worked out from current health.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.rankSixUnlocked = tag.getBoolean("Rank6Unlocked");
        this.rankSixUnlockToken = tag.getLong("Rank6UnlockToken");
        // A save without a rank key is treated as rank 1.
        int savedRank = tag.contains("BrigadierRank") ? tag.getInt("BrigadierRank") : 1;
        if (savedRank >= 6 && !this.hasValidRankSixUnlock()) {
            savedRank = 5;
        }
        this.setBrigadierRank(savedRank);
        // A save that has a rank but no health gets full health for its rank.
        if (tag.contains("Health")) {
            this.setHealth(Math.min(tag.getFloat("Health"), this.getMaxHealth()));
        } else if (tag.contains("BrigadierRank")) {
            this.setHealth(this.getMaxHealth());
        }
        if (this.getBrigadierRank() == 5) {
            this.entityData.set(CREATOR_SKIN, tag.contains("CreatorSkin") ? tag.getBoolean("CreatorSkin") : this.random.nextInt(100) == 0);
        } else {
            this.entityData.set(CREATOR_SKIN, false);
        }
        // Clamped to the caps used elsewhere, so out-of-range save data cannot push the ritual or
        // the squad counters past them.
        this.activationStep = Mth.clamp(tag.getInt("ActivationStep"), 0, 4);
        this.wasBelowHalf = tag.contains("RankSixWasBelowHalf")
                ? tag.getBoolean("RankSixWasBelowHalf")
                : this.getHealth() / this.getMaxHealth() < 0.5F;
        this.ordinaryReinforcementsSpawned = Mth.clamp(tag.getInt("RankSixOrdinaryReinforcements"), 0, 4);
        this.advancedReinforcementsSpawned = Mth.clamp(tag.getInt("RankSixAdvancedReinforcements"), 0, 2);
        this.firstAdvancedReinforcementTexture = tag.getString("RankSixFirstAdvancedTexture");
        this.reinforcementIds.clear();
        // At most six UUIDs are read. Numbered keys that are missing are skipped without stopping
        // the loop.
        final int reinforcementCount = Mth.clamp(tag.getInt("RankSixReinforcementUUIDCount"), 0, 6);
        for (int i = 0; i < reinforcementCount; i++) {
            final String key = "RankSixReinforcementUUID" + i;
            if (tag.hasUUID(key)) {
                this.reinforcementIds.add(tag.getUUID(key));
            }
        }
    }

    /**
     * Adds two target goals on top of the inherited ones. Priority 0 picks players who are not
     * spectators, not in creative and have a faction; at rank six they must also be within 12
     * blocks and in line of sight. Priority 2 picks other brigadiers and the listed vampire and
     * werewolf mobs, but never this mob itself. Both use a random interval of 10 and require
     * sight.
     */
    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(
                this,
                PathfinderMob.class,
                10,
                true,
                false,
                mob -> mob != this && (mob instanceof HunterBrigadierEntity
                        || mob instanceof VampireBaronEntity
                        || mob instanceof BasicVampireEntity
                        || mob instanceof AdvancedVampireEntity
                        || mob instanceof WerewolfAlphaEntity
                        || mob instanceof BasicWerewolfEntity
                        || mob instanceof HumanWerewolfEntity)));
        this.targetSelector.addGoal(0, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                target -> target instanceof Player player
                        && !player.isSpectator()
                        && !player.isCreative()
                        && FactionPlayerHandler.get(player).getCurrentFaction() != null
                        && (!this.isRankSixUnlocked() || this.distanceToSqr(player) <= 12.0D * 12.0D && this.hasLineOfSight(player))));
    }

    /**
     * Before the inherited tick, recomputes attributes when target presence no longer matches the
     * applied state, and enforces the leash. After it, server-side rank-six logic runs in this
     * order: combat timer, resistance, regeneration, launch protection, boss bar, then the
     * reinforcement trigger.
     */
    @Override
    public void aiStep() {
        // Rank six keeps follow range at 12 either way, so it tracks the applied state in
        // rankSixAggressiveState instead of reading the attribute.
        if (!this.level().isClientSide()
                && this.isRankSixUnlocked()
                && this.getTarget() != null != this.rankSixAggressiveState) {
            this.updateEntityAttributes();
        } else if (!this.level().isClientSide() && !this.isRankSixUnlocked()
                && (this.getTarget() != null) != (this.getAttribute(Attributes.FOLLOW_RANGE).getBaseValue() > 5.0D)) {
            this.updateEntityAttributes();
        }
        // A target beyond 16 blocks is dropped, navigation stops, and the calm attributes are
        // restored at once.
        if (!this.level().isClientSide() && this.getTarget() != null
                && this.distanceToSqr(this.getTarget()) > LEASH_SQUARED) {
            this.setTarget(null);
            this.getNavigation().stop();
            this.updateEntityAttributes();
        }
        super.aiStep();
        // Everything below is server-only rank-six behaviour.
        if (this.level().isClientSide() || !this.isRankSixUnlocked()) {
            return;
        }

        // Having a target counts as combat, so regeneration waits until 300 ticks after the target
        // is lost.
        if (this.getTarget() != null) {
            this.ticksSinceCombat = 0;
        } else if (this.ticksSinceCombat < 300) {
            this.ticksSinceCombat++;
        }

        // Half of the 469 rank-six maximum is 234.5, so resistance and reinforcements start below
        // that.
        final boolean belowHalfHealth = this.getHealth() / this.getMaxHealth() < 0.5F;
        if (belowHalfHealth) {
            final MobEffectInstance resistance = this.getEffect(MobEffects.DAMAGE_RESISTANCE);
            // Resistance II (amplifier 1) for 30 ticks. It is refreshed once 10 or fewer ticks
            // remain or when a weaker level is active, so it stays up without gaps while health is
            // low.
            if (resistance == null || resistance.getAmplifier() < 1 || resistance.getDuration() <= 10) {
                this.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 30, 1, false, false, true));
                this.rankSixResistanceApplied = true;
            }
        } else if (this.rankSixResistanceApplied) {
            // Above half, the effect is removed only when this code was the one that added it.
            this.removeEffect(MobEffects.DAMAGE_RESISTANCE);
            this.rankSixResistanceApplied = false;
        }
        // After 300 quiet ticks, heals one point every 10 ticks, which is two per second at 20
        // ticks per second.
        if (this.ticksSinceCombat >= 300 && this.getHealth() < this.getMaxHealth() && this.tickCount % 10 == 0) {
            this.heal(1.0F);
        }
        if (this.launchProtection > 0) {
            this.launchProtection--;
            // Resetting fall distance every tick during the 100-tick window cancels fall damage
            // from the transformation launch.
            this.resetFallDistance();
        }
        this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
        // Switches between pink and purple every 10 ticks, for both the bar and the name.
        final int colorPhase = (this.tickCount / 10) & 1;
        this.bossEvent.setColor(colorPhase == 0 ? BossEvent.BossBarColor.PINK : BossEvent.BossBarColor.PURPLE);
        this.bossEvent.setName(this.getDisplayName().copy().withColor(colorPhase == 0 ? 0xFF55DD : 0xAA44FF));
        // The viewer list, with its player scan and sight checks, is rebuilt every fifth tick.
        if (this.tickCount % 5 == 0) {
            this.updateBossBarViewers((ServerLevel) this.level());
        }

        // Reinforcements fire only when health crosses from at or above half to below half;
        // healing back above half re-arms the trigger.
        if (!belowHalfHealth) {
            this.wasBelowHalf = false;
            return;
        }
        if (!this.wasBelowHalf) {
            this.wasBelowHalf = true;
            this.replenishReinforcements((ServerLevel) this.level());
        }
    }

    /**
     * A hit that lands resets the out-of-combat timer, delaying regeneration by another 300 ticks.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        final boolean hurt = super.hurt(source, amount);
        if (hurt && !this.level().isClientSide() && this.isRankSixUnlocked()) {
            this.ticksSinceCombat = 0;
        }
        return hurt;
    }

    /**
     * Landing a hit also counts as combat and resets the timer.
     */
    @Override
    public boolean doHurtTarget(Entity target) {
        final boolean hurt = super.doHurtTarget(target);
        if (hurt && !this.level().isClientSide() && this.isRankSixUnlocked()) {
            this.ticksSinceCombat = 0;
        }
        return hurt;
    }

    /**
     * Works out stats from the rank, with level = rank - 1. Below rank six: health is 140 ×
     * 1.2^level (rank 5: 290.3), damage is 6 × 1.2^level (rank 5: 12.4), and follow range is 20
     * with a target and 5 without. Rank six: health 469, damage 6 × 1.2^4 × 1.5 ≈ 18.7, follow
     * range 12. Armour is 3 + level for every rank, so 8 at rank six.
     */
    protected void updateEntityAttributes() {
        if (this.level().isClientSide()) {
            return;
        }
        final int level = Math.max(0, this.getBrigadierRank() - 1);
        final boolean aggressive = this.getTarget() != null;
        final boolean rankSix = this.isRankSixUnlocked();
        if (rankSix) {
            this.rankSixAggressiveState = aggressive;
        }
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(rankSix ? 469.0D : 140.0D * Math.pow(1.2D, level));
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(rankSix
                ? 6.0D * Math.pow(1.2D, 4.0D) * 1.5D
                : 6.0D * Math.pow(1.2D, level));
        this.getAttribute(Attributes.ARMOR).setBaseValue(3.0D + level);
        this.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(rankSix ? 12.0D : aggressive ? 20.0D : 5.0D);

        // Speed uses 1.04^level when aggressive and 1.2^level / 3 when calm; rank six is treated
        // as level 4 and then multiplied by 1.65. Rank 1 gives 0.34 aggressive and about 0.113
        // calm; rank 5 about 0.398 and 0.235; rank six about 0.656 and 0.388.
        final double speedLevel = rankSix ? 4.0D : level;
        final double speed = aggressive
                ? 0.34D * Math.pow(1.04D, speedLevel)
                : 0.34D * Math.pow(1.2D, speedLevel) / 3.0D;
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(rankSix ? speed * 1.65D : speed);
    }

    /**
     * Only rank five accepts offerings. On the server each accepted step uses up one item, none in
     * creative, and moves the ritual forward; the fourth step completes it. The client also
     * returns success so the hand swings, while the state changes only on the server.
     */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (this.getBrigadierRank() != 5) {
            return InteractionResult.PASS;
        }
        final ItemStack held = player.getItemInHand(hand);
        // Each activation step expects a specific offering, in this order
        final Item acceptedItem = switch (this.activationStep) {
            case 0 -> BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "holy_garlic"));
            case 1 -> HunterBrigadierBlood.get(5);
            case 2 -> ModItems.VAMPIRE_BOOK.get();
            case 3 -> UltraHunterEquipment.ULTRA_HOLY_WATER.get();
            default -> null;
        };
        // A wrong item, or a step with no offering, returns PASS and leaves the progress as it is.
        if (acceptedItem == null || !held.is(acceptedItem)) {
            return InteractionResult.PASS;
        }
        if (!this.level().isClientSide()) {
            if (!player.getAbilities().instabuild) {
                held.shrink(1);
            }
            // Progress is saved with the entity, so the ritual does not have to be finished in one
            // sitting.
            this.activationStep++;
            if (this.activationStep >= 4) {
                this.transformToRankSix((ServerLevel) this.level());
            } else {
                ((ServerLevel) this.level()).sendParticles(ParticleTypes.ENCHANT,
                        this.getX(), this.getY() + 1.0D, this.getZ(), 24, 0.5D, 0.8D, 0.5D, 0.1D);
            }
        }
        return InteractionResult.sidedSuccess(this.level().isClientSide());
    }

    /**
     * The flag and token must be set before setBrigadierRank(6), which would otherwise turn 6 into
     * 5. All squad counters and tracked helpers are reset, so the first drop below half summons a
     * full six-helper wave.
     */
    private void transformToRankSix(ServerLevel level) {
        this.activationStep = 0;
        this.rankSixUnlocked = true;
        this.rankSixUnlockToken = this.expectedRankSixUnlockToken();
        this.setBrigadierRank(6);
        this.updateEntityAttributes();
        // Matches the rank-six max health of 469 set just above.
        this.setHealth(469.0F);
        this.wasBelowHalf = false;
        this.ordinaryReinforcementsSpawned = 0;
        this.advancedReinforcementsSpawned = 0;
        this.firstAdvancedReinforcementTexture = "";
        this.reinforcementIds.clear();
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                this.getX(), this.getY() + 1.0D, this.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.playSound(null, this.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(),
                this.getSoundSource(), 1.0F, 1.0F);
        // Visual-only lightning gives the strike effect without fire or damage.
        final LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        if (bolt != null) {
            bolt.setVisualOnly(true);
            bolt.moveTo(this.position());
            level.addFreshEntity(bolt);
        }
        // A vertical speed of 1.2 throws the mob upward; hasImpulse marks the velocity change so
        // it is synced.
        this.setDeltaMovement(this.getDeltaMovement().x, 1.2D, this.getDeltaMovement().z);
        this.hasImpulse = true;
        // 100 ticks of fall-damage protection, counted down in aiStep.
        this.launchProtection = 100;
    }

    /**
     * First prunes reinforcementIds down to helpers that still exist, are alive and carry this
     * leader's tag, counting at most 4 hunters and 2 advanced hunters, then spawns the shortfall.
     * Slots 0-3 are ordinary and 4-5 advanced, and each slot picks its starting offset in
     * spawnHelper. A failed spawn ends that category's loop, so the counter matches what actually
     * spawned.
     */
    private void replenishReinforcements(ServerLevel level) {
        final List<UUID> livingIds = new ArrayList<>(6);
        final Set<Integer> ordinaryVariants = new HashSet<>();
        int livingOrdinary = 0;
        int livingAdvanced = 0;
        String advancedTexture = "";

        for (UUID id : this.reinforcementIds) {
            final Entity entity = level.getEntity(id);
            if (!(entity instanceof Mob helper) || !helper.isAlive() || helper.isRemoved()) {
                continue;
            }
            final CompoundTag data = helper.getPersistentData();
            if (!data.getBoolean(BrigadierFollowGoal.REINFORCEMENT_TAG)
                    || !data.hasUUID(BrigadierFollowGoal.LEADER_TAG)
                    || !this.getUUID().equals(data.getUUID(BrigadierFollowGoal.LEADER_TAG))) {
                continue;
            }
            // Other entity types, and extras beyond the caps, are left out of the rebuilt list and
            // are no longer tracked.
            if (helper.getType() == ModEntities.HUNTER.get()
                    && helper instanceof BasicHunterEntity hunter
                    && livingOrdinary < 4) {
                livingOrdinary++;
                ordinaryVariants.add(hunter.getEntityTextureType());
                livingIds.add(id);
            } else if (helper.getType() == ModEntities.ADVANCED_HUNTER.get()
                    && helper instanceof AdvancedHunterEntity advanced
                    && livingAdvanced < 2) {
                livingAdvanced++;
                advancedTexture = advanced.getTextureName();
                livingIds.add(id);
            }
        }

        // Rebuilt before spawning, because spawnHelper appends each new UUID to this list.
        this.reinforcementIds.clear();
        this.reinforcementIds.addAll(livingIds);

        final int missingOrdinary = Math.max(0, 4 - livingOrdinary);
        final int missingAdvanced = Math.max(0, 2 - livingAdvanced);
        this.ordinaryReinforcementsSpawned = livingOrdinary;
        this.advancedReinforcementsSpawned = livingAdvanced;

        for (int i = 0; i < missingOrdinary; i++) {
            final int slot = livingOrdinary + i;
            // Pick a skin variant not already used by a living helper
            int variant = Math.floorMod(this.getId() * 17 + this.tickCount + slot * 31, 126);
            // Steps forward to the next free variant, wrapping at 126; with at most four in use it
            // ends within a few steps. Example: id 10, tick 200, slot 0 gives 370 mod 126 = 118,
            // and if 118 is taken it tries 119.
            while (ordinaryVariants.contains(variant)) {
                variant = (variant + 1) % 126;
            }
            final Mob spawned = this.spawnHelper(level, ModEntities.HUNTER.get(), slot, variant, null);
            if (spawned == null) {
                break;
            }
            ordinaryVariants.add(variant);
            this.ordinaryReinforcementsSpawned++;
        }

        for (int i = 0; i < missingAdvanced; i++) {
            // Advanced slots follow the four ordinary ones, so the first missing advanced helper,
            // when none is alive, uses slot 4.
            final int slot = 4 + livingAdvanced + i;
            final Mob spawned = this.spawnHelper(level, ModEntities.ADVANCED_HUNTER.get(), slot, -1,
                    advancedTexture.isEmpty() ? null : advancedTexture);
            if (spawned == null) {
                break;
            }
            // Each new advanced helper's texture becomes the one the next must differ from, so two
            // helpers spawned in one pass get different textures.
            if (spawned instanceof AdvancedHunterEntity advanced) {
                advancedTexture = advanced.getTextureName();
            }
            this.advancedReinforcementsSpawned++;
        }

        this.firstAdvancedReinforcementTexture = advancedTexture;
        // Particles and a log line appear only when something was missing; a full squad leaves no
        // trace.
        if (missingOrdinary > 0 || missingAdvanced > 0) {
            level.sendParticles(ParticleTypes.PORTAL,
                    this.getX(), this.getY() + 1.0D, this.getZ(), 48, 2.5D, 1.0D, 2.5D, 0.15D);
            LOGGER.info(
                    "Brigadier reinforcement replenishment: missing ordinary={} advanced={}, living total={}",
                    missingOrdinary,
                    missingAdvanced,
                    this.ordinaryReinforcementsSpawned + this.advancedReinforcementsSpawned);
        }
    }

    /**
     * Places one helper at up to 12 ring offsets of 3 and 5 blocks, starting at index waveSlot so
     * different slots spread out; slot 5, for example, starts at (-3, -3), then tries (3, -3) and
     * wraps around. Each try uses the top motion-blocking block of a loaded column (leaves
     * ignored), needs a box with no collisions, and rejects advanced helpers whose texture equals
     * differentAdvancedTexture. Returns null when BrigadierSquad.hasRoom refuses, creation fails,
     * or no offset works.
     */
    @Nullable
    private Mob spawnHelper(ServerLevel level, EntityType<? extends Mob> type, int waveSlot,
                                    int ordinaryVariant, @Nullable String differentAdvancedTexture) {
        if (!BrigadierSquad.hasRoom(this)) {
            return null;
        }
        final int[][] offsets = {
                {3, 0}, {-3, 0}, {0, 3}, {0, -3},
                {3, 3}, {-3, -3}, {3, -3}, {-3, 3},
                {5, 0}, {-5, 0}, {0, 5}, {0, -5}
        };
        for (int attempt = 0; attempt < offsets.length; attempt++) {
            final int[] offset = offsets[(waveSlot + attempt) % offsets.length];
            final BlockPos column = BlockPos.containing(this.getX() + offset[0], this.getY(), this.getZ() + offset[1]);
            if (!level.hasChunkAt(column)) {
                continue;
            }
            final BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, column);
            final Mob mob = type.create(level);
            if (mob == null) {
                return null;
            }
            // Centred on the surface block, with a random yaw.
            mob.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, this.random.nextFloat() * 360.0F, 0.0F);
            if (!level.noCollision(mob)) {
                continue;
            }
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.MOB_SUMMONED, null);
            if (ordinaryVariant >= 0 && mob instanceof BasicHunterEntity hunter) {
                // Round-trip through NBT to force the chosen skin variant
                final CompoundTag data = new CompoundTag();
                hunter.addAdditionalSaveData(data);
                data.putInt("type", ordinaryVariant);
                hunter.readAdditionalSaveData(data);
            }
            // An advanced helper with the texture to avoid is discarded, and the loop moves to the
            // next offset, which creates a fresh mob.
            if (differentAdvancedTexture != null && mob instanceof AdvancedHunterEntity advanced
                    && differentAdvancedTexture.equals(advanced.getTextureName())) {
                mob.discard();
                continue;
            }
            // The tags mark the helper as this leader's reinforcement; replenishReinforcements
            // checks them and detachReinforcementSquad clears them. The assist goals at priority
            // -1 run ahead of every non-negative goal in both selectors.
            final CompoundTag squadData = mob.getPersistentData();
            squadData.putBoolean(BrigadierFollowGoal.REINFORCEMENT_TAG, true);
            squadData.putUUID(BrigadierFollowGoal.LEADER_TAG, this.getUUID());
            ((MobGoalSelectorAccessor) mob).vco$getTargetSelector()
                    .addGoal(-1, new BrigadierAssistGoal((HunterBaseEntity) mob));
            ((MobGoalSelectorAccessor) mob).vco$getGoalSelector()
                    .addGoal(-1, new BrigadierAssistGoal((HunterBaseEntity) mob));
            ((MobGoalSelectorAccessor) mob).vco$getGoalSelector()
                    .addGoal(1, new BrigadierFollowGoal((HunterBaseEntity) mob));
            // If the level refuses the entity, the next offset is tried; only a mob that was added
            // gets attached and tracked.
            if (!level.addFreshEntity(mob)) {
                continue;
            }
            BrigadierSquad.attach((HunterBaseEntity) mob, this);
            this.reinforcementIds.add(mob.getUUID());
            return mob;
        }
        return null;
    }

    private void updateReinforcementSquad(ServerLevel level) {
        final LivingEntity leaderTarget = this.getTarget();
        final boolean validLeaderTarget = leaderTarget != null && leaderTarget.isAlive() && !leaderTarget.isRemoved();
        for (UUID helperId : this.reinforcementIds) {
            final Entity entity = level.getEntity(helperId);
            if (!(entity instanceof Mob helper) || !helper.isAlive()) {
                continue;
            }
            final CompoundTag data = helper.getPersistentData();
            if (!data.getBoolean(BrigadierFollowGoal.REINFORCEMENT_TAG)
                    || !data.hasUUID(BrigadierFollowGoal.LEADER_TAG)
                    || !this.getUUID().equals(data.getUUID(BrigadierFollowGoal.LEADER_TAG))) {
                continue;
            }
            if (validLeaderTarget && !helper.isAlliedTo(leaderTarget)) {
                if (data.hasUUID("VCOBrigadierAssignedTargetUUID")) {
                    final UUID previous = data.getUUID("VCOBrigadierAssignedTargetUUID");
                    if (!previous.equals(leaderTarget.getUUID())
                            && helper.getLastHurtByMob() != null
                            && previous.equals(helper.getLastHurtByMob().getUUID())) {
                        helper.setLastHurtByMob(null);
                    }
                }
                helper.setTarget(leaderTarget);
                data.putUUID("VCOBrigadierAssignedTargetUUID", leaderTarget.getUUID());
                continue;
            }

            if (data.hasUUID("VCOBrigadierAssignedTargetUUID")) {
                final UUID assigned = data.getUUID("VCOBrigadierAssignedTargetUUID");
                if (helper.getTarget() != null && assigned.equals(helper.getTarget().getUUID())) {
                    helper.setTarget(null);
                }
                if (helper.getLastHurtByMob() != null && assigned.equals(helper.getLastHurtByMob().getUUID())) {
                    helper.setLastHurtByMob(null);
                }
                data.remove("VCOBrigadierAssignedTargetUUID");
            }

            LivingEntity helperTarget = helper.getTarget();
            if (helperTarget != null && helperTarget != helper.getLastHurtByMob()) {
                helper.setTarget(null);
                helperTarget = null;
            }
            if (helperTarget != null && helperTarget.isAlive()) {
                continue;
            }
            final double distance = helper.distanceToSqr(this);
            if (distance > 5.0D * 5.0D) {
                helper.getNavigation().moveTo(this, distance > 10.0D * 10.0D ? 1.35D : 1.25D);
            } else if (distance < 4.0D * 4.0D
                    && helper.getNavigation().getTargetPos() != null
                    && helper.getNavigation().getTargetPos().closerToCenterThan(this.position(), 2.0D)) {
                helper.getNavigation().stop();
            }
        }
    }

    /**
     * Releases every tracked helper found in the level: clears its target only if it is the one
     * the leader assigned, removes the squad tags, stops its path, then forgets all UUIDs. Helpers
     * not found in the level keep their tags.
     */
    private void detachReinforcementSquad(ServerLevel level) {
        for (UUID helperId : this.reinforcementIds) {
            final Entity entity = level.getEntity(helperId);
            if (!(entity instanceof Mob helper)) {
                continue;
            }
            final CompoundTag data = helper.getPersistentData();
            if (data.hasUUID("VCOBrigadierAssignedTargetUUID")
                    && helper.getTarget() != null
                    && data.getUUID("VCOBrigadierAssignedTargetUUID").equals(helper.getTarget().getUUID())) {
                helper.setTarget(null);
            }
            data.remove(BrigadierFollowGoal.REINFORCEMENT_TAG);
            data.remove(BrigadierFollowGoal.LEADER_TAG);
            data.remove("VCOBrigadierAssignedTargetUUID");
            helper.getNavigation().stop();
        }
        this.reinforcementIds.clear();
    }

    /**
     * Viewers are players within 12 blocks who are alive, not spectating and in line of sight.
     * Players who still qualify stay, those who no longer qualify are removed, and new ones are
     * added; looping over a copy keeps removePlayer from changing the set while it is being looped
     * over.
     */
    private void updateBossBarViewers(ServerLevel level) {
        final Set<ServerPlayer> visible = new HashSet<>(level.getEntitiesOfClass(
                ServerPlayer.class,
                this.getBoundingBox().inflate(12.0D),
                player -> player.isAlive() && !player.isSpectator()
                        && this.distanceToSqr(player) <= 12.0D * 12.0D
                        && this.hasLineOfSight(player)));
        for (ServerPlayer player : new ArrayList<>(this.bossEvent.getPlayers())) {
            if (!visible.remove(player)) {
                this.bossEvent.removePlayer(player);
            }
        }
        visible.forEach(this.bossEvent::addPlayer);
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
    }

    /**
     * Losing tracking also takes the player off the bar before the next periodic refresh.
     */
    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossEvent.removePlayer(player);
    }

    /**
     * Clears the bar for all viewers before the entity is removed.
     */
    @Override
    public void remove(RemovalReason reason) {
        this.bossEvent.removeAllPlayers();
        super.remove(reason);
    }

    /**
     * At rank six, drops one rank-6 blood, four charged crystals and four ancient leaves, plays
     * the blast, hides the bar and releases the squad before the inherited death logic; the flag
     * keeps this to a single run.
     */
    @Override
    public void die(DamageSource source) {
        if (!this.level().isClientSide() && this.isRankSixUnlocked() && !this.rankSixLootDropped) {
            this.rankSixLootDropped = true;
            this.spawnAtLocation(new ItemStack(HunterBrigadierBlood.get(6)));
            this.spawnAtLocation(new ItemStack(UltraHunterGear.CHARGED_CRYSTAL.get(), 4));
            this.spawnAtLocation(new ItemStack(UltraHunterGear.ANCIENT_LEAF.get(), 4));
            final ServerLevel level = (ServerLevel) this.level();
            level.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                    this.getX(), this.getY() + 1.0D, this.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.playSound(null, this.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(),
                    this.getSoundSource(), 1.0F, 0.8F);
            this.bossEvent.removeAllPlayers();
            this.detachReinforcementSquad(level);
        }
        super.die(source);
    }

    /**
     * Rank six gets the ultra set, with zero drop chance on every slot. Ranks 1-2 wear swiftness
     * armour, 3-4 the hunter coat and 5 the ultimate coat, with normal and enhanced alternating
     * within each pair. Axes step the same way: normal up to rank 2, enhanced up to 4, ultimate at
     * 5. The offhand holds a crucifix at ranks 2 and 3 and a second copy of the axe otherwise.
     */
    private void equipRank(int rank) {
        if (rank == 6) {
            this.setItemSlot(EquipmentSlot.HEAD, new ItemStack(UltraHunterGear.ULTRA_HEAD.get()));
            this.setItemSlot(EquipmentSlot.CHEST, new ItemStack(UltraHunterGear.ULTRA_CHEST.get()));
            this.setItemSlot(EquipmentSlot.LEGS, new ItemStack(UltraHunterGear.ULTRA_LEGS.get()));
            this.setItemSlot(EquipmentSlot.FEET, new ItemStack(UltraHunterGear.ULTRA_FEET.get()));
            this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(UltraHunterEquipment.ULTRA_HUNTER_AXE.get()));
            this.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(UltraHunterEquipment.ULTRA_DIAMOND_CRUCIFIX.get()));
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                this.setDropChance(slot, 0.0F);
            }
            return;
        }

        final Item head = rank == 1 ? ModItems.ARMOR_OF_SWIFTNESS_HEAD_NORMAL.get()
                : rank == 2 ? ModItems.ARMOR_OF_SWIFTNESS_HEAD_ENHANCED.get()
                : rank == 3 ? ModItems.HUNTER_COAT_HEAD_NORMAL.get()
                : rank == 4 ? ModItems.HUNTER_COAT_HEAD_ENHANCED.get()
                : ModItems.HUNTER_COAT_HEAD_ULTIMATE.get();
        final Item chest = rank == 1 ? ModItems.ARMOR_OF_SWIFTNESS_CHEST_NORMAL.get()
                : rank == 2 ? ModItems.ARMOR_OF_SWIFTNESS_CHEST_ENHANCED.get()
                : rank == 3 ? ModItems.HUNTER_COAT_CHEST_NORMAL.get()
                : rank == 4 ? ModItems.HUNTER_COAT_CHEST_ENHANCED.get()
                : ModItems.HUNTER_COAT_CHEST_ULTIMATE.get();
        final Item legs = rank == 1 ? ModItems.ARMOR_OF_SWIFTNESS_LEGS_NORMAL.get()
                : rank == 2 ? ModItems.ARMOR_OF_SWIFTNESS_LEGS_ENHANCED.get()
                : rank == 3 ? ModItems.HUNTER_COAT_LEGS_NORMAL.get()
                : rank == 4 ? ModItems.HUNTER_COAT_LEGS_ENHANCED.get()
                : ModItems.HUNTER_COAT_LEGS_ULTIMATE.get();
        final Item feet = rank == 1 ? ModItems.ARMOR_OF_SWIFTNESS_FEET_NORMAL.get()
                : rank == 2 ? ModItems.ARMOR_OF_SWIFTNESS_FEET_ENHANCED.get()
                : rank == 3 ? ModItems.HUNTER_COAT_FEET_NORMAL.get()
                : rank == 4 ? ModItems.HUNTER_COAT_FEET_ENHANCED.get()
                : ModItems.HUNTER_COAT_FEET_ULTIMATE.get();
        final Item axe = rank <= 2 ? ModItems.HUNTER_AXE_NORMAL.get()
                : rank <= 4 ? ModItems.HUNTER_AXE_ENHANCED.get() : ModItems.HUNTER_AXE_ULTIMATE.get();
        final Item offhand = rank == 2 ? ModItems.CRUCIFIX_NORMAL.get()
                : rank == 3 ? ModItems.CRUCIFIX_ENHANCED.get() : axe;

        this.setItemSlot(EquipmentSlot.HEAD, new ItemStack(head));
        this.setItemSlot(EquipmentSlot.CHEST, new ItemStack(chest));
        this.setItemSlot(EquipmentSlot.LEGS, new ItemStack(legs));
        this.setItemSlot(EquipmentSlot.FEET, new ItemStack(feet));
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(axe));
        this.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(offhand));
        // Zero drop chance keeps the rank gear from dropping on death.
        this.setDropChance(EquipmentSlot.HEAD, 0.0F);
        this.setDropChance(EquipmentSlot.CHEST, 0.0F);
        this.setDropChance(EquipmentSlot.LEGS, 0.0F);
        this.setDropChance(EquipmentSlot.FEET, 0.0F);
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
        this.setDropChance(EquipmentSlot.OFFHAND, 0.0F);
    }
}
