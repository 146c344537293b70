/*
 * Creates nine progression items while the item registry is being filled and registers each under
 * the "vco_hunter_patrols" namespace. Each item is also kept in a public static field for other
 * code to use. The fields stay null until the registration callback below has run, so nothing may
 * read them earlier.
 */
package co.ralsaren.items;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class VcoLevelSixItems {
    /**
     * Each field is assigned inside the registration lambda, just before its item is registered,
     * so reading one before item registration yields null.
     */
    public static Item VAMPIRE_HEART, DARK_MOON_AMULET, WHITE_MOON_AMULET, VAMPIRE_TOTEM_CORE, GARLIC_TOTEM_CORE,
            WOLF_VILLAGE_CORE, TOTEM_CORE_UPGRADE, CREATIVE_TOTEM_CORE_UPGRADE, HOLY_GARLIC;

    private VcoLevelSixItems() {
    }

    /**
     * RegisterEvent fires once per registry, and the lambda given to event.register runs only for
     * the item registry, so the items are built exactly when that registry accepts entries.
     */
    public static void register(RegisterEvent event) {
        event.register(Registries.ITEM, helper -> {
            // The rarity sets the tooltip colour; the boolean is passed unchanged to
            // ProgressionItem.
            VAMPIRE_HEART = new ProgressionItem(new Item.Properties().rarity(Rarity.RARE), true);
            DARK_MOON_AMULET = new ProgressionItem(new Item.Properties().rarity(Rarity.RARE), false);
            WHITE_MOON_AMULET = new ProgressionItem(new Item.Properties().rarity(Rarity.RARE), true);
            VAMPIRE_TOTEM_CORE = new ProgressionItem(new Item.Properties().rarity(Rarity.UNCOMMON), false);
            GARLIC_TOTEM_CORE = new ProgressionItem(new Item.Properties().rarity(Rarity.UNCOMMON), false);
            WOLF_VILLAGE_CORE = new ProgressionItem(new Item.Properties().rarity(Rarity.UNCOMMON), false);
            TOTEM_CORE_UPGRADE = new ProgressionItem(new Item.Properties().rarity(Rarity.UNCOMMON), false);
            CREATIVE_TOTEM_CORE_UPGRADE = new ProgressionItem(new Item.Properties().rarity(Rarity.EPIC), false);
            HOLY_GARLIC = new ProgressionItem(new Item.Properties().rarity(Rarity.RARE), true);
            // Each path becomes part of the item's permanent id, so renaming one orphans items
            // already saved in worlds.
            helper.register(id("vampire_heart"), VAMPIRE_HEART);
            helper.register(id("dark_moon_amulet"), DARK_MOON_AMULET);
            helper.register(id("white_moon_amulet"), WHITE_MOON_AMULET);
            helper.register(id("vampire_totem_core"), VAMPIRE_TOTEM_CORE);
            helper.register(id("garlic_totem_core"), GARLIC_TOTEM_CORE);
            helper.register(id("wolf_village_core"), WOLF_VILLAGE_CORE);
            helper.register(id("totem_core_upgrade"), TOTEM_CORE_UPGRADE);
            helper.register(id("creative_totem_core_upgrade"), CREATIVE_TOTEM_CORE_UPGRADE);
            helper.register(id("holy_garlic"), HOLY_GARLIC);
        });
    }

    /**
     * Builds ids such as "vco_hunter_patrols:vampire_heart" from the given path.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", path);
    }
}
