/*
 * Covers hunter level 15. A trainer raises a level-14 hunter to 15 by spending one GUIDE_15, which
 * lifts the max level and skill points. Lord status is allowed from level 14 and, once taken,
 * blocks further trainer level-ups. The hunter table's fifth input slot demands brigadier blood
 * whose rank and count scale with level. hunter() builds a stocked player and table() prefills the
 * first four table slots, so each test only varies level, blood and lord state.
 */
package co.ralsaren;

import static org.junit.jupiter.api.Assertions.*;

import co.ralsaren.hunterpatrols.HunterBrigadierBlood;
import co.ralsaren.hunterpatrols.HunterLevel15;
import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.api.entity.player.skills.SkillPointProviders;
import de.teamlapen.vampirism.client.gui.screens.HunterTableScreen;
import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.core.ModItems;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;
import de.teamlapen.vampirism.entity.player.hunter.HunterPlayer;
import de.teamlapen.vampirism.inventory.HunterTableMenu;
import de.teamlapen.vampirism.inventory.HunterTrainerMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class HunterLevelTest extends ModTest {
    /**
     * Every test hunter carries 64 iron, 64 gold and 64 guides, so missing materials can never
     * explain a refused level-up.
     */
    ServerPlayer hunter(int level) {
        ServerPlayer p = player(0, 64, 0);
        FactionPlayerHandler.get(p).setFactionAndLevel(VReference.HUNTER_FACTION, level);
        for (Item i : new Item[]{Items.IRON_INGOT, Items.GOLD_INGOT, HunterLevel15.GUIDE_15.get()}) p.getInventory().add(new ItemStack(i, 64));
        return p;
    }

    /**
     * The trainer spawns one block from the player, so interact() treats them as in range.
     */
    Mob trainer() { return spawn(ModEntities.HUNTER_TRAINER.get(), 1, 64, 0); }

    @Test
    void J09_levelFifteen() {
        ServerPlayer p = hunter(14);
        FactionPlayerHandler h = FactionPlayerHandler.get(p);
        // At level 14 the skill points equal the level; after levelling, the assertion below
        // expects 16, so reaching level 15 grants two points.
        assertEquals(14, SkillPointProviders.getSkillPoints(HunterPlayer.get(p)));
        // Interacting opens the trainer menu as p.containerMenu; the cast on the next line depends
        // on that.
        trainer().interact(p, InteractionHand.MAIN_HAND);
        ((HunterTrainerMenu) p.containerMenu).onLevelupClicked();
        assertEquals(15, h.getCurrentLevel());
        // 64 - 1 = 63: the level-up spends exactly one guide.
        assertEquals(63, p.getInventory().countItem(HunterLevel15.GUIDE_15.get()));
        assertEquals(15, HunterPlayer.get(p).getMaxLevel());
        assertEquals(16, SkillPointProviders.getSkillPoints(HunterPlayer.get(p)));
        // Lord level 1 is accepted at 15 and at 14, but refused at 13.
        assertTrue(h.setLordLevel(1, false));
        assertTrue(FactionPlayerHandler.get(hunter(14)).setLordLevel(1, false));
        assertFalse(FactionPlayerHandler.get(hunter(13)).setLordLevel(1, false));
    }

    @Test
    void J10_lordAt14Refused() {
        // Taking lord level at 14 must flip canLevelup to false on an already open menu. A forced
        // click must not level the player, and a fresh interaction must not open a menu. Each
        // refusal sends lord_denied, two in total.
        ServerPlayer p = hunter(14);
        FactionPlayerHandler h = FactionPlayerHandler.get(p);
        Mob t = trainer();
        t.interact(p, InteractionHand.MAIN_HAND);
        HunterTrainerMenu m = (HunterTrainerMenu) p.containerMenu;
        assertTrue(m.canLevelup());
        h.setLordLevel(1, false);
        assertFalse(m.canLevelup());
        m.onLevelupClicked();
        // Resetting the open menu to the inventory lets assertSame detect whether the second
        // interaction opened a new one.
        p.containerMenu = p.inventoryMenu;
        t.interact(p, InteractionHand.MAIN_HAND);
        assertSame(p.inventoryMenu, p.containerMenu);
        assertEquals(14, h.getCurrentLevel());
        assertEquals("[message.vco_hunter_patrols.hunter_level_15.lord_denied, message.vco_hunter_patrols.hunter_level_15.lord_denied]", p.messages.toString());
    }

    HunterTableMenu table(ServerPlayer p) {
        // Container id 1 with NULL access means the menu is bound to no block position.
        HunterTableMenu m = new HunterTableMenu(1, p.getInventory(), ContainerLevelAccess.NULL);
        // Slots 0-3 hold the fixed ingredients at 64 each; slot 4 is the blood input and slot 5
        // the result.
        Item[] in = {Items.BOOK, ModItems.VAMPIRE_FANG.get(), ModItems.PURE_BLOOD_4.get(), ModItems.VAMPIRE_BOOK.get()};
        for (int i = 0; i < 4; i++) m.getSlot(i).set(new ItemStack(in[i], 64));
        return m;
    }

    @Test
    void J11_tableFifthSlot() {
        // Blood of rank 6 in inventory slot 8 does not count toward the table; only slot 4 does.
        // Re-setting slot 3 re-evaluates the recipe, and the result stays empty.
        ServerPlayer p = hunter(14);
        HunterTableMenu m = table(p);
        assertTrue(m.getRequirement().isEmpty());
        p.getInventory().setItem(8, new ItemStack(HunterBrigadierBlood.get(6)));
        m.getSlot(3).set(new ItemStack(ModItems.VAMPIRE_BOOK.get()));
        assertTrue(m.getSlot(5).getItem().isEmpty());
        HunterTableScreen s = new HunterTableScreen(m, p.getInventory(), Component.literal("t"));
        // The screen is initialised without a client instance at the standard 176x166 container
        // size.
        s.init(null, 176, 166);
        GuiGraphics g = new GuiGraphics();
        // Mouse (125, 30) falls inside the slot drawn at 122,27 with size 18x18 (x 122-139, y
        // 27-44), so hovering produces the missing-items tooltip.
        s.render(g, 125, 30, 0);
        assertTrue(g.drawn.contains("sprite minecraft:container/slot 122,27 18x18"));
        // The tooltip must be the last drawn element; the whole draw list is the failure message.
        assertTrue(g.drawn.get(g.drawn.size() - 1).startsWith("tooltip [text.vampirism.hunter_table.ritual_missing_items[1,"), g.drawn.toString());
        // A rank 5 blood is still rejected, while rank 6 with count 3 yields the guide.
        m.getSlot(4).set(new ItemStack(HunterBrigadierBlood.get(5)));
        assertTrue(m.getSlot(5).getItem().isEmpty());
        m.getSlot(4).set(new ItemStack(HunterBrigadierBlood.get(6), 3));
        assertTrue(m.getSlot(5).getItem().is(HunterLevel15.GUIDE_15.get()));
        m.getSlot(5).safeTake(1, p);
        // 3 - 1 = 2: taking the result consumes one blood from slot 4.
        assertEquals(2, m.getSlot(4).getItem().getCount());
    }

    @Test
    void tableBloodRankAndCountPerIntel() {
        ServerPlayer p = hunter(4);
        for (int i = 0; i < 10; i++) {
            FactionPlayerHandler.get(p).setFactionAndLevel(VReference.HUNTER_FACTION, i + 4);
            HunterTableMenu m = table(p);
            int rank = i / 2 + 1, count = i % 2 + 1;
            m.getSlot(4).set(new ItemStack(HunterBrigadierBlood.get(rank), count - 1));
            assertTrue(m.getSlot(5).getItem().isEmpty(), "short " + i);
            m.getSlot(4).set(new ItemStack(HunterBrigadierBlood.get(rank + 1), count));
            assertTrue(m.getSlot(5).getItem().isEmpty(), "rank " + i);
            m.getSlot(4).set(new ItemStack(HunterBrigadierBlood.get(rank), count));
            assertFalse(m.getSlot(5).getItem().isEmpty(), "ok " + i);
        }
    }
}
