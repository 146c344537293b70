/*
 * Exercises faction patrols produced by ModTest.patrol, which forces the player's patrol attempt
 * every tick until a leader appears. A daytime player gets a hunter patrol, led by an
 * omen-carrying leader with banner and coat and escorted by an odd number of mobs. Night in a
 * vampire forest yields vampire patrols instead. Reinforced patrols carry one elite. Killing
 * leaders raises the player's omen to a cap of 4 and grants an advancement, and a separate test
 * shows lunar phases reweighting monster spawns. Players stand at y -64, presumably away from the
 * ground so nothing interferes.
 */
package co.ralsaren;

import static org.junit.jupiter.api.Assertions.*;

import de.teamlapen.vampirism.core.*;
import de.teamlapen.vampirism.entity.hunter.AdvancedHunterEntity;
import de.teamlapen.vampirism.entity.vampire.*;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;
import org.junit.jupiter.api.Test;

class PatrolTest extends ModTest {
    @Test
    void J22_patrolsNearPlayers() {
        ServerPlayer p = player(0, -64, 0);
        AdvancedHunterEntity h = patrol(p, AdvancedHunterEntity.class);
        // The leader is placed about 40 blocks away horizontally, with a tolerance of 1 block.
        assertEquals(40, Math.hypot(h.getX() - p.getX(), h.getZ() - p.getZ()), 1);
        assertNotNull(h.getEffect(ModEffects.BAD_OMEN_HUNTER));
        assertTrue(h.getItemBySlot(EquipmentSlot.HEAD).is(Items.BLACK_BANNER) && h.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.HUNTER_COAT_CHEST_ULTIMATE.get()));
        assertTrue(List.of(3, 5, 7).contains(escorts(h).size()));
        // Time 13000 is night; combined with a default biome keyed as the vampire forest, it
        // switches patrols to vampires.
        level.setDayTime(13000);
        level.defaultBiome = new Holder.Reference<>(ModBiomes.VAMPIRE_FOREST, new Biome());
        AdvancedVampireEntity v = patrol(p, AdvancedVampireEntity.class);
        assertTrue(v.hasEffect(ModEffects.BAD_OMEN_VAMPIRE) && v.getMainHandItem().is(Items.DIAMOND_SWORD));
        List<Mob> e = escorts(v);
        assertTrue(e.size() >= 3 && e.stream().allMatch(m -> m instanceof BasicVampireEntity && m.getMainHandItem().is(Items.IRON_SWORD)));
    }

    @Test
    void dayPatrolsHaveThreeFiveOrSevenEscortsAndOneEliteIfReinforced() {
        ServerPlayer p = player(0, -64, 0);
        for (int i = 0; i < 40; i++) {
            AdvancedHunterEntity h = patrol(p, AdvancedHunterEntity.class);
            boolean r = h.getPersistentData().getBoolean("vco_reinforced_patrol");
            List<Mob> e = escorts(h);
            assertTrue((r ? List.of(5, 7) : List.of(3, 5)).contains(e.size()));
            assertEquals(r ? 1 : 0, e.stream().filter(PatrolTest::elite).count());
            h.discard();
            e.forEach(Entity::discard);
        }
        assertTrue(level.getEntitiesOfClass(AdvancedVampireEntity.class, p.getBoundingBox().inflate(99)).isEmpty());
    }

    @Test
    void J23_leaderKillsRaiseOmenUpToFour() {
        ServerPlayer p = player(0, -64, 0);
        AdvancedHunterEntity h;
        // Patrols are regenerated, and every nearby mob discarded, until one carries the
        // reinforced flag.
        while (!(h = patrol(p, AdvancedHunterEntity.class)).getPersistentData().getBoolean("vco_reinforced_patrol"))
            level.getEntitiesOfClass(Mob.class, p.getBoundingBox().inflate(99)).forEach(Entity::discard);
        escorts(h).stream().filter(PatrolTest::elite).findFirst().get().hurt(new DamageSource(p), 1e9f);
        assertEquals(1, escorts(h).stream().filter(PatrolTest::elite).count());
        for (int i = 0; i < 6; i++) {
            patrol(p, AdvancedHunterEntity.class).hurt(new DamageSource(p), 1e9f);
            // The amplifier follows min(i, 4): the first leader kill gives 0, the fifth reaches 4,
            // and the sixth stays at 4.
            assertEquals(Math.min(i, 4), p.getEffect(ModEffects.BAD_OMEN_HUNTER).getAmplifier());
        }
        assertEquals(java.util.Set.of("kill"), done(p, "patrol_leader"));
        Mob w = de.teamlapen.werewolves.core.ModEntities.ALPHA_WEREWOLF.get().create(level);
        // The leader flag is set before addFreshEntity, so the join handler sees it and gives the
        // werewolf bad omen.
        w.getPersistentData().putBoolean("vco_werewolf_patrol_leader", true);
        level.addFreshEntity(w);
        assertTrue(w.hasEffect(de.teamlapen.werewolves.core.ModEffects.BAD_OMEN_WEREWOLF));
        w.hurt(new DamageSource(p), 1e9f);
        // The first werewolf leader kill starts the player's werewolf omen at amplifier 0,
        // separate from the hunter omen.
        assertEquals(0, p.getEffect(de.teamlapen.werewolves.core.ModEffects.BAD_OMEN_WEREWOLF).getAmplifier());
    }

    /**
     * Elite escorts carry a boolean flag in their persistent data.
     */
    static boolean elite(Mob m) {
        return m.getPersistentData().getBoolean("vco_elite");
    }

    @Test
    void J24_lunarEventsBoostFactionSpawns() {
        Biome b = new Biome();
        BlockPos o = new BlockPos(0, 64, 0);
        level.defaultBiome = new Holder.Reference<>(ModBiomes.VAMPIRE_FOREST, b);
        SpawnerData hunter = new SpawnerData(ModEntities.HUNTER.get(), 10, 3, 6), vampire = new SpawnerData(ModEntities.VAMPIRE.get(), 10, 1, 2);
        b.getMobSettings().spawners.put(MobCategory.MONSTER, List.of(hunter, vampire));
        assertEquals(List.of(hunter, vampire), level.mobsAt(MobCategory.MONSTER, o));
        level.setDayTime(13000);
        List<SpawnerData> l = level.mobsAt(MobCategory.MONSTER, o);
        assertEquals(List.of(vampire), l.subList(0, 1));
        assertEquals(List.of(30, 6, 12), List.of(l.get(1).getWeight().asInt(), l.get(1).minCount, l.get(1).maxCount));
        level.setDayTime(8 * 24000 + 13000);
        l = level.mobsAt(MobCategory.MONSTER, o);
        assertEquals(List.of(hunter), l.subList(0, 1));
        assertEquals(List.of(30, 2, 4), List.of(l.get(1).getWeight().asInt(), l.get(1).minCount, l.get(1).maxCount));
    }
}
