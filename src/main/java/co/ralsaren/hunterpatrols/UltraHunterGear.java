/*
 * Registers two crafting items, three armor materials and a four-piece hunter armor set, and puts
 * the items into creative tabs. All entries go through two deferred registers that fill only after
 * init attaches them to the mod event bus. Every holder and item is built lazily by a supplier, so
 * field values are read when the registry event runs, not at class load. The armor pieces point at
 * material holders, and the coat material's repair ingredient points back at the charged crystal
 * item.
 */
package co.ralsaren.hunterpatrols;

import de.teamlapen.vampirism.api.items.IItemWithTier;
import de.teamlapen.vampirism.items.HunterArmorItem;
import de.teamlapen.werewolves.core.ModArmorMaterials;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class UltraHunterGear {
    private static final DeferredRegister<ArmorMaterial> MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "vco_hunter_patrols");
    private static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("vco_hunter_patrols");
    /**
     * Used as the repair ingredient of both coat materials built by material().
     */
    public static final DeferredItem<Item> CHARGED_CRYSTAL = ITEMS.register("charged_crystal",
            () -> new Item(new Item.Properties().rarity(Rarity.RARE)));
    /**
     * Anonymous subclass whose isFoil always returns true, so the enchantment glint shows on every
     * stack.
     */
    public static final DeferredItem<Item> ANCIENT_LEAF = ITEMS.register("ancient_leaf",
            () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)) {
                @Override
                public boolean isFoil(ItemStack stack) {
                    return true;
                }
            });
    private UltraHunterGear() {
    }

    /**
     * Both coat materials share defense 8/12/12/6 (38 in total), enchantability 10, the iron equip
     * sound, the single "ultra_hunter_coat" texture layer and zero knockback resistance. They
     * differ only in toughness.
     */
    private static ArmorMaterial material(float toughness) {
        EnumMap<ArmorItem.Type, Integer> defense = Util.make(new EnumMap<>(ArmorItem.Type.class), map -> {
            map.put(ArmorItem.Type.HELMET, 8);
            map.put(ArmorItem.Type.CHESTPLATE, 12);
            map.put(ArmorItem.Type.LEGGINGS, 12);
            map.put(ArmorItem.Type.BOOTS, 6);
        });
        // The repair ingredient is a supplier, so CHARGED_CRYSTAL.get() runs only when repair is
        // checked, after the item is bound; reading it here directly would fail before
        // registration.
        return new ArmorMaterial(defense, 10, SoundEvents.ARMOR_EQUIP_IRON,
                () -> Ingredient.of(CHARGED_CRYSTAL.get()),
                List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "ultra_hunter_coat"))),
                toughness, 0);
    }

    /**
     * The helmet, chestplate and leggings use toughness 4. The boots have their own material at
     * toughness 3, so a boots piece gives 6 armor and 3 toughness.
     */
    private static final DeferredHolder<ArmorMaterial, ArmorMaterial> ULTRA_MATERIAL =
            MATERIALS.register("ultra_hunter_coat", () -> material(4));
    private static final DeferredHolder<ArmorMaterial, ArmorMaterial> ULTRA_BOOTS_MATERIAL =
            MATERIALS.register("ultra_hunter_coat_boots", () -> material(3));

    /**
     * Takes enchantability, equip sound, repair ingredient and knockback resistance from the
     * werewolves white pelt material, but sets its own defense of 6/8/6/4, toughness 3 and texture
     * layer. The base is read inside the supplier because that holder is only bound when
     * registration runs.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> ULTRA_WHITE_PELT_MATERIAL =
            MATERIALS.register("ultra_white_pelt", () -> {
                ArmorMaterial base = ModArmorMaterials.WHITE_PELT.value();
                EnumMap<ArmorItem.Type, Integer> defense = Util.make(new EnumMap<>(ArmorItem.Type.class), map -> {
                    map.put(ArmorItem.Type.HELMET, 6);
                    map.put(ArmorItem.Type.CHESTPLATE, 8);
                    map.put(ArmorItem.Type.LEGGINGS, 6);
                    map.put(ArmorItem.Type.BOOTS, 4);
                });
                return new ArmorMaterial(defense, base.enchantmentValue(), base.equipSound(),
                        base.repairIngredient(),
                        List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "ultra_white_pelt"))),
                        3, base.knockbackResistance());
            });

    /**
     * The durability argument becomes the stack's max damage: 525 for the helmet, 700 for the
     * chestplate, 625 for the leggings and 500 for the boots.
     */
    public static final DeferredItem<UltraCoatItem> ULTRA_HEAD =
            registerArmor("ultra_hunter_coat_head", ArmorItem.Type.HELMET, 525);
    public static final DeferredItem<UltraCoatItem> ULTRA_CHEST =
            registerArmor("ultra_hunter_coat_chest", ArmorItem.Type.CHESTPLATE, 700);
    public static final DeferredItem<UltraCoatItem> ULTRA_LEGS =
            registerArmor("ultra_hunter_coat_legs", ArmorItem.Type.LEGGINGS, 625);
    /**
     * Registered directly because registerArmor always uses ULTRA_MATERIAL, and the boots need the
     * lower-toughness material.
     */
    public static final DeferredItem<UltraCoatItem> ULTRA_FEET =
            ITEMS.register("ultra_hunter_coat_feet",
                    () -> new UltraCoatItem(ULTRA_BOOTS_MATERIAL, ArmorItem.Type.BOOTS, 500));

    private static DeferredItem<UltraCoatItem> registerArmor(String name, ArmorItem.Type type, int durability) {
        return ITEMS.register(name, () -> new UltraCoatItem(ULTRA_MATERIAL, type, durability));
    }

    /**
     * Both registers must be attached to the mod bus here, or none of the holders above ever bind.
     */
    public static void init(IEventBus bus) {
        MATERIALS.register(bus);
        ITEMS.register(bus);
        bus.addListener(UltraHunterGear::creative);
    }

    /**
     * Runs once per tab build. It adds the two materials to Ingredients and the four armor pieces
     * to Combat, and leaves every other tab unchanged.
     */
    private static void creative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            event.accept(CHARGED_CRYSTAL);
            event.accept(ANCIENT_LEAF);
        }
        if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            event.accept(ULTRA_HEAD);
            event.accept(ULTRA_CHEST);
            event.accept(ULTRA_LEGS);
            event.accept(ULTRA_FEET);
        }
    }

    /**
     * Hunter armor that reports the ULTIMATE Vampirism tier. It has no glint, a white name and a
     * purple tier line in its tooltip. The constructor is private, so only the registrations above
     * create instances.
     */
    public static final class UltraCoatItem extends HunterArmorItem implements IItemWithTier {
        private UltraCoatItem(Holder<ArmorMaterial> material, ArmorItem.Type type, int durability) {
            super(material, type, new Item.Properties().durability(durability).rarity(Rarity.RARE));
        }

        @Override
        public IItemWithTier.TIER getVampirismTier() {
            return IItemWithTier.TIER.ULTIMATE;
        }

        @Override
        public boolean isFoil(ItemStack stack) {
            return false;
        }

        @Override
        public Component getName(ItemStack stack) {
            // copy() yields a mutable component, so the white style is applied without altering
            // the component returned by super.
            return super.getName(stack).copy().withStyle(ChatFormatting.WHITE);
        }

        @Override
        public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
            // Added before calling super, so the tier line comes ahead of the lines the parent
            // appends.
            tooltip.add(Component.translatable("item.vco_hunter_patrols.ultra_tier")
                    .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(0xC94CFF))));
            super.appendHoverText(stack, context, tooltip, flag);
        }
    }
}
