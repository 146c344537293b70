/*
 * Covers totem raids started by a player with a bad omen near a village. village() builds a 97x97
 * stone floor, a totem with a stored tier and an omen-carrying player, and sets the totem and p
 * fields the helpers read. The tests check wave sizes and timing, chat and boss-bar texts,
 * werewolf raids, unit loyalty and commander aura, the death ledger and log line, royal commander
 * setup, the crossbow burst, and loot for end city ship chests.
 */
package co.ralsaren;

import static org.junit.jupiter.api.Assertions.*;

import co.ralsaren.endgame.EndgameData;
import co.ralsaren.totem.TotemStore;
import co.ralsaren.warfare.WarfareUnits;
import de.teamlapen.vampirism.blockentity.TotemBlockEntity;
import de.teamlapen.vampirism.core.*;
import de.teamlapen.vampirism.entity.ThrowableItemEntity;
import de.teamlapen.vampirism.entity.hunter.AdvancedHunterEntity;
import java.io.*;
import java.lang.reflect.Field;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.structures.EndCityPieces;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class RaidTest extends ModTest {
    static final BlockPos T = new BlockPos(0, 64, 0);
    static final Holder<MobEffect> H = ModEffects.BAD_OMEN_HUNTER;
    /**
     * Both fields are set by village(), so raiders(), title() and texts() are valid only after it
     * runs.
     */
    TotemBlockEntity totem;
    ServerPlayer p;

    /** A tier-{@code tier} village: ground, a totem, and a player with the bad omen at the given amplifier. */
    void village(int tier, int amp, Holder<MobEffect> omen) {
        // A 97x97 stone floor at y 63 lets raiders stand at y 64 all around the totem.
        for (int x = -48; x <= 48; x++) for (int z = -48; z <= 48; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(T, ModBlocks.TOTEM_TOP.get().defaultBlockState(), 3);
        totem = (TotemBlockEntity) level.getBlockEntity(T);
        // Village tier lives in TotemStore, keyed by the totem position's long value, not on the
        // block entity.
        TotemStore.get(level).village(T.asLong()).putInt("Tier", tier);
        p = player(0, 64, 4);
        // Duration 9999, not ambient, particles shown; the amplifier selects the raid strength.
        p.addEffect(new MobEffectInstance(omen, 9999, amp, false, true));
    }

    String title() throws Exception {
        // The boss bar is private, so it is read through reflection.
        Field f = TotemBlockEntity.class.getDeclaredField("captureInfo");
        f.setAccessible(true);
        return ((BossEvent) f.get(totem)).getName().getString();
    }

    List<String> texts() {
        return p.messages.stream().map(c -> c.getString()).toList();
    }

    List<Mob> raiders() {
        // Counts living mobs flagged as raid aggressors within 16 blocks of the village area; dead
        // ones are filtered out.
        return level.getEntitiesOfClass(Mob.class, totem.getVillageArea().inflate(16), m -> m.isAlive() && m.getPersistentData().getBoolean("vco_raid_aggressor"));
    }

    void kill(List<Mob> mobs) {
        // 1e6 damage sourced to p kills in one hit and credits the kill to the player.
        mobs.forEach(m -> m.hurt(new DamageSource(p), 1e6f));
    }

    @Test
    void J25_badOmenRaidInFiveWaves() throws Exception {
        // Tier 0 with amplifier 0 gives waves of 2, 3, 4, 5 and 8. Each wave is measured on the
        // tick it appears and killed at once. After the fifth wave dies and 120 more ticks pass,
        // the totem has no capturing faction.
        village(0, 0, H);
        List<Integer> sizes = new ArrayList<>();
        for (int i = 0; i < 2000 && sizes.size() < 5; i++) {
            tick(1);
            if (!raiders().isEmpty()) { sizes.add(raiders().size()); kill(raiders()); }
        }
        assertEquals(List.of(2, 3, 4, 5, 8), sizes);
        assertTrue(texts().containsAll(List.of("§6[VCO] Набег начался. Первая волна приближается...", "§6[VCO] Охотники — волна 5/5 (8)")));
        assertEquals("Охотничий рейд • Волна 5/5", title());
        tick(120);
        assertNull(totem.getCapturingFaction());
    }

    @Test
    void waveTimer() {
        village(0, 0, H);
        tick(139);
        assertTrue(raiders().isEmpty());
        tick(1);
        List<Mob> first = raiders();
        assertEquals(2, first.size());
        kill(first.subList(0, 1));
        Mob m = first.get(1);
        m.setPos(m.getX(), 40, m.getZ());
        tick(400);
        assertEquals(List.of(m), raiders());
        assertEquals(64, m.getY());
        kill(raiders());
        tick(219);
        assertTrue(raiders().isEmpty());
        tick(1);
        assertEquals(3, raiders().size());
    }

    @Test
    void waveSizes() {
        // Each row is {tier, amplifier, first wave size}. Against the base of 2, amplifier 1 gives
        // 3, amplifier 9 gives 4, tier 5 gives 3, and tier 6 with amplifier 4 gives 6.
        for (int[] c : new int[][]{{0, 1, 3}, {0, 9, 4}, {5, 0, 3}, {6, 4, 6}}) {
            // A fresh server per case keeps earlier raids and villages from carrying over.
            startServer();
            village(c[0], c[1], H);
            tick(140);
            assertEquals(c[2], raiders().size(), Arrays.toString(c));
        }
    }

    @Test
    void werewolfRaidTexts() throws Exception {
        village(0, 0, de.teamlapen.werewolves.core.ModEffects.BAD_OMEN_WEREWOLF);
        tick(140);
        assertEquals(2, raiders().size());
        assertEquals("Рейд оборотней • Волна 1/5", title());
        assertTrue(texts().contains("§6[VCO] Оборотни — волна 1/5 (2)"));
    }

    @Test
    void J36_factionWarfare() {
        // q stands apart from the village player p. An escort cannot target its own leader or hurt
        // it, and killing the whole unit grants criterion patrol_1.
        ServerPlayer q = player(0, -64, 0);
        AdvancedHunterEntity h = patrol(q, AdvancedHunterEntity.class);
        List<Mob> unit = escorts(h);
        unit.get(0).setTarget(h);
        assertNull(unit.get(0).getTarget());
        assertFalse(h.hurt(new DamageSource(unit.get(0)), 1));
        unit.add(h);
        unit.forEach(m -> m.hurt(new DamageSource(q), 1e9f));
        assertEquals(Set.of("patrol_1"), done(q, "patrol_hunter"));
        village(0, 0, H);
        // wave rises on every tick that raiders exist; since each of the first four waves is
        // killed on arrival, the fifth ends the loop and stays alive.
        for (int i = 0, wave = 0; i < 2000 && wave < 5; i++) {
            tick(1);
            if (!raiders().isEmpty() && ++wave < 5) kill(raiders());
        }
        Mob c = raiders().stream().filter(m -> m.getPersistentData().getBoolean("vco_commander")).findFirst().get();
        // Banner carriers are moved 2 blocks from the commander, which should put the
        // attack-damage aura on the commander after 20 ticks; killing everyone else removes it.
        raiders().stream().filter(WarfareUnits::carriesBanner).forEach(m -> m.setPos(c.getX() + 2, c.getY(), c.getZ()));
        tick(20);
        assertTrue(c.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(WarfareUnits.AURA));
        kill(raiders().stream().filter(m -> m != c).toList());
        assertFalse(c.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(WarfareUnits.AURA));
        kill(List.of(c));
        // Killing the commander credits p, and then holding a black banner completes
        // banner_collection within 40 ticks.
        assertEquals(Set.of("hunter"), done(p, "no_commander_left"));
        p.getInventory().add(new ItemStack(Items.BLACK_BANNER));
        tick(40);
        assertEquals(Set.of("hunter"), done(p, "banner_collection"));
    }

    @Test
    void J26_raidDiagnosticsInLog() {
        village(0, 0, H);
        tick(140);
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // stderr is redirected so the raid's diagnostic line can be searched after one raider
        // dies.
        System.setErr(new PrintStream(out, true));
        Mob victim = raiders().getFirst();
        kill(List.of(victim));
        tick(100);
        System.setErr(err);
        // The ledger key joins the dimension id and the totem long; it records both wave members
        // and maps the victim's UUID to the killer's.
        EndgameData.Ledger ledger = EndgameData.get(server).raids.get("minecraft:overworld|" + T.asLong());
        assertEquals(2, ledger.members.size());
        assertEquals(p.getUUID(), ledger.kills.get(victim.getUUID()));
        String log = out.toString();
        assertTrue(log.contains("raidState=death") && log.contains("raidId=" + ledger.id) && log.contains("validAggressors=1"), log);
    }

    AdvancedHunterEntity royal() {
        // The hunter is created but not added; the home totem and royal flag must be present
        // before addFreshEntity so the join handler sees them.
        AdvancedHunterEntity h = ModEntities.ADVANCED_HUNTER.get().create(level);
        CompoundTag t = h.getPersistentData();
        t.putLong("vco_totem_home", T.asLong());
        t.putBoolean("vco_royal_commander", true);
        return h;
    }

    @Test
    void J33_joiningMobs() {
        TotemStore.get(level).village(T.asLong()).putInt("Tier", 6);
        AdvancedHunterEntity h = royal();
        CompoundTag t = h.getPersistentData();
        t.putString("vco_warfare_name", "Grim Thorne");
        t.putBoolean("vco_raid_aggressor", true);
        t.putString("vco_raid_key", "7:" + T.asLong());
        float base = h.getMaxHealth();
        level.addFreshEntity(h);
        assertEquals(base * 3, h.getMaxHealth(), 1e-3);
        assertEquals("Grim Thorne", h.getCustomName().getString());
        assertEquals(System.identityHashCode(level) + ":" + T.asLong(), t.getString("vco_raid_key"));
        assertTrue(h.getMainHandItem().is(ModItems.ENHANCED_TECH_CROSSBOW.get()));
        h.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        tick(100);
        assertTrue(h.getMainHandItem().is(ModItems.ENHANCED_TECH_CROSSBOW.get()));
    }

    @Test
    void J34_royalCrossbowBurst() {
        LivingEntity target = spawn(ModEntities.VAMPIRE.get(), 10, 64, 0);
        for (AdvancedHunterEntity h : List.of(royal(), ModEntities.ADVANCED_HUNTER.get().create(level))) {
            level.addFreshEntity(h);
            h.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ENHANCED_TECH_CROSSBOW.get()));
            h.getMainHandItem().set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(List.of(new ItemStack(Items.GUNPOWDER))));
            h.performRangedAttack(target, 1);
        }
        assertEquals(13, level.getEntitiesOfClass(ThrowableItemEntity.class, new AABB(-64, 0, -64, 64, 128, 64)).size());
    }

    @Test
    void J35_endCityShipChestLoot() throws IOException {
        BoundingBox box = new BoundingBox(-8, 50, -8, 8, 70, 8);
        for (String name : List.of("ship", "tower")) {
            EndCityPieces.EndCityPiece piece = new EndCityPieces.EndCityPiece(name, box, Rotation.NONE);
            ChestBlockEntity chest = new ChestBlockEntity(T, Blocks.STONE.defaultBlockState());
            level.setBlockEntity(chest);
            piece.dataMarkers.put(T.above(), "Chest");
            piece.postProcess(level, level.random, box);
            assertEquals(name.equals("ship") ? "vco_hunter_patrols:chests/end_city_ship" : "minecraft:chests/end_city_treasure", chest.lootTable.location().toString());
        }
        assertTrue(new String(getClass().getResourceAsStream("/data/vco_hunter_patrols/loot_table/chests/end_city_ship.json").readAllBytes()).contains("\"minecraft:chests/end_city_treasure\""));
    }
}
