package co.ralsaren;

import static org.junit.jupiter.api.Assertions.*;

import co.ralsaren.warfare.*;
import co.ralsaren.werewolves.*;
import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.entity.hunter.AdvancedHunterEntity;
import de.teamlapen.werewolves.entities.werewolf.WerewolfAlphaEntity;
import java.util.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.BannerPatternLayers;
import org.junit.jupiter.api.Test;

class WarfareTest extends ModTest {
    @Test
    void J36_factionWarfare() {
        ServerPlayer p = player(0, -64, 0);
        AdvancedHunterEntity h = patrol(p, AdvancedHunterEntity.class);
        List<Mob> unit = escorts(h);
        unit.get(0).setTarget(h);
        assertNull(unit.get(0).getTarget());
        assertFalse(h.hurt(new DamageSource(unit.get(0)), 1));
        unit.add(h);
        unit.forEach(m -> m.hurt(new DamageSource(p), 1e9f));
        assertEquals(Set.of("patrol_1"), done(p, "patrol_hunter"));
        List<Mob> raid = List.of(spawn(ModEntities.HUNTER.get(), 0, -64, 2), spawn(ModEntities.ADVANCED_HUNTER.get(), 0, -64, 4));
        for (Mob m : raid) {
            m.getPersistentData().putBoolean("vco_raid_aggressor", true);
            m.getPersistentData().putString("vco_raid_key", "k");
            m.getPersistentData().putInt("vco_raid_wave", 5);
        }
        WarfareRaids.afterWave(level, Set.of(), "k", 5);
        tick(20);
        Mob c = raid.stream().filter(m -> m.getPersistentData().getBoolean("vco_commander")).findFirst().get();
        assertTrue(c.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(WarfareUnits.AURA));
        raid.stream().filter(m -> m != c).forEach(m -> m.hurt(new DamageSource(p), 1e9f));
        assertFalse(c.getAttribute(Attributes.ATTACK_DAMAGE).hasModifier(WarfareUnits.AURA));
        c.hurt(new DamageSource(p), 1e9f);
        assertEquals(Set.of("hunter"), done(p, "no_commander_left"));
        p.getInventory().add(new ItemStack(Items.BLACK_BANNER));
        tick(40);
        assertEquals(Set.of("hunter"), done(p, "banner_collection"));
    }

    @Test
    void bannerMatchesItemAndPatterns() {
        ServerPlayer p = player(0, -64, 0);
        ItemStack b = new ItemStack(Items.BLACK_BANNER);
        b.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers());
        p.getInventory().add(b);
        p.getInventory().add(new ItemStack(Items.RED_BANNER));
        tick(40);
        assertEquals(Set.of("vampire"), done(p, "banner_collection"));
    }

    @Test
    void J39_advancedWerewolf() {
        AdvancedWerewolfEntity w = spawn(AdvancedWerewolfRegistry.ADVANCED_WEREWOLF.get(), 0, 64, 0);
        assertEquals((w.getUUID().getLeastSignificantBits() & 1) == 0 ? "beast" : "survivalist", w.getPersistentData().getString("vco_advanced_werewolf_form"));
        assertTrue(w.getMaxHealth() >= 60 && w.getMaxHealth() <= 130 && w.getHealth() == w.getMaxHealth());
        assertEquals(w.getPersistentData().getString("vco_advanced_werewolf_name"), w.getCustomName().getString());
        WerewolfAlphaEntity a = spawn(de.teamlapen.werewolves.core.ModEntities.ALPHA_WEREWOLF.get(), 10, 64, 0);
        spawn(de.teamlapen.werewolves.core.ModEntities.ALPHA_WEREWOLF.get(), 20, 64, 0);
        tick(40);
        assertEquals(a.blockPosition(), w.getNavigation().getTargetPos());
        w.setTarget(spawn(de.teamlapen.werewolves.core.ModEntities.WEREWOLF_SURVIVALIST.get(), 2, 64, 0));
        assertNull(w.getTarget());
    }

    @Test
    void J40_alphaAndAdvancedWerewolfNeverFight() {
        AdvancedWerewolfEntity w = spawn(AdvancedWerewolfRegistry.ADVANCED_WEREWOLF.get(), 0, 64, 0);
        WerewolfAlphaEntity a = spawn(de.teamlapen.werewolves.core.ModEntities.ALPHA_WEREWOLF.get(), 2, 64, 0);
        a.setTarget(w);
        assertNull(a.getTarget());
        assertFalse(a.hurt(new DamageSource(w), 1) || w.hurt(new DamageSource(a), 1));
    }
}
