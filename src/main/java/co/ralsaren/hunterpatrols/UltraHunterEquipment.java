/*
 * Defines and registers a set of ultimate-tier hunter weapons, armor, holy water bottles and two
 * spawn eggs through one DeferredRegister. init wires that register and two listeners into the mod
 * bus: one adds the items to creative tabs, one sets default rarity and durability components.
 * villagerTrades and brewingRecipes are public handlers that init does not attach, so they must be
 * subscribed separately to take effect. Every item shows a white name and a styled tier line in
 * its tooltip. While the splash bottle applies its entity impact it sets a thread-local flag that
 * isUltraSplashDamageActive reports.
 */
package co.ralsaren.hunterpatrols;

import co.ralsaren.werewolves.AdvancedWerewolfRegistry;

import de.teamlapen.vampirism.VampirismMod;
import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.api.blocks.HolyWaterEffectConsumer;
import de.teamlapen.vampirism.api.items.IItemWithTier;
import de.teamlapen.vampirism.config.VampirismConfig;
import de.teamlapen.vampirism.core.ModVillage;
import de.teamlapen.vampirism.entity.ThrowableItemEntity;
import de.teamlapen.vampirism.items.CrucifixItem;
import de.teamlapen.vampirism.items.HolyWaterBottleItem;
import de.teamlapen.vampirism.items.HolyWaterSplashBottleItem;
import de.teamlapen.vampirism.items.HunterSwordItem;
import de.teamlapen.vampirism.items.VampireSwordItem;
import de.teamlapen.vampirism.util.ToolMaterial;
import de.teamlapen.werewolves.items.WolfPeltArmorItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class UltraHunterEquipment {
    /**
     * Must stay declared above the DeferredItem fields: static fields initialize in textual order,
     * and those fields call ITEMS.register, which would fail on a null register.
     */
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("vco_hunter_patrols");
    /**
     * Color applied to the tier line built by ultraLine; changing it changes the tooltip line on
     * every item here.
     */
    private static final Style ULTRA_STYLE = Style.EMPTY.withColor(TextColor.fromRgb(0xC94CFF));
    // Set while an ultra splash bottle applies its entity damage on the current thread
    private static final ThreadLocal<Boolean> ULTRA_SPLASH_DAMAGE = ThreadLocal.withInitial(() -> false);
    /**
     * Tier ULTIMATE, the netherite mining tag and netherite ingots as repair ingredient; the 2400
     * matches the durability set on the axe's properties, so keep the two in step.
     */
    private static final ToolMaterial.Tiered ULTRA_AXE_MATERIAL = new ToolMaterial.Tiered(IItemWithTier.TIER.ULTIMATE, BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 2400, 3.3F, 12.0F, 14, () -> Ingredient.of(Tags.Items.INGOTS_NETHERITE));
    /**
     * The two sword materials share tier, tag, 3000 and repair ingredient, and differ only in
     * their three float values.
     */
    private static final VampireSwordItem.VampireSwordMaterial ULTRA_SEEKER_MATERIAL = new VampireSwordItem.VampireSwordMaterial(IItemWithTier.TIER.ULTIMATE, BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 3000, -3.0F, 8.0F, 14, () -> Ingredient.of(Tags.Items.INGOTS_NETHERITE), 1.5F);
    private static final VampireSwordItem.VampireSwordMaterial ULTRA_PIERCER_MATERIAL = new VampireSwordItem.VampireSwordMaterial(IItemWithTier.TIER.ULTIMATE, BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 3000, -2.8F, 11.0F, 14, () -> Ingredient.of(Tags.Items.INGOTS_NETHERITE), 1.0F);

    /**
     * The suppliers run only when the registry fires, so the entity types are resolved then rather
     * than at class load; the two hex values are the egg's primary and secondary colors.
     */
    public static final DeferredItem<Item> BRIGADIER_SPAWN_EGG = ITEMS.register("hunter_brigadier_spawn_egg", () -> new DeferredSpawnEggItem(HunterBrigadierRegistry.BRIGADIER, 0x132238, 0xD6A72E, new Item.Properties()));
    public static final DeferredItem<Item> ADVANCED_WEREWOLF_SPAWN_EGG = ITEMS.register("advanced_werewolf_spawn_egg", () -> new DeferredSpawnEggItem(AdvancedWerewolfRegistry.ADVANCED_WEREWOLF, 0x25252B, 0x8A3948, new Item.Properties()));
    public static final DeferredItem<UltraHunterAxeItem> ULTRA_HUNTER_AXE = ITEMS.register("ultra_hunter_axe", UltraHunterAxeItem::new);
    public static final DeferredItem<UltraCrucifixItem> ULTRA_DIAMOND_CRUCIFIX = ITEMS.register("ultra_diamond_crucifix", UltraCrucifixItem::new);
    public static final DeferredItem<UltraHeartSeekerItem> ULTRA_HEART_SEEKER = ITEMS.register("ultra_heart_seeker", UltraHeartSeekerItem::new);
    public static final DeferredItem<UltraHeartPiercerItem> ULTRA_HEART_PIERCER = ITEMS.register("ultra_heart_piercer", UltraHeartPiercerItem::new);
    /**
     * One armor piece per slot type, all built by registerWhitePelt; their durability comes from
     * defaultComponents, not from here.
     */
    public static final DeferredItem<UltraWhitePeltItem> ULTRA_WHITE_PELT_HELMET = registerWhitePelt("ultra_white_pelt_helmet", ArmorItem.Type.HELMET);
    public static final DeferredItem<UltraWhitePeltItem> ULTRA_WHITE_PELT_CHESTPLATE = registerWhitePelt("ultra_white_pelt_chestplate", ArmorItem.Type.CHESTPLATE);
    public static final DeferredItem<UltraWhitePeltItem> ULTRA_WHITE_PELT_LEGGINGS = registerWhitePelt("ultra_white_pelt_leggings", ArmorItem.Type.LEGGINGS);
    public static final DeferredItem<UltraWhitePeltItem> ULTRA_WHITE_PELT_BOOTS = registerWhitePelt("ultra_white_pelt_boots", ArmorItem.Type.BOOTS);
    public static final DeferredItem<UltraHolyWaterItem> ULTRA_HOLY_WATER = ITEMS.register("ultra_holy_water_bottle", UltraHolyWaterItem::new);
    public static final DeferredItem<UltraHolyWaterSplashItem> ULTRA_HOLY_WATER_SPLASH = ITEMS.register("ultra_holy_water_splash_bottle", UltraHolyWaterSplashItem::new);

    private UltraHunterEquipment() {
    }

    /**
     * The lambda captures type so the item is constructed only when the registry asks for it, not
     * during static init.
     */
    private static DeferredItem<UltraWhitePeltItem> registerWhitePelt(String name, ArmorItem.Type type) {
        return ITEMS.register(name, () -> new UltraWhitePeltItem(type));
    }

    /**
     * Must be called with the mod event bus before registration runs; ITEMS.register(bus) is what
     * makes the DeferredItem handles resolvable at all.
     */
    public static void init(IEventBus bus) {
        ITEMS.register(bus);
        bus.addListener(UltraHunterEquipment::creative);
        bus.addListener(UltraHunterEquipment::defaultComponents);
    }

    /**
     * Runs after items exist, so get() is valid here. Armor durability is set per slot (375
     * helmet, 700 chestplate, 450 leggings, 400 boots), and rarity RARE is set for the items whose
     * constructors take only a tier and so cannot pass properties.
     */
    private static void defaultComponents(ModifyDefaultComponentsEvent event) {
        event.modify(ULTRA_DIAMOND_CRUCIFIX.get(), builder -> builder.set(DataComponents.RARITY, Rarity.RARE));
        event.modify(ULTRA_WHITE_PELT_HELMET.get(), builder -> builder.set(DataComponents.MAX_DAMAGE, 375).set(DataComponents.RARITY, Rarity.RARE));
        event.modify(ULTRA_WHITE_PELT_CHESTPLATE.get(), builder -> builder.set(DataComponents.MAX_DAMAGE, 700).set(DataComponents.RARITY, Rarity.RARE));
        event.modify(ULTRA_WHITE_PELT_LEGGINGS.get(), builder -> builder.set(DataComponents.MAX_DAMAGE, 450).set(DataComponents.RARITY, Rarity.RARE));
        event.modify(ULTRA_WHITE_PELT_BOOTS.get(), builder -> builder.set(DataComponents.MAX_DAMAGE, 400).set(DataComponents.RARITY, Rarity.RARE));
        event.modify(ULTRA_HOLY_WATER.get(), builder -> builder.set(DataComponents.RARITY, Rarity.RARE));
        event.modify(ULTRA_HOLY_WATER_SPLASH.get(), builder -> builder.set(DataComponents.RARITY, Rarity.RARE));
    }

    /**
     * Two separate checks, one per tab; items appear in each tab in the order they are accepted.
     */
    private static void creative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(BRIGADIER_SPAWN_EGG);
            event.accept(ADVANCED_WEREWOLF_SPAWN_EGG);
        }
        if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            event.accept(ULTRA_HUNTER_AXE);
            event.accept(ULTRA_DIAMOND_CRUCIFIX);
            event.accept(ULTRA_HEART_SEEKER);
            event.accept(ULTRA_HEART_PIERCER);
            event.accept(ULTRA_WHITE_PELT_HELMET);
            event.accept(ULTRA_WHITE_PELT_CHESTPLATE);
            event.accept(ULTRA_WHITE_PELT_LEGGINGS);
            event.accept(ULTRA_WHITE_PELT_BOOTS);
            event.accept(ULTRA_HOLY_WATER);
            event.accept(ULTRA_HOLY_WATER_SPLASH);
        }
    }

    /**
     * Only the priest profession is touched. Key 5 is the highest trade level, and computeIfAbsent
     * creates its list if no trades exist there yet.
     */
    public static void villagerTrades(VillagerTradesEvent event) {
        if (event.getType() != ModVillage.PRIEST.get()) {
            return;
        }
        List<VillagerTrades.ItemListing> master = event.getTrades().computeIfAbsent(5, ignored -> new ArrayList<>());
        // Evaluated each time offers are rolled: nextFloat is in [0, 1), so a value below 0.2
        // gives a 20% chance of 4 emeralds for 4 ultra holy water with 8 uses, 30 xp and a 0.05
        // price multiplier; otherwise null and this listing adds no offer.
        master.add((trader, random) -> random.nextFloat() < 0.2F
                ? new MerchantOffer(new ItemCost(Items.EMERALD, 4), new ItemStack(ULTRA_HOLY_WATER.get(), 4), 8, 30, 0.05F)
                : null);
    }

    /**
     * Base ultra holy water plus gunpowder yields the splash variant, one bottle per recipe
     * output.
     */
    public static void brewingRecipes(RegisterBrewingRecipesEvent event) {
        event.getBuilder().addRecipe(
                Ingredient.of(ULTRA_HOLY_WATER.get()),
                Ingredient.of(Items.GUNPOWDER),
                new ItemStack(ULTRA_HOLY_WATER_SPLASH.get()));
    }

    /**
     * True only between the set and remove calls in UltraHolyWaterSplashItem.impactEntities on the
     * calling thread; any other time it returns the initial false.
     */
    public static boolean isUltraSplashDamageActive() {
        return ULTRA_SPLASH_DAMAGE.get();
    }

    private static Component ultraLine() {
        return Component.translatable("item.vco_hunter_patrols.ultra_tier").withStyle(ULTRA_STYLE);
    }

    /**
     * Builds the name from the stack's description id and styles it white, so every item here
     * shares the same name color.
     */
    private static Component whiteName(Item item, ItemStack stack) {
        return Component.translatable(item.getDescriptionId(stack)).withStyle(ChatFormatting.WHITE);
    }

    /**
     * Callers pass the tooltip size recorded before the superclass appended its lines, so index
     * start is the first appended line and it is swapped for the ultra line. Example: 2 lines
     * before, super adds 3, size 5 > 2, index 2 is removed and the ultra line inserted there,
     * still 5 lines. If super added nothing, size equals start and the line is simply appended.
     */
    private static void replaceUltimateLine(List<Component> tooltip, int start) {
        if (tooltip.size() > start) {
            tooltip.remove(start);
        }
        tooltip.add(start, ultraLine());
    }

    /**
     * A hunter sword subclass with 2400 durability and fire resistance; 3 and -2.7F go straight to
     * the parent constructor.
     */
    public static final class UltraHunterAxeItem extends HunterSwordItem implements IItemWithTier {
        private UltraHunterAxeItem() {
            super(ULTRA_AXE_MATERIAL, 3, -2.7F, new Item.Properties().durability(2400).rarity(Rarity.RARE).fireResistant());
        }

        public IItemWithTier.TIER getVampirismTier() {
            return IItemWithTier.TIER.ULTIMATE;
        }

        /**
         * Fixed minimum level 8 for every stack.
         */
        public int getMinLevel(ItemStack stack) {
            return 8;
        }

        /**
         * 1.3 means 30% more damage, matching the literal 30 in the tooltip below; change both
         * together.
         */
        public float getDamageMultiplierForFaction(ItemStack stack) {
            return 1.3F;
        }

        /**
         * Every hit can disable a shield; all arguments are ignored.
         */
        public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) {
            return true;
        }

        /**
         * No enchantment glint, even when enchanted.
         */
        @Override
        public boolean isFoil(ItemStack stack) {
            return false;
        }

        /**
         * Widens the parent's answer to any enchantment whose supported-item set contains this
         * stack.
         */
        @Override
        public boolean isPrimaryItemFor(ItemStack stack, Holder<Enchantment> enchantment) {
            return super.isPrimaryItemFor(stack, enchantment) || enchantment.value().isSupportedItem(stack);
        }

        public Component getName(ItemStack stack) {
            return whiteName(this, stack);
        }

        @Override
        public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
            // The tier line and damage line come first, ahead of everything the parent adds.
            tooltip.add(ultraLine());
            tooltip.add(Component.translatable("text.vampirism.deals_more_damage_to", 30, VReference.VAMPIRE_FACTION.getNamePlural()).withStyle(ChatFormatting.GRAY));
            super.appendHoverText(stack, context, tooltip, flag);
        }
    }

    public static final class UltraHeartSeekerItem extends VampireSwordItem implements IItemWithTier {
        private UltraHeartSeekerItem() {
            super(ULTRA_SEEKER_MATERIAL, 3, new Item.Properties().rarity(Rarity.RARE));
        }

        public IItemWithTier.TIER getVampirismTier() {
            return IItemWithTier.TIER.ULTIMATE;
        }

        /**
         * Halves the parent's ratio, so mending-style repair restores half as much per experience
         * point.
         */
        @Override
        public float getXpRepairRatio(ItemStack stack) {
            return super.getXpRepairRatio(stack) / 2;
        }

        /**
         * The config factor is divided by 100 and doubled; a factor of 50 gives 50 / 100 * 2 =
         * 1.0.
         */
        protected float getChargeUsage() {
            return (float) ((VampirismConfig.BALANCE.vampireSwordBloodUsageFactor.get() / 100) * 2);
        }

        /**
         * Half the configured charging factor; 4 becomes 2.
         */
        protected float getChargingFactor(ItemStack stack) {
            return (float) (VampirismConfig.BALANCE.vampireSwordChargingFactor.get() / 2);
        }

        public Component getName(ItemStack stack) {
            return whiteName(this, stack);
        }

        @Override
        public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
            // Tier line first, then the parent's tooltip.
            tooltip.add(ultraLine());
            super.appendHoverText(stack, context, tooltip, flag);
        }
    }

    public static final class UltraHeartPiercerItem extends VampireSwordItem implements IItemWithTier {
        private UltraHeartPiercerItem() {
            super(ULTRA_PIERCER_MATERIAL, 3, new Item.Properties().rarity(Rarity.RARE));
        }

        public IItemWithTier.TIER getVampirismTier() {
            return IItemWithTier.TIER.ULTIMATE;
        }

        /**
         * Same halving as the heart seeker; the two swords differ only through their materials.
         */
        @Override
        public float getXpRepairRatio(ItemStack stack) {
            return super.getXpRepairRatio(stack) / 2;
        }

        /**
         * Same doubled usage formula as the heart seeker, so config changes affect both alike.
         */
        protected float getChargeUsage() {
            return (float) ((VampirismConfig.BALANCE.vampireSwordBloodUsageFactor.get() / 100) * 2);
        }

        /**
         * Same halved charging factor as the heart seeker.
         */
        protected float getChargingFactor(ItemStack stack) {
            return (float) (VampirismConfig.BALANCE.vampireSwordChargingFactor.get() / 2);
        }

        public Component getName(ItemStack stack) {
            return whiteName(this, stack);
        }

        @Override
        public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
            tooltip.add(ultraLine());
            super.appendHoverText(stack, context, tooltip, flag);
        }
    }

    /**
     * A crucifix built at the ULTIMATE tier; rarity comes from defaultComponents.
     */
    public static final class UltraCrucifixItem extends CrucifixItem {
        private UltraCrucifixItem() {
            super(IItemWithTier.TIER.ULTIMATE);
        }

        public Component getName(ItemStack stack) {
            return whiteName(this, stack);
        }

        /**
         * Does not call super: the tooltip is rebuilt as the tier line plus the faction tooltips
         * for the client player from VampirismMod.proxy.
         */
        @Override
        public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
            tooltip.add(ultraLine());
            addFactionToolTips(stack, context, tooltip, flag, VampirismMod.proxy.getClientPlayer());
        }

        /**
         * Fixed cooldown of 40 regardless of the stack.
         */
        protected int getCooldown(ItemStack stack) {
            return 40;
        }

        /**
         * Fixed range of 14 regardless of the stack.
         */
        protected int getRange(ItemStack stack) {
            return 14;
        }
    }

    public static final class UltraWhitePeltItem extends WolfPeltArmorItem {
        private UltraWhitePeltItem(ArmorItem.Type type) {
            // The material comes from UltraHunterGear; the tier is fixed at ULTIMATE.
            super(UltraHunterGear.ULTRA_WHITE_PELT_MATERIAL, type, IItemWithTier.TIER.ULTIMATE);
        }

        public Component getName(ItemStack stack) {
            return whiteName(this, stack);
        }

        @Override
        public ResourceLocation getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, ArmorMaterial.Layer layer, boolean innerModel) {
            if (slot == EquipmentSlot.HEAD) {
                return ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "textures/models/armor/ultra_white_pelt_helmet.png");
            }
            return super.getArmorTexture(stack, entity, slot, layer, innerModel);
        }

        @Override
        public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
            int start = tooltip.size();
            super.appendHoverText(stack, context, tooltip, flag);
            replaceUltimateLine(tooltip, start);
        }
    }

    public static final class UltraHolyWaterItem extends HolyWaterBottleItem {
        private UltraHolyWaterItem() {
            super(IItemWithTier.TIER.ULTIMATE);
        }

        public Component getName(ItemStack stack) {
            return whiteName(this, stack);
        }

        @Override
        public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
            int start = tooltip.size();
            super.appendHoverText(stack, context, tooltip, flag);
            replaceUltimateLine(tooltip, start);
        }
    }

    public static final class UltraHolyWaterSplashItem extends HolyWaterSplashBottleItem {
        private UltraHolyWaterSplashItem() {
            super(IItemWithTier.TIER.ULTIMATE);
        }

        public Component getName(ItemStack stack) {
            return whiteName(this, stack);
        }

        @Override
        public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
            int start = tooltip.size();
            super.appendHoverText(stack, context, tooltip, flag);
            replaceUltimateLine(tooltip, start);
        }

        /**
         * Client impacts do nothing here. On the server, entities are handled before blocks, then
         * 28 witch particles spread by 0.65, 0.35, 0.65 are sent 0.2 above the bottle.
         */
        public void onImpact(ThrowableItemEntity throwable, ItemStack stack, HitResult hit, boolean clientImpact) {
            if (clientImpact) {
                return;
            }
            // Always passes false as the client flag, matching the early return above.
            this.impactEntities(throwable, stack, hit, false);
            this.impactBlocks(throwable, stack, hit, false);
            if (throwable.getCommandSenderWorld() instanceof ServerLevel level) {
                level.sendParticles(ParticleTypes.WITCH, throwable.getX(), throwable.getY() + 0.2D, throwable.getZ(), 28, 0.65D, 0.35D, 0.65D, 0.08D);
            }
        }

        @Override
        protected void impactEntities(ThrowableItemEntity throwable, ItemStack stack, HitResult hit, boolean clientImpact) {
            ULTRA_SPLASH_DAMAGE.set(true);
            try {
                super.impactEntities(throwable, stack, hit, clientImpact);
            } finally {
                ULTRA_SPLASH_DAMAGE.remove();
            }
        }

        /**
         * Visits every block position inside the bottle's bounding box grown by 5 on each side.
         * For a box 0.25 wide, each axis spans 10.25 blocks, so 11 or 12 positions per axis
         * depending on alignment, well over a thousand block lookups per impact. The clientImpact
         * argument is not read.
         */
        protected void impactBlocks(ThrowableItemEntity throwable, ItemStack stack, HitResult hit, boolean clientImpact) {
            AABB area = throwable.getBoundingBox().inflate(5.0D);
            BlockPos min = BlockPos.containing(area.minX, area.minY, area.minZ);
            BlockPos max = BlockPos.containing(area.maxX, area.maxY, area.maxZ);
            Level level = throwable.getCommandSenderWorld();
            for (BlockPos cursor : BlockPos.betweenClosed(min, max)) {
                // betweenClosed reuses one mutable position, so an immutable copy is taken before
                // it is handed to a consumer that could keep it.
                BlockPos pos = cursor.immutable();
                BlockState state = level.getBlockState(pos);
                // Only blocks implementing HolyWaterEffectConsumer react, and they receive this
                // item's tier rather than a fixed value.
                if (state.getBlock() instanceof HolyWaterEffectConsumer consumer) {
                    consumer.onHolyWaterEffect(level, state, pos, stack, this.getVampirismTier());
                }
            }
        }
    }
}
