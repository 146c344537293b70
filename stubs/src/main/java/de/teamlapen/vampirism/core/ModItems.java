// Stand-in for de.teamlapen.vampirism.core.ModItems.
package de.teamlapen.vampirism.core;

import de.teamlapen.vampirism.api.items.IItemWithTier.TIER;
import de.teamlapen.vampirism.items.*;
import de.teamlapen.vampirism.items.crossbow.TechCrossbowItem;
import de.teamlapen.vampirism.items.crossbow.VampirismCrossbowItem;
import de.teamlapen.vampirism.util.ToolMaterial;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import java.util.*;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("vampirism");
    private static final Holder<ArmorMaterial> SWIFTNESS = material("armor_of_swiftness", 1), HUNTER_COAT = material("hunter_coat", 3);
    /**
     * A plain item in this stub, unlike Vampirism's vampire book, which opens a readable book when
     * used.
     */
    public static final DeferredItem<Item> VAMPIRE_BOOK = plain("vampire_book");
    public static final DeferredItem<Item> VAMPIRE_FANG = plain("vampire_fang");
    public static final DeferredItem<Item> MOTHER_CORE = plain("mother_core"), HUMAN_HEART = plain("human_heart"), VAMPIRE_BLOOD_BOTTLE = plain("vampire_blood_bottle"), BLOOD_INFUSED_IRON_BLOCK = plain("blood_infused_iron_block");
    public static final DeferredItem<Item> ENHANCED_DOUBLE_CROSSBOW = ITEMS.register("enhanced_double_crossbow", () -> new VampirismCrossbowItem(new Item.Properties().durability(465)));
    public static final DeferredItem<TechCrossbowItem> ENHANCED_TECH_CROSSBOW = ITEMS.register("enhanced_tech_crossbow", () -> new TechCrossbowItem(new Item.Properties().durability(930)));
    public static final DeferredItem<Item> CRUCIFIX_NORMAL = ITEMS.register("crucifix_normal", () -> new CrucifixItem(TIER.NORMAL));
    public static final DeferredItem<Item> CRUCIFIX_ENHANCED = ITEMS.register("crucifix_enhanced", () -> new CrucifixItem(TIER.ENHANCED));
    public static final DeferredItem<Item> CRUCIFIX_ULTIMATE = ITEMS.register("crucifix_ultimate", () -> new CrucifixItem(TIER.ULTIMATE));
    public static final DeferredItem<Item> HUNTER_AXE_NORMAL = axe("hunter_axe_normal", TIER.NORMAL);
    public static final DeferredItem<Item> HUNTER_AXE_ENHANCED = axe("hunter_axe_enhanced", TIER.ENHANCED);
    public static final DeferredItem<Item> HUNTER_AXE_ULTIMATE = axe("hunter_axe_ultimate", TIER.ULTIMATE);
    public static final DeferredItem<Item> ARMOR_OF_SWIFTNESS_HEAD_NORMAL = armor("armor_of_swiftness_head_normal", SWIFTNESS, ArmorItem.Type.HELMET, TIER.NORMAL);
    public static final DeferredItem<Item> ARMOR_OF_SWIFTNESS_HEAD_ENHANCED = armor("armor_of_swiftness_head_enhanced", SWIFTNESS, ArmorItem.Type.HELMET, TIER.ENHANCED);
    public static final DeferredItem<Item> ARMOR_OF_SWIFTNESS_CHEST_NORMAL = armor("armor_of_swiftness_chest_normal", SWIFTNESS, ArmorItem.Type.CHESTPLATE, TIER.NORMAL);
    public static final DeferredItem<Item> ARMOR_OF_SWIFTNESS_CHEST_ENHANCED = armor("armor_of_swiftness_chest_enhanced", SWIFTNESS, ArmorItem.Type.CHESTPLATE, TIER.ENHANCED);
    public static final DeferredItem<Item> ARMOR_OF_SWIFTNESS_LEGS_NORMAL = armor("armor_of_swiftness_legs_normal", SWIFTNESS, ArmorItem.Type.LEGGINGS, TIER.NORMAL);
    public static final DeferredItem<Item> ARMOR_OF_SWIFTNESS_LEGS_ENHANCED = armor("armor_of_swiftness_legs_enhanced", SWIFTNESS, ArmorItem.Type.LEGGINGS, TIER.ENHANCED);
    public static final DeferredItem<Item> ARMOR_OF_SWIFTNESS_FEET_NORMAL = armor("armor_of_swiftness_feet_normal", SWIFTNESS, ArmorItem.Type.BOOTS, TIER.NORMAL);
    public static final DeferredItem<Item> ARMOR_OF_SWIFTNESS_FEET_ENHANCED = armor("armor_of_swiftness_feet_enhanced", SWIFTNESS, ArmorItem.Type.BOOTS, TIER.ENHANCED);
    public static final DeferredItem<Item> HUNTER_COAT_HEAD_NORMAL = armor("hunter_coat_head_normal", HUNTER_COAT, ArmorItem.Type.HELMET, TIER.NORMAL);
    public static final DeferredItem<Item> HUNTER_COAT_HEAD_ENHANCED = armor("hunter_coat_head_enhanced", HUNTER_COAT, ArmorItem.Type.HELMET, TIER.ENHANCED);
    public static final DeferredItem<Item> HUNTER_COAT_HEAD_ULTIMATE = armor("hunter_coat_head_ultimate", HUNTER_COAT, ArmorItem.Type.HELMET, TIER.ULTIMATE);
    public static final DeferredItem<Item> HUNTER_COAT_CHEST_NORMAL = armor("hunter_coat_chest_normal", HUNTER_COAT, ArmorItem.Type.CHESTPLATE, TIER.NORMAL);
    public static final DeferredItem<Item> HUNTER_COAT_CHEST_ENHANCED = armor("hunter_coat_chest_enhanced", HUNTER_COAT, ArmorItem.Type.CHESTPLATE, TIER.ENHANCED);
    public static final DeferredItem<Item> HUNTER_COAT_CHEST_ULTIMATE = armor("hunter_coat_chest_ultimate", HUNTER_COAT, ArmorItem.Type.CHESTPLATE, TIER.ULTIMATE);
    public static final DeferredItem<Item> HUNTER_COAT_LEGS_NORMAL = armor("hunter_coat_legs_normal", HUNTER_COAT, ArmorItem.Type.LEGGINGS, TIER.NORMAL);
    public static final DeferredItem<Item> HUNTER_COAT_LEGS_ENHANCED = armor("hunter_coat_legs_enhanced", HUNTER_COAT, ArmorItem.Type.LEGGINGS, TIER.ENHANCED);
    public static final DeferredItem<Item> HUNTER_COAT_LEGS_ULTIMATE = armor("hunter_coat_legs_ultimate", HUNTER_COAT, ArmorItem.Type.LEGGINGS, TIER.ULTIMATE);
    public static final DeferredItem<Item> HUNTER_COAT_FEET_NORMAL = armor("hunter_coat_feet_normal", HUNTER_COAT, ArmorItem.Type.BOOTS, TIER.NORMAL);
    public static final DeferredItem<Item> HUNTER_COAT_FEET_ENHANCED = armor("hunter_coat_feet_enhanced", HUNTER_COAT, ArmorItem.Type.BOOTS, TIER.ENHANCED);
    public static final DeferredItem<Item> HUNTER_COAT_FEET_ULTIMATE = armor("hunter_coat_feet_ultimate", HUNTER_COAT, ArmorItem.Type.BOOTS, TIER.ULTIMATE);
    public static final DeferredItem<Item> HUNTER_INTEL_0 = ITEMS.register("hunter_intel_0", () -> new HunterIntelItem(0));
    public static final DeferredItem<Item> HUNTER_INTEL_1 = ITEMS.register("hunter_intel_1", () -> new HunterIntelItem(1));
    public static final DeferredItem<Item> HUNTER_INTEL_2 = ITEMS.register("hunter_intel_2", () -> new HunterIntelItem(2));
    public static final DeferredItem<Item> HUNTER_INTEL_3 = ITEMS.register("hunter_intel_3", () -> new HunterIntelItem(3));
    public static final DeferredItem<Item> HUNTER_INTEL_4 = ITEMS.register("hunter_intel_4", () -> new HunterIntelItem(4));
    public static final DeferredItem<Item> HUNTER_INTEL_5 = ITEMS.register("hunter_intel_5", () -> new HunterIntelItem(5));
    public static final DeferredItem<Item> HUNTER_INTEL_6 = ITEMS.register("hunter_intel_6", () -> new HunterIntelItem(6));
    public static final DeferredItem<Item> HUNTER_INTEL_7 = ITEMS.register("hunter_intel_7", () -> new HunterIntelItem(7));
    public static final DeferredItem<Item> HUNTER_INTEL_8 = ITEMS.register("hunter_intel_8", () -> new HunterIntelItem(8));
    public static final DeferredItem<Item> HUNTER_INTEL_9 = ITEMS.register("hunter_intel_9", () -> new HunterIntelItem(9));
    public static final DeferredItem<Item> PURE_BLOOD_4 = ITEMS.register("pure_blood_4", () -> new PureBloodItem(4));
    public static final DeferredItem<Item> VAMPIRE_CLOAK_BLACK_BLUE = plain("vampire_cloak_black_blue");
    public static final DeferredItem<Item> VAMPIRE_CLOAK_BLACK_RED = plain("vampire_cloak_black_red");
    public static final DeferredItem<Item> VAMPIRE_CLOAK_BLACK_WHITE = plain("vampire_cloak_black_white");
    public static final DeferredItem<Item> VAMPIRE_CLOAK_RED_BLACK = plain("vampire_cloak_red_black");
    public static final DeferredItem<Item> VAMPIRE_CLOAK_WHITE_BLACK = plain("vampire_cloak_white_black");
    private static DeferredItem<Item> plain(String name) { return ITEMS.register(name, () -> new Item(new Item.Properties())); }
    /**
     * Registers a hunter sword item here, whereas Vampirism gives its hunter axes their own axe
     * item class.
     */
    private static DeferredItem<Item> axe(String name, TIER tier) {
        return ITEMS.register(name, () -> new HunterSwordItem(new ToolMaterial.Tiered(tier, BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 250 * (tier.ordinal() + 1), 0, tier.ordinal(), 14, () -> Ingredient.of()), 6, -3, new Item.Properties().durability(250 * (tier.ordinal() + 1))));
    }
    private static DeferredItem<Item> armor(String name, Holder<ArmorMaterial> material, ArmorItem.Type type, TIER tier) {
        return ITEMS.register(name, () -> new HunterArmorItem(material, type, tier, new Item.Properties().stacksTo(1)));
    }
    private static Holder<ArmorMaterial> material(String name, int defense) {
        Map<ArmorItem.Type, Integer> d = new EnumMap<>(ArmorItem.Type.class);
        for (ArmorItem.Type t : ArmorItem.Type.values()) d.put(t, t == ArmorItem.Type.CHESTPLATE ? defense + 2 : defense);
        return Holder.direct(new ArmorMaterial(d, 10, SoundEvents.ARMOR_EQUIP_IRON, () -> Ingredient.of(), List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("vampirism", name))), 0, 0));
    }
}
