/*
 * Server logic for a totem's village below tier six and during captures. Each village is a
 * CompoundTag in TotemStore holding Tier, Buff1, Buff2, Debuff, SpecialProtection and a Guards
 * compound keyed by mob UUID. actionOriginal changes this tag from menu clicks, raidTick reads it
 * during a capture, and sync copies it into the menu's data slots. Each change is followed by
 * setDirty on the store so it gets saved. guard is the single spawn path for both garrison and
 * hired mobs, and it tags each mob with its home totem.
 */
package co.ralsaren.totem;

import co.ralsaren.lycan.LycanManualAndTimerFix;
import co.ralsaren.patch.DefenderBuffHooks;
import co.ralsaren.warfare.WarfareFactions;
import co.ralsaren.warfare.WarfareUnits;
import co.ralsaren.werewolves.AdvancedWerewolfRegistry;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;
import de.teamlapen.vampirism.core.ModEntities;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.EventHooks;

/**
 * The totem menu below tier six, the raid garrison and the per-second raid effects.
 */
public final class TotemService {
    /** Options 1-4 of Buff1-Buff3 and options 1-3 of Debuff/Debuff2, at amplifier 0. */
    public static final List<Holder<MobEffect>> BUFFS = List.of(MobEffects.MOVEMENT_SPEED, MobEffects.DAMAGE_BOOST, MobEffects.DAMAGE_RESISTANCE, MobEffects.REGENERATION);
    /**
     * The stored Debuff value, 1-3, picks from this list by index minus one through effect; 0
     * picks nothing.
     */
    public static final List<Holder<MobEffect>> DEBUFFS = List.of(MobEffects.MOVEMENT_SLOWDOWN, MobEffects.WEAKNESS, MobEffects.GLOWING);
    /** Row i is the cost, in UPGRADE_ITEMS, of the upgrade from tier i; tier five pays VI_PRICE instead. */
    static final int[][] UPGRADES = TotemSix.extendUpgrades(new int[][]{{16, 8, 0, 0, 0}, {32, 16, 8, 0, 0}, {48, 32, 16, 4, 0}, {64, 48, 32, 8, 0}, {64, 64, 48, 16, 1}});
    /**
     * Index i matches column i of each UPGRADES row; the literal's row 0, for example, costs 16
     * emeralds and 8 iron ingots.
     */
    static final Item[] UPGRADE_ITEMS = {Items.EMERALD, Items.IRON_INGOT, Items.GOLD_INGOT, Items.DIAMOND, Items.NETHERITE_INGOT};
    /** Unhired garrison per tier: NORMAL guards of kind 0 and ADVANCED guards of kind 1. */
    static final int[] NORMAL = TotemSix.extendNormal(new int[]{0, 2, 4, 6, 8, 10});
    /**
     * Indexed by the clamped tier. In the literals, tier 3 asks for six kind-0 guards and two
     * kind-1 guards.
     */
    static final int[] ADVANCED = TotemSix.extendAdvanced(new int[]{0, 0, 1, 2, 3, 5});
    /** Emeralds and lowest tier for hiring kind 0 ordinary, 1 advanced, 2 elite, 3 royal commander. */
    private static final int[] HIRE_PRICE = {8, 16, 32, 64}, HIRE_TIER = {1, 3, 5, 6};
    /**
     * Fixed ids let health find a modifier that is already attached and skip adding a second one.
     */
    private static final ResourceLocation ROYAL = ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "royal_health");
    private static final ResourceLocation COMMANDER = ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "commander_health");
    /** Totems whose garrison was topped up in the running capture; ended clears the mark. */
    private static final Set<TotemBlockEntity> GARRISONED = Collections.newSetFromMap(new WeakHashMap<>());

    private TotemService() {}

    /**
     * Each capture second: defender buffs, the Debuff on this raid's aggressors, the tier six
     * effects, and once per capture the top-up of the controlling faction's unhired garrison.
     */
    public static void raidTick(TotemBlockEntity totem) {
        // Runs only on a server level while some faction is capturing the totem.
        if (!(totem.getLevel() instanceof ServerLevel level) || totem.getCapturingFaction() == null) return;
        // village creates the tag on first read, so a totem nobody has touched reads as Tier 0
        // with no buffs chosen.
        TotemStore store = TotemStore.get(level); CompoundTag village = store.village(totem.getBlockPos().asLong());
        DefenderBuffHooks.tick(totem);
        DefenderBuffHooks.applyNearbyNpcDefenders(totem, village);
        if (totem.isRaidTriggeredByBadOmen()) {
            // This key uses the same format that TotemWaveSupport renews and RaidLifecycle uses:
            // the level's identity hash, a colon and the packed totem position.
            String raidKey = System.identityHashCode(level) + ":" + totem.getBlockPos().asLong();
            for (Mob mob : level.getEntitiesOfClass(Mob.class, totem.getVillageArea())) {
                CompoundTag tag = WarfareFactions.tag(mob);
                // Only aggressors tagged for this level and this totem get the Debuff, so
                // aggressors from another raid that stray into the area are left alone.
                if (tag.getBoolean("vco_raid_aggressor") && raidKey.equals(tag.getString("vco_raid_key"))) effect(mob, DEBUFFS, village.getInt("Debuff"));
            }
        }
        TotemSix.effects(totem);
        // Clamping stops a stored tier outside 0-6 from indexing past NORMAL or ADVANCED.
        int owner = WarfareFactions.faction(totem.getControllingFaction()), tier = Math.clamp(village.getInt("Tier"), 0, 6);
        // A negative owner skips the top-up. add returns false once the totem has been topped up
        // in this capture, so the spawn loop runs once per capture until ended removes the mark.
        if (owner < 0 || !GARRISONED.add(totem)) return;
        // For each kind, the loop counts the unhired guards already recorded and spawns up to the
        // quota; one recorded guard against a quota of 4 spawns three. A failed spawn ends the
        // attempts for that kind.
        for (int kind = 0; kind < 2; kind++)
            for (int n = count(village, false, kind), want = (kind == 0 ? NORMAL : ADVANCED)[tier]; n < want; n++)
                if (!guard(level, totem, village, owner, kind, false)) break;
        // guard writes its entries into the village tag, so the store has to be marked dirty for
        // them to be saved.
        store.setDirty();
    }

    public static void ended(TotemBlockEntity totem) {
        // Clearing the mark lets the next capture top up the garrison again.
        GARRISONED.remove(totem);
        DefenderBuffHooks.ended(totem);
        LycanManualAndTimerFix.captureEnded(totem);
    }

    /** Royal: a guard whose village is at tier six gets half again its max health. */
    public static void royalHealth(Mob mob, boolean refill) {
        CompoundTag tag = WarfareFactions.tag(mob);
        // A mob with no vco_totem_home is left unchanged, and only a home village at exactly tier
        // 6 triggers the bonus.
        if (tag.contains("vco_totem_home") && mob.level() instanceof ServerLevel level
                && TotemStore.get(level).village(tag.getLong("vco_totem_home")).getInt("Tier") == 6) health(mob, ROYAL, 0.5, refill);
    }

    /** Commander: a royal commander gets twice its max health. */
    public static void commanderHealth(Mob mob, boolean refill) {
        if (WarfareFactions.tag(mob).getBoolean("vco_royal_commander")) health(mob, COMMANDER, 1.0, refill);
    }

    /**
     * ADD_MULTIPLIED_TOTAL scales the final value by 1 + amount: 0.5 turns 20 into 30 and 1.0
     * doubles it. A royal commander in a tier six village gets both, giving 20 × 1.5 × 2 = 60.
     */
    private static void health(Mob mob, ResourceLocation id, double amount, boolean refill) {
        AttributeInstance instance = mob.getAttribute(Attributes.MAX_HEALTH);
        if (instance == null) return;
        // Transient, so it is added again on every join and never stacks.
        if (!instance.hasModifier(id)) instance.addTransientModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        // guard passes refill as true, so a new guard starts at its raised maximum and not at its
        // old health.
        if (refill) mob.setHealth(mob.getMaxHealth());
    }

    /** The menu below tier six: upgrade (10), hire (20-23), Buff1/Buff2 (30-33/40-43), Debuff from tier three (50-52), special protection (5-8). */
    public static boolean actionOriginal(ServerPlayer player, BlockPos pos, int id) {
        if (!(player.serverLevel().getBlockEntity(pos) instanceof TotemBlockEntity totem)) return false;
        int owner = WarfareFactions.faction(totem.getControllingFaction());
        // Only a member of the controlling faction may act, and a totem with no usable owner turns
        // everyone away.
        if (owner < 0 || WarfareFactions.faction(player) != owner) return refuse(player, "not_owner");
        TotemStore store = TotemStore.get(player.serverLevel()); CompoundTag village = store.village(pos.asLong()); int tier = Math.clamp(village.getInt("Tier"), 0, 6);
        String done;
        // At tier five or above, id 10 matches no branch and ends in the bare return false, so the
        // player gets no notice.
        if (id == 10 && tier < 5) {
            if (!pay(player, UPGRADE_ITEMS, UPGRADES[tier])) return refuse(player, "missing_items");
            village.putInt("Tier", tier + 1); done = "upgraded";
        } else if (id >= 20 && id <= 23) {
            int kind = id - 20;
            // Each kind has a minimum tier: at tier 4, kinds 0 and 1 can be hired and kind 2 needs
            // 5. Kind 3 is also refused while any kind-3 guard, hired or not, is recorded.
            if (tier < HIRE_TIER[kind] || kind == 3 && count(village, false, 3) + count(village, true, 3) > 0) return refuse(player, "locked");
            if (count(village, true, -1) >= TotemSix.mercenaryLimit(tier)) return refuse(player, "hire_limit");
            // Payment is taken only after the lock and limit checks pass, so a refused hire costs
            // nothing.
            if (!pay(player, new Item[]{Items.EMERALD}, new int[]{HIRE_PRICE[kind]})) return refuse(player, "missing_items");
            guard(player.serverLevel(), totem, village, owner, kind, true); done = "hired";
        } else if (id >= 30 && id <= 33 || id >= 40 && id <= 43) {
            // Options 1-4; the other buff may not hold the same option.
            int slot = id < 40 ? 1 : 2, option = id % 10 + 1;
            // Slot 1 needs tier 2 and slot 2 needs tier 5, and 3 - slot names the other buff. Id
            // 42 gives slot 2 and option 3, and it is refused while Buff1 is 3.
            if (tier < (slot == 1 ? 2 : 5) || village.getInt("Buff" + (3 - slot)) == option) return refuse(player, "locked");
            village.putInt("Buff" + slot, option); done = "selected";
        } else if (id >= 50 && id <= 52) {
            if (tier < 3) return refuse(player, "locked");
            // Ids 50-52 store 1-3, the 1-based index into DEBUFFS that effect expects.
            village.putInt("Debuff", id - 49); done = "selected";
        } else if (id >= 5 && id <= 8) {
            // Needs tier 5, core level 2 for the owner's faction, and a selection that
            // CoreProtectionLevelTwo accepts for that faction; the id itself is what gets stored.
            if (tier < 5 || TotemCoreSystem.coreLevel(village, owner) != 2 || !CoreProtectionLevelTwo.validSelection(owner, id)) return refuse(player, "locked");
            village.putInt("SpecialProtection", id); TotemSix.award(player, "special_protection"); done = "protection_selected";
        } else return false;
        // Only an accepted action reaches this point, because every refusal returned before
        // saving.
        store.setDirty(); TotemSix.notice(player, done);
        return true;
    }

    /**
     * Lets each refusal branch notify the player and return false in a single statement.
     */
    private static boolean refuse(ServerPlayer player, String key) {
        TotemSix.notice(player, key);
        return false;
    }

    /** All or nothing: takes counts[i] of items[i] only if every count is in the inventory. */
    private static boolean pay(ServerPlayer player, Item[] items, int[] counts) {
        // Every item is checked before any is taken, so a shortfall in the last item leaves the
        // earlier ones in the inventory.
        for (int i = 0; i < items.length; i++) if (TotemSix.available(player, items[i]) < counts[i]) return false;
        for (int i = 0; i < items.length; i++) TotemSix.remove(player, items[i], counts[i]);
        return true;
    }

    /** Spawns a guard of the faction near the totem and records it under Guards. */
    private static boolean guard(ServerLevel level, TotemBlockEntity totem, CompoundTag village, int faction, int kind, boolean hired) {
        // Faction 0 spawns hunters, 1 spawns vampires and any other value spawns werewolves. Kind
        // 0 gets the basic type, and every higher kind gets the advanced type.
        EntityType<? extends Mob> type = switch (faction) {
            case 0 -> kind == 0 ? ModEntities.HUNTER.get() : ModEntities.ADVANCED_HUNTER.get();
            case 1 -> kind == 0 ? ModEntities.VAMPIRE.get() : ModEntities.ADVANCED_VAMPIRE.get();
            default -> kind == 0 ? de.teamlapen.werewolves.core.ModEntities.WEREWOLF_SURVIVALIST.get() : AdvancedWerewolfRegistry.ADVANCED_WEREWOLF.get();
        };
        Mob mob = type.create(level);
        if (mob == null) return false;
        // nextInt(17) - 8 gives an offset of -8 to 8 on X and Z, and the heightmap then lifts the
        // spot to the surface column there.
        BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, totem.getBlockPos().offset(level.random.nextInt(17) - 8, 0, level.random.nextInt(17) - 8));
        mob.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, level.random.nextFloat() * 360.0F, 0.0F);
        // Spawn finalization runs before the tags and elite setup below, so those are applied on
        // top of whatever it rolled.
        EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
        // Persistence keeps garrison mobs from despawning when no player is near.
        mob.setPersistenceRequired();
        CompoundTag tag = WarfareFactions.tag(mob);
        tag.putLong("vco_totem_home", totem.getBlockPos().asLong());
        tag.putBoolean("vco_raid_defender", true);
        if (kind == 3) tag.putBoolean("vco_royal_commander", true);
        if (kind >= 2) WarfareUnits.elite(mob, kind == 3);
        // If the level refuses the mob, nothing is recorded under Guards, and false ends the
        // caller's spawn loop.
        if (!level.addFreshEntity(mob)) return false;
        royalHealth(mob, true);
        commanderHealth(mob, true);
        if (!village.contains("Guards")) village.put("Guards", new CompoundTag());
        CompoundTag entry = new CompoundTag();
        entry.putBoolean("Hired", hired);
        entry.putInt("Kind", kind);
        // Entries are keyed by UUID string, so each spawned mob gets one entry holding its hired
        // flag and kind.
        village.getCompound("Guards").put(mob.getUUID().toString(), entry);
        return true;
    }

    public static void effect(LivingEntity entity, List<Holder<MobEffect>> effects, int selected) {
        // The 60-tick effect outlasts the one-second raid tick and so keeps being renewed.
        // selected is 1-based; 0 or anything past the list's size adds nothing.
        if (selected >= 1 && selected <= effects.size()) entity.addEffect(new MobEffectInstance(effects.get(selected - 1), 60, 0, false, true));
    }

    static int count(CompoundTag village, boolean hired, int kind) {
        return TotemSix.count(village, hired, kind);
    }

    /** Writes menu slots 0-16; TotemSix.sync then writes 17-25 and reads slot 7. */
    static void sync(ServerPlayer player, BlockPos pos, ContainerData data) {
        // If the totem block entity is gone, the data keeps its previous values.
        if (!(player.serverLevel().getBlockEntity(pos) instanceof TotemBlockEntity totem)) return;
        CompoundTag village = TotemStore.get(player.serverLevel()).village(pos.asLong());
        int tier = Math.clamp(village.getInt("Tier"), 0, 6), owner = WarfareFactions.faction(totem.getControllingFaction());
        // A tier with no UPGRADES row sends a cost of all zeros.
        int[] cost = tier < UPGRADES.length ? UPGRADES[tier] : new int[5];
        // Slot layout: 0 tier, 1 owner, 2 hire limit, 3 hired count, 4 garrison size, 5-6 buffs, 7
        // whether this player is in the owning faction, 8 debuff, 9 special protection, 10 core
        // level, 11 creative upgrade flag, 12-16 the five upgrade item counts.
        int[] values = {tier, owner, TotemSix.mercenaryLimit(tier), count(village, true, -1), NORMAL[tier] + ADVANCED[tier],
                village.getInt("Buff1"), village.getInt("Buff2"), owner >= 0 && WarfareFactions.faction(player) == owner ? 1 : 0,
                village.getInt("Debuff"), village.getInt("SpecialProtection"), TotemCoreSystem.coreLevel(village, owner),
                TotemCoreSystem.hasCreativeUpgrade(village, owner) ? 1 : 0, cost[0], cost[1], cost[2], cost[3], cost[4]};
        for (int i = 0; i < values.length; i++) data.set(i, values[i]);
    }
}
