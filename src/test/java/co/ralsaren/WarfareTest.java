/*
 * Checks banner and werewolf behaviour: which banner_collection criteria carried banners earn, and
 * how the advanced werewolf picks its form and health, seeks an alpha, and stays at peace with
 * alphas and survivalists.
 */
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
    void bannerMatchesItemAndPatterns() {
        ServerPlayer p = player(0, -64, 0);
        ItemStack b = new ItemStack(Items.BLACK_BANNER);
        // This banner has an explicitly empty pattern layer set; with a plain red banner beside
        // it, only the vampire criterion completes after 40 ticks.
        b.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers());
        p.getInventory().add(b);
        p.getInventory().add(new ItemStack(Items.RED_BANNER));
        tick(40);
        assertEquals(Set.of("vampire"), done(p, "banner_collection"));
    }

    @Test
    void J39_advancedWerewolf() {
        AdvancedWerewolfEntity w = spawn(AdvancedWerewolfRegistry.ADVANCED_WEREWOLF.get(), 0, 64, 0);
        // The form follows the lowest bit of the UUID: an even value gives beast, an odd one
        // survivalist.
        assertEquals((w.getUUID().getLeastSignificantBits() & 1) == 0 ? "beast" : "survivalist", w.getPersistentData().getString("vco_advanced_werewolf_form"));
        assertTrue(w.getMaxHealth() >= 60 && w.getMaxHealth() <= 130 && w.getHealth() == w.getMaxHealth());
        assertEquals(w.getPersistentData().getString("vco_advanced_werewolf_name"), w.getCustomName().getString());
        // With alphas at x=10 and x=20, after 40 ticks the werewolf at x=0 paths to the nearer
        // one, at x=10.
        WerewolfAlphaEntity a = spawn(de.teamlapen.werewolves.core.ModEntities.ALPHA_WEREWOLF.get(), 10, 64, 0);
        spawn(de.teamlapen.werewolves.core.ModEntities.ALPHA_WEREWOLF.get(), 20, 64, 0);
        tick(40);
        assertEquals(a.blockPosition(), w.getNavigation().getTargetPos());
        // Targeting a werewolf survivalist is refused.
        w.setTarget(spawn(de.teamlapen.werewolves.core.ModEntities.WEREWOLF_SURVIVALIST.get(), 2, 64, 0));
        assertNull(w.getTarget());
    }

    @Test
    void J40_alphaAndAdvancedWerewolfNeverFight() {
        AdvancedWerewolfEntity w = spawn(AdvancedWerewolfRegistry.ADVANCED_WEREWOLF.get(), 0, 64, 0);
        WerewolfAlphaEntity a = spawn(de.teamlapen.werewolves.core.ModEntities.ALPHA_WEREWOLF.get(), 2, 64, 0);
        // Neither werewolf can target or damage the other; || runs the second hurt only when the
        // first returned false.
        a.setTarget(w);
        assertNull(a.getTarget());
        assertFalse(a.hurt(new DamageSource(w), 1) || w.hurt(new DamageSource(a), 1));
    }
}
