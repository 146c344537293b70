/*
 * Checks the mod's registered content: the spruce wood blocks with their flammability and axe
 * stripping, brigadier blood tooltips and tabs, ultra hunter gear and equipment, the ultra holy
 * water splash, a priest trade and brewing recipe, level-six item properties, and fear and
 * protection effects. The static helpers look up items in the mod namespace, collect tooltip
 * lines, measure a player's dig speed on stone, and read creative tab contents from the test
 * loader.
 */
package co.ralsaren;

import static org.junit.jupiter.api.Assertions.*;

import co.ralsaren.effects.FearEffects;
import co.ralsaren.hunterpatrols.UltraHunterEquipment;
import co.ralsaren.hunterpatrols.UltraHunterGear;
import de.teamlapen.vampirism.api.blocks.HolyWaterEffectConsumer;
import de.teamlapen.vampirism.api.items.IItemWithTier;
import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.core.ModVillage;
import de.teamlapen.vampirism.entity.ThrowableItemEntity;
import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import org.junit.jupiter.api.Test;

class ContentTest extends ModTest {
    static Item item(String path) { return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", path)); }

    static List<Component> tip(Item item) {
        List<Component> out = new ArrayList<>();
        // Passing null for the context and flag requires the tooltip code under test to work
        // without them.
        item.appendHoverText(new ItemStack(item), null, out, null);
        return out;
    }

    /**
     * A dig speed of 1 means the player is unaffected; this is the value expected once fear wears
     * off.
     */
    static float dig(ServerPlayer p) { return p.getDigSpeed(Blocks.STONE.defaultBlockState(), new BlockPos(0, 0, 0)); }

    static List<Item> tab(net.minecraft.resources.ResourceKey<CreativeModeTab> key) { return loader.tabs.get(key); }

    @Test
    void J02_hunterForestWood() {
        Block log = Block.byItem(item("garlic_spruce_log")), stripped = Block.byItem(item("stripped_garlic_spruce_log"));
        assertInstanceOf(DoubleHighBlockItem.class, item("blue_spruce_door"));
        assertTrue(tab(CreativeModeTabs.NATURAL_BLOCKS).contains(item("blue_spruce_leaves")));
        assertTrue(tab(CreativeModeTabs.BUILDING_BLOCKS).containsAll(List.of(item("blue_spruce_planks"), item("garlic_spruce_log"))));
        // Blue spruce leaves ignite with odds 30, and stripped garlic spruce logs burn with odds
        // 5.
        assertEquals(30, ((FireBlock) Blocks.FIRE).igniteOdds.get(Block.byItem(item("blue_spruce_leaves"))));
        assertEquals(5, ((FireBlock) Blocks.FIRE).burnOdds.get(stripped));
        ServerPlayer p = player(0, 64, 0);
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_AXE));
        BlockPos pos = new BlockPos(1, 64, 0);
        level.setBlock(pos, log.defaultBlockState().setValue(BlockStateProperties.AXIS, Direction.Axis.X), 3);
        // An axe strips the log and keeps its X axis. A second use returns PASS because the
        // stripped log cannot be stripped again.
        p.useItemOn(pos, InteractionHand.MAIN_HAND);
        assertEquals(stripped.defaultBlockState().setValue(BlockStateProperties.AXIS, Direction.Axis.X), level.getBlockState(pos));
        assertEquals(net.minecraft.world.InteractionResult.PASS, p.useItemOn(pos, InteractionHand.MAIN_HAND));
    }

    @Test
    void J03_brigadierBloodRanks() {
        // Only the last tooltip line is compared: red for rank 6 blood and aqua for rank 5. Rank 6
        // blood is also left out of the ingredients tab.
        assertEquals(Set.of(ChatFormatting.RED), tip(item("brigadier_blood_6")).getLast().getStyle().formats());
        assertEquals(Set.of(ChatFormatting.AQUA), tip(item("brigadier_blood_5")).getLast().getStyle().formats());
        assertTrue(tab(CreativeModeTabs.INGREDIENTS).contains(item("brigadier_blood_5")));
        assertFalse(tab(CreativeModeTabs.INGREDIENTS).contains(item("brigadier_blood_6")));
    }

    @Test
    void J04_ultraHunterGear() {
        assertTrue(UltraHunterGear.ANCIENT_LEAF.get().isFoil(new ItemStack(UltraHunterGear.ANCIENT_LEAF.get())));
        ItemStack chest = new ItemStack(UltraHunterGear.ULTRA_CHEST.get());
        assertEquals(IItemWithTier.TIER.ULTIMATE, UltraHunterGear.ULTRA_CHEST.get().getVampirismTier());
        assertTrue(chest.getHoverName().getStyle().formats().contains(ChatFormatting.WHITE));
        // The first tooltip line is checked as its raw translation key, which is how it reads in
        // this test setup.
        assertEquals("item.vco_hunter_patrols.ultra_tier", tip(chest.getItem()).getFirst().getString());
        // The ultra chestplate has 700 durability, and the helmet below has 375.
        assertEquals(700, chest.get(DataComponents.MAX_DAMAGE));
        assertTrue(tab(CreativeModeTabs.INGREDIENTS).contains(UltraHunterGear.CHARGED_CRYSTAL.get()));
        assertTrue(tab(CreativeModeTabs.COMBAT).contains(UltraHunterGear.ULTRA_FEET.get()));
    }

    @Test
    void J05_ultraEquipment() {
        assertTrue(tab(CreativeModeTabs.SPAWN_EGGS).contains(UltraHunterEquipment.BRIGADIER_SPAWN_EGG.get()));
        assertTrue(tab(CreativeModeTabs.COMBAT).contains(UltraHunterEquipment.ULTRA_HOLY_WATER_SPLASH.get()));
        ItemStack helmet = new ItemStack(UltraHunterEquipment.ULTRA_WHITE_PELT_HELMET.get());
        assertEquals(375, helmet.get(DataComponents.MAX_DAMAGE));
        assertEquals(Rarity.RARE, helmet.get(DataComponents.RARITY));
        assertEquals("item.vco_hunter_patrols.ultra_tier", tip(UltraHunterEquipment.ULTRA_HOLY_WATER.get()).getFirst().getString());
        List<BlockPos> hit = new ArrayList<>();
        // The probe block records each position where a holy water effect reaches it.
        class Probe extends Block implements HolyWaterEffectConsumer {
            Probe() { super(BlockBehaviour.Properties.of()); }
            public void onHolyWaterEffect(net.minecraft.world.level.Level l, net.minecraft.world.level.block.state.BlockState s, BlockPos pos, ItemStack st, IItemWithTier.TIER t) { hit.add(pos); }
        }
        Probe probe = new Probe();
        // Probes sit at x = -6, -5, 5 and 6. Only the two at ±5 should be hit, so the splash
        // reaches five blocks along x but not six.
        for (int x : new int[]{-6, -5, 5, 6}) level.setBlock(new BlockPos(x, 64, 0), probe.defaultBlockState(), 3);
        List<Boolean> flags = new ArrayList<>();
        // This listener logs the ultra splash flag on each incoming damage event. Exactly one
        // event with the flag set is expected, and the flag is cleared again after the tick.
        NeoForge.EVENT_BUS.addListener((LivingIncomingDamageEvent e) -> flags.add(UltraHunterEquipment.isUltraSplashDamageActive()));
        var vampire = spawn(ModEntities.VAMPIRE.get(), 0, 64, 0);
        ThrowableItemEntity bottle = ModEntities.THROWABLE_ITEM.get().create(level);
        bottle.setItem(new ItemStack(UltraHunterEquipment.ULTRA_HOLY_WATER_SPLASH.get()));
        bottle.setPos(0.5, 64.5, 0.5);
        level.addFreshEntity(bottle);
        tick(1);
        assertEquals(Set.of(new BlockPos(-5, 64, 0), new BlockPos(5, 64, 0)), Set.copyOf(hit));
        assertEquals(List.of(true), flags);
        assertTrue(vampire.getHealth() < vampire.getMaxHealth());
        assertFalse(UltraHunterEquipment.isUltraSplashDamageActive());
    }

    @Test
    void J06_priestTradeAndBrewing() {
        // The last level-5 priest listing is drawn 1000 times with seed 1 and must produce an
        // offer between 150 and 250 times. The offer is 4 emeralds for 4 ultra holy water.
        VillagerTrades.ItemListing listing = VillagerTrades.TRADES.get(ModVillage.PRIEST.get()).get(5).getLast();
        RandomSource random = RandomSource.create(1);
        int offers = 0;
        MerchantOffer offer = null;
        for (int i = 0; i < 1000; i++) if (listing.getOffer(null, random) instanceof MerchantOffer o) { offers++; offer = o; }
        assertTrue(offers > 150 && offers < 250, "" + offers);
        assertEquals(4, offer.getCostA().getCount());
        assertTrue(offer.getCostA().is(Items.EMERALD));
        assertEquals(4, offer.getResult().getCount());
        assertTrue(offer.getResult().is(UltraHunterEquipment.ULTRA_HOLY_WATER.get()));
        // Brewing gunpowder into ultra holy water gives the splash form.
        assertTrue(loader.brewing.mix(new ItemStack(UltraHunterEquipment.ULTRA_HOLY_WATER.get()), new ItemStack(Items.GUNPOWDER)).is(UltraHunterEquipment.ULTRA_HOLY_WATER_SPLASH.get()));
    }

    @Test
    void J07_levelSixItems() {
        assertTrue(item("holy_garlic").isFoil(new ItemStack(item("holy_garlic"))));
        assertFalse(item("dark_moon_amulet").isFoil(new ItemStack(item("dark_moon_amulet"))));
        // Holy garlic has the enchantment glint, the dark moon amulet does not, and the totem core
        // upgrade is epic.
        assertEquals(Rarity.EPIC, new ItemStack(item("creative_totem_core_upgrade")).get(DataComponents.RARITY));
    }

    @Test
    void J08_fearEffects() {
        ServerPlayer p = player(0, 64, 0);
        // The expected values fit 0.3 raised to the power amplifier + 1: amplifier 1 gives a dig
        // speed of 0.09. Movement speed is expected at 0.7 × 0.7 = 0.49.
        FearEffects.applyFear(p, true, 1, 200);
        assertEquals(0.09f, dig(p), 1e-5);
        assertEquals(0.7 * (1 - 0.3), p.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-6);
        // After the 200-tick duration ends, the dig speed is back to 1.
        tick(200);
        assertEquals(1f, dig(p));
        FearEffects.applyProtection(p, true, 0, 100);
        // After protection is applied, garlic protection is the only active effect.
        assertEquals(List.of("vco_hunter_patrols:garlic_protection"), p.getActiveEffects().stream().map(e -> e.getEffect().unwrapKey().orElseThrow().location().toString()).toList());
    }

    @Test
    void fearMiningFactorTakesStrongestCappedAmplifier() {
        ServerPlayer p = player(0, 64, 0);
        FearEffects.applyFear(p, false, 0, 100);
        // Amplifier 0 gives 0.3. A later amplifier of 9 gives 0.3⁵ ≈ 0.00243, so the stronger
        // effect wins but its exponent is capped at 5.
        assertEquals(0.3f, dig(p), 1e-5);
        FearEffects.applyFear(p, true, 9, 100);
        assertEquals((float) Math.pow(0.3, 5), dig(p), 1e-7);
    }
}
