/*
 * Adds the guide item, the hunter table and trainer requirements for hunter level 15, and a
 * skill-point bonus. init must be called with the mod event bus so that GUIDE_15 is registered.
 * TABLE holds the deferred item rather than the item itself.
 */
package co.ralsaren.hunterpatrols;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.api.entity.player.skills.SkillPointProviders;
import de.teamlapen.vampirism.entity.player.hunter.HunterLeveling;
import de.teamlapen.vampirism.items.HunterIntelItem;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Hunter level 15: the guide item and the table and trainer requirements for reaching it.
 *
 * The skill-point provider adds 1 point to hunters at level 15 or above. */
public final class HunterLevel15 {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("vco_hunter_patrols");

    public static final DeferredItem<HunterIntelItem> GUIDE_15 = ITEMS.register(
            "hunter_guide_level_15",
            () -> new HunterIntelItem(10));

    public static final HunterLeveling.HunterTableRequirement TABLE = new HunterLeveling.HunterTableRequirement(
            3, 1,
            64, 3, 4,
            1, GUIDE_15);

    /**
     * The trainer requirement reuses TABLE.
     */
    public static final HunterLeveling.HunterTrainerRequirement TRAINER =
            new HunterLeveling.HunterTrainerRequirement(15, 64, 64, TABLE);

    private HunterLevel15() {}

    public static void init(IEventBus modBus) {
        ITEMS.register(modBus);
        // The provider returns 1 or 0 for each player. A level 14 hunter gets 0 and a level 15
        // hunter gets 1, and players of other factions always get 0.
        SkillPointProviders.register(
                ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "hunter_level_15_bonus"),
                player -> player.getFaction() == VReference.HUNTER_FACTION && player.getLevel() >= 15 ? 1 : 0);
    }
}
