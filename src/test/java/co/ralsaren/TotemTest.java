/*
 * Drives the totem features through a vampire-owned totem at POS. setup builds the block, its
 * village tag and a vampire lord, and open and use right-click the totem. Each test then presses
 * menu buttons by numeric id or uses core items, and checks the village tag, advancements,
 * effects, messages and mob behaviour. The tests write the tag v directly to force a tier, and
 * read it to inspect what the mod stored, so they expect the mod to see changes to v and expect
 * its own changes to show up in v. A button press returns false when it is refused, and most
 * assertions test that result.
 */
package co.ralsaren;

import static org.junit.jupiter.api.Assertions.*;

import co.ralsaren.items.VcoLevelSixItems;
import co.ralsaren.totem.*;
import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.blockentity.TotemBlockEntity;
import de.teamlapen.vampirism.core.*;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class TotemTest extends ModTest {
    /**
     * Every player and mob in this class is placed at this same y of -64.
     */
    static final BlockPos POS = new BlockPos(0, -64, 0);
    /**
     * setup sets totem and v, so each test must go through setup, directly or through cored,
     * before it touches them.
     */
    TotemBlockEntity totem;
    CompoundTag v;

    /** A vampire-owned totem at the tier and a vampire lord beside it. */
    ServerPlayer setup(int tier) {
        // The block entity is read back at once, and the cast fails if the placed block does not
        // create a TotemBlockEntity.
        level.setBlock(POS, ModBlocks.TOTEM_TOP.get().defaultBlockState(), 3);
        totem = (TotemBlockEntity) level.getBlockEntity(POS);
        totem.setControllingFaction(VReference.VAMPIRE_FACTION);
        // The village record is keyed by the packed block position, and the tier is written
        // straight into it rather than earned, so each test starts at the tier it needs.
        v = TotemStore.get(level).village(POS.asLong());
        v.putInt("Tier", tier);
        ServerPlayer p = player(1, -64, 1);
        // coreInsertionRefusals later drops the lord level to 0 to provoke the lord refusal, then
        // raises it to 1 to get acceptance.
        FactionPlayerHandler.get(p).setFactionAndLevel(VReference.VAMPIRE_FACTION, 14);
        FactionPlayerHandler.get(p).setLordLevel(5, true);
        return p;
    }

    /**
     * Right-clicks with whatever is in the main hand. The cast throws if a menu of another type is
     * open, but a null menu passes through as null.
     */
    TotemMenu open(ServerPlayer p) {
        p.useItemOn(POS, InteractionHand.MAIN_HAND);
        return (TotemMenu) p.containerMenu;
    }

    static void give(ServerPlayer p, net.minecraft.world.level.ItemLike item, int n) {
        p.getInventory().add(new ItemStack(item, n));
    }

    /** Right-click with the item in the main hand. */
    static void use(ServerPlayer p, Item item) {
        // Replaces the selected slot with a single item, so a later check of the main hand shows
        // the outcome: an empty hand means the totem took the item, and a remaining item means it
        // was refused.
        p.getInventory().setItem(p.getInventory().selected, new ItemStack(item));
        p.useItemOn(POS, InteractionHand.MAIN_HAND);
    }

    static boolean clicks(TotemMenu m, ServerPlayer p, int... ids) {
        // Stops at the first refused id, so later ids are never pressed; the result is true only
        // if every press was accepted, and also for an empty id list.
        for (int id : ids) if (!m.clickMenuButton(p, id)) return false;
        return true;
    }

    @Test
    @SuppressWarnings("unchecked")
    void J27_totemMenu() {
        ServerPlayer p = setup(0);
        TotemMenu m = open(p);
        // The menu's opening data must carry the totem position.
        assertEquals(POS, p.menuData.readBlockPos());
        give(p, Items.EMERALD, 24);
        give(p, Items.IRON_INGOT, 8);
        // A client Minecraft and game mode are built so that the screen registered for TotemMenu
        // can be created and clicked as a player would.
        Minecraft mc = new Minecraft();
        mc.gameMode = new MultiPlayerGameMode(p);
        Screen screen = ((MenuScreens.ScreenConstructor<TotemMenu, ?>) MenuScreens.SCREENS.get(TotemMenu.TYPE.get())).create(m, p.getInventory(), Component.literal("Totem"));
        screen.init(mc, 256, 184);
        // && skips the second click if the first returns false; together the two clicks must grant
        // improved_totem and use up all 24 emeralds.
        assertTrue(screen.mouseClicked(10, 62, 0) && screen.mouseClicked(50, 62, 0));
        assertFalse(done(p, "improved_totem").isEmpty());
        assertEquals(0, p.getInventory().countItem(Items.EMERALD));
        // Button 20 is refused here once the emeralds are gone; guard() and J30 supply 8 emeralds
        // for each accepted press of it.
        assertFalse(m.clickMenuButton(p, 20));
        m.broadcastChanges();
        assertEquals(List.of(1, 1, 2, 1), m.remoteData.subList(0, 4));
        // Forcing the tier through v, without paying, is enough for the very next presses to be
        // judged at the new tier.
        v.putInt("Tier", 5);
        assertTrue(clicks(m, p, 30, 41, 51));
        assertEquals(List.of(1, 2, 2), List.of(v.getInt("Buff1"), v.getInt("Buff2"), v.getInt("Debuff")));
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.VAMPIRE_CLOAK_BLACK_RED.get()));
        // Supplies each of the five tier-six items at its listed price. With the cloak worn,
        // button 10 then raises the tier from 5 to 6 and grants royal_village; a second press at
        // tier 6 is refused.
        for (int i = 0; i < 5; i++) give(p, TotemSix.VI_ITEMS[i], TotemSix.VI_PRICE[i]);
        assertTrue(m.clickMenuButton(p, 10));
        assertEquals(6, v.getInt("Tier"));
        assertFalse(done(p, "royal_village").isEmpty());
        assertFalse(m.clickMenuButton(p, 10));
        // This player is never given a faction or a lord level. The assertion passes when open
        // yields null or yields a menu that refuses 31.
        ServerPlayer other = player(2, -64, 2);
        assertFalse(open(other) instanceof TotemMenu om && om.clickMenuButton(other, 31));
    }

    @Test
    void tierSixPaymentKeptBetweenAttempts() {
        ServerPlayer p = setup(5);
        TotemMenu m = open(p);
        give(p, ModItems.HUMAN_HEART.get(), 40);
        // Without the cloak, the press is refused and none of the 40 hearts are taken.
        assertFalse(m.clickMenuButton(p, 10));
        assertEquals(40, p.getInventory().countItem(ModItems.HUMAN_HEART.get()));
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.VAMPIRE_CLOAK_BLACK_RED.get()));
        // With the cloak, presses are accepted even while other tier-six items are still owed: the
        // two presses credit 40 and then 10 hearts, so PaidVI1 reads 50 while the tier stays 5.
        assertTrue(m.clickMenuButton(p, 10));
        give(p, ModItems.HUMAN_HEART.get(), 10);
        assertTrue(m.clickMenuButton(p, 10));
        assertEquals(50, v.getInt("PaidVI1"));
        assertEquals(5, v.getInt("Tier"));
        // Once the rest is supplied, the upgrade completes and the PaidVI1 tally is removed from
        // the tag.
        for (int i = 0; i < 5; i++) give(p, TotemSix.VI_ITEMS[i], TotemSix.VI_PRICE[i]);
        assertTrue(m.clickMenuButton(p, 10));
        assertEquals(6, v.getInt("Tier"));
        assertEquals(50, p.getInventory().countItem(ModItems.HUMAN_HEART.get()));
        assertFalse(v.contains("PaidVI1"));
    }

    @Test
    void buffOptionClashes() {
        // The tier is changed through v between presses, so the same menu is checked at tiers 4, 5
        // and 6.
        ServerPlayer p = setup(4);
        TotemMenu m = open(p);
        assertFalse(m.clickMenuButton(p, 40));
        v.putInt("Tier", 5);
        assertTrue(clicks(m, p, 30));
        assertFalse(m.clickMenuButton(p, 40));
        assertFalse(m.clickMenuButton(p, 44));
        v.putInt("Tier", 6);
        assertTrue(clicks(m, p, 41, 52));
        // || stops at the first accepted press, so the assertion holds only if 44, 45 and 55 are
        // all refused, and in that case all three have been pressed.
        assertFalse(m.clickMenuButton(p, 44) || m.clickMenuButton(p, 45) || m.clickMenuButton(p, 55));
        assertTrue(clicks(m, p, 46, 53));
        assertFalse(m.clickMenuButton(p, 31));
        assertEquals(List.of(1, 2, 3, 3, 1), List.of(v.getInt("Buff1"), v.getInt("Buff2"), v.getInt("Buff3"), v.getInt("Debuff"), v.getInt("Debuff2")));
    }

    @Test
    void J28_factionCores() {
        ServerPlayer p = setup(6);
        // coreLevel takes 1 here, while the totem is vampire-controlled; coreInsertionRefusals
        // reads index 0 after switching the totem to hunters.
        use(p, VcoLevelSixItems.VAMPIRE_TOTEM_CORE);
        assertEquals(1, TotemCoreSystem.coreLevel(v, 1));
        assertTrue(p.getMainHandItem().isEmpty());
        // The creative upgrade is refused at core level 1 and stays in hand; once the normal
        // upgrade reaches level 2, it is taken and recorded.
        use(p, VcoLevelSixItems.CREATIVE_TOTEM_CORE_UPGRADE);
        assertFalse(p.getMainHandItem().isEmpty());
        use(p, VcoLevelSixItems.TOTEM_CORE_UPGRADE);
        assertEquals(2, TotemCoreSystem.coreLevel(v, 1));
        use(p, VcoLevelSixItems.CREATIVE_TOTEM_CORE_UPGRADE);
        assertTrue(p.getMainHandItem().isEmpty() && TotemCoreSystem.hasCreativeUpgrade(v, 1));
        assertFalse(p.containerMenu instanceof TotemMenu);
    }

    @Test
    void coreInsertionRefusals() {
        ServerPlayer p = setup(4);
        // Three refusals happen in order: core_level at tier 4, core_wrong_faction for a garlic
        // core on a vampire totem, and core_lord at lord level 0. The message list shows that each
        // refusal sends exactly one message, and the core level stays 0.
        use(p, VcoLevelSixItems.VAMPIRE_TOTEM_CORE);
        v.putInt("Tier", 5);
        use(p, VcoLevelSixItems.GARLIC_TOTEM_CORE);
        FactionPlayerHandler.get(p).setLordLevel(0, true);
        use(p, VcoLevelSixItems.VAMPIRE_TOTEM_CORE);
        assertEquals(0, TotemCoreSystem.coreLevel(v, 1));
        assertEquals(List.of("vco.totem.core_level", "vco.totem.core_wrong_faction", "vco.totem.core_lord"), keys(p));
        FactionPlayerHandler.get(p).setLordLevel(1, true);
        // At tier 5, lord level 1 is enough to insert. The second core is refused with
        // core_already, and since use put a fresh single item in hand, a count of 1 shows it was
        // not taken.
        use(p, VcoLevelSixItems.VAMPIRE_TOTEM_CORE);
        use(p, VcoLevelSixItems.VAMPIRE_TOTEM_CORE);
        assertEquals("vco.totem.core_already", keys(p).getLast());
        assertEquals(1, p.getMainHandItem().getCount());
        // Once both the totem and the player are hunters, the garlic core inserts and is recorded
        // under index 0.
        totem.setControllingFaction(VReference.HUNTER_FACTION);
        FactionPlayerHandler.get(p).setFactionAndLevel(VReference.HUNTER_FACTION, 14);
        FactionPlayerHandler.get(p).setLordLevel(1, true);
        use(p, VcoLevelSixItems.GARLIC_TOTEM_CORE);
        assertEquals(1, TotemCoreSystem.coreLevel(v, 0));
    }

    /** A vampire lord's level-six totem with a level-two core. */
    ServerPlayer cored() {
        // Tier 6 plus one core and one upgrade gives core level 2, as J28 shows.
        ServerPlayer p = setup(6);
        use(p, VcoLevelSixItems.VAMPIRE_TOTEM_CORE);
        use(p, VcoLevelSixItems.TOTEM_CORE_UPGRADE);
        return p;
    }

    static int amp(LivingEntity e) {
        // Highest amplifier over all active effects, or -1 when there are none; for example,
        // effects at amplifiers 0 and 1 give 1.
        return e.getActiveEffects().stream().mapToInt(MobEffectInstance::getAmplifier).max().orElse(-1);
    }

    @Test
    void J29_coreProtection() {
        ServerPlayer p = cored();
        TotemMenu m = open(p);
        // On this level-2-core totem, button 5 is refused, while button 7 is accepted and grants
        // special_protection.
        assertFalse(m.clickMenuButton(p, 5));
        assertTrue(m.clickMenuButton(p, 7));
        assertFalse(done(p, "special_protection").isEmpty());
        // After 20 ticks only the nearby hunter carries an effect, at amplifier 1; the nearby
        // vampire and the hunter 60 blocks away carry none, and the creative upgrade raises the
        // amplifier to 4.
        Mob h = spawn(ModEntities.HUNTER.get(), 5, -64, 5), o = spawn(ModEntities.VAMPIRE.get(), 6, -64, 6), far = spawn(ModEntities.HUNTER.get(), 60, -64, 0);
        tick(20);
        assertEquals(List.of(1, -1, -1), List.of(amp(h), amp(o), amp(far)));
        use(p, VcoLevelSixItems.CREATIVE_TOTEM_CORE_UPGRADE);
        tick(20);
        assertEquals(4, amp(h));
    }

    @Test
    void J30_villageMaxed() {
        ServerPlayer p = cored();
        TotemMenu m = open(p);
        // 64 + 16 = 80 emeralds, which covers ten presses of button 20 at the 8 each that guard()
        // provides.
        give(p, Items.EMERALD, 64);
        give(p, Items.EMERALD, 16);
        // Any refused id stops clicks and fails the assertion; not_one_step_forward is granted
        // only once button 50 is accepted as well.
        assertTrue(clicks(m, p, 7, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 30));
        assertTrue(done(p, "not_one_step_forward").isEmpty());
        assertTrue(m.clickMenuButton(p, 50));
        assertFalse(done(p, "not_one_step_forward").isEmpty());
    }

    Mob guard(ServerPlayer p) {
        // Funds one press of button 20. getFirst throws if no mob tagged vco_totem_home is in the
        // village area, which is how a refused press surfaces.
        give(p, Items.EMERALD, 8);
        open(p).clickMenuButton(p, 20);
        return level.getEntitiesOfClass(Mob.class, totem.getVillageArea(), e -> e.getPersistentData().contains("vco_totem_home")).getFirst();
    }

    @Test
    void J31_guards() {
        ServerPlayer p = setup(1);
        Mob g = guard(p), ally = spawn(ModEntities.VAMPIRE.get(), 3, -64, 3), foe = spawn(ModEntities.HUNTER.get(), 4, -64, 4);
        // The guard drops a vampire as its target but keeps a hunter.
        g.setTarget(ally);
        assertNull(g.getTarget());
        g.setTarget(foe);
        assertSame(foe, g.getTarget());
        // Damage is refused both ways; with ||, the second hurt runs only when the first returned
        // false. The one Guards entry is removed once the hunter's 1000-point hit kills the guard.
        assertFalse(g.hurt(new DamageSource(ally), 1) || ally.hurt(new DamageSource(g), 1));
        assertEquals(1, v.getCompound("Guards").getAllKeys().size());
        g.hurt(new DamageSource(foe), 1000);
        assertTrue(g.isRemoved() && v.getCompound("Guards").isEmpty());
    }

    @Test
    void guardFriendlyFire() {
        ServerPlayer p = setup(1);
        Mob g = guard(p), a = spawn(ModEntities.VAMPIRE.get(), 3, -64, 3), b = spawn(ModEntities.VAMPIRE.get(), 5, -64, 3), shot = spawn(ModEntities.HUNTER.get(), 6, -64, 3);
        // A vampire may still target the guard, and both vampire-on-vampire and player-on-guard
        // damage go through; only the two-entity source built from the hunter and vampire a is
        // refused.
        a.setTarget(g);
        assertSame(g, a.getTarget());
        assertTrue(a.hurt(new DamageSource(b), 1) && g.hurt(new DamageSource(p), 1));
        assertFalse(g.hurt(new DamageSource(shot, a), 1));
    }

    @Test
    void J32_defenderBuffs() {
        ServerPlayer p = setup(5);
        TotemMenu m = open(p);
        assertTrue(clicks(m, p, 30, 41));
        Mob d = spawn(ModEntities.VAMPIRE.get(), 3, -64, 3);
        ServerPlayer h = player(2, -64, 2);
        // A level-1 hunter player carrying the hunter bad omen effect must have started a raid
        // after 41 ticks, during which the chosen buffs reach the lord and the vampire mob but not
        // the hunter.
        FactionPlayerHandler.get(h).setFactionAndLevel(VReference.HUNTER_FACTION, 1);
        h.addEffect(new MobEffectInstance(ModEffects.BAD_OMEN_HUNTER, 9999, 0, false, false));
        tick(41);
        assertTrue(totem.isRaidTriggeredByBadOmen());
        assertTrue(p.hasEffect(MobEffects.MOVEMENT_SPEED) && p.hasEffect(MobEffects.DAMAGE_BOOST) && d.hasEffect(MobEffects.MOVEMENT_SPEED));
        assertFalse(h.hasEffect(MobEffects.MOVEMENT_SPEED));
        // d gets its own speed effect before the switch to button 33. Afterwards the lord loses
        // speed and gains regeneration, while d must still have speed, so the switch may not clear
        // that separate effect.
        d.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 999, 1, false, true));
        assertTrue(m.clickMenuButton(p, 33));
        tick(20);
        assertFalse(p.hasEffect(MobEffects.MOVEMENT_SPEED));
        assertTrue(p.hasEffect(MobEffects.REGENERATION) && p.hasEffect(MobEffects.DAMAGE_BOOST) && d.hasEffect(MobEffects.MOVEMENT_SPEED));
    }

    static List<String> keys(ServerPlayer p) {
        // Messages are returned in the order received; the refusal tests compare them with
        // translation keys.
        return p.messages.stream().map(c -> c.getString()).toList();
    }
}
