/*
 * Runs the hunter brigadier through a test level: its attributes and forest spawn rule, rank
 * scaling on natural spawns, the rank-six ritual and the saved token that guards it, squad joining
 * and shared targeting, faction leaders choosing it as a target, a kill trigger, and its render
 * layers. load and rank build brigadiers from NBT, and rankSix turns a rank-5 brigadier into rank
 * 6 by feeding it four items. The tests rely on the inherited level, spawn, player, tick and
 * loader helpers.
 */
package co.ralsaren;

import static co.ralsaren.hunterpatrols.HunterBrigadierRegistry.BRIGADIER;
import static org.junit.jupiter.api.Assertions.*;

import co.ralsaren.hunterpatrols.*;
import co.ralsaren.hunterpatrols.mixin.MobGoalSelectorAccessor;
import com.mojang.blaze3d.vertex.PoseStack;
import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.core.ModItems;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.advancements.critereon.*;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import org.junit.jupiter.api.Test;

class BrigadierTest extends ModTest {
    /** A brigadier loaded from saved data, as a chunk or /summon with NBT does. */
    private HunterBrigadierEntity load(CompoundTag tag, int x) {
        // setPos runs after load, so a tag that carries its own position, such as a saved
        // brigadier, is still placed at column x and does not overlap the original.
        HunterBrigadierEntity b = BRIGADIER.get().create(level);
        b.load(tag);
        b.setPos(x + .5, 64, .5);
        level.addFreshEntity(b);
        return b;
    }

    private HunterBrigadierEntity rank(int rank, int x) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("BrigadierRank", rank);
        // A plain skin is set, so J21 can compare it with a brigadier that has the creator skin.
        tag.putBoolean("CreatorSkin", false);
        return load(tag, x);
    }

    private void give(ServerPlayer p, Item item) { p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item)); }

    /** Plays the four offerings at rank 5. */
    private HunterBrigadierEntity rankSix(ServerPlayer p) {
        HunterBrigadierEntity b = rank(5, 2);
        give(p, ModItems.VAMPIRE_BOOK.get());
        // The vampire book is refused when offered first. The offerings below must therefore come
        // in order, and the same book is accepted third.
        assertEquals(InteractionResult.PASS, b.interact(p, InteractionHand.MAIN_HAND));
        for (Item item : List.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "holy_garlic")),
                HunterBrigadierBlood.get(5), ModItems.VAMPIRE_BOOK.get(), UltraHunterEquipment.ULTRA_HOLY_WATER.get())) {
            give(p, item);
            assertEquals(InteractionResult.CONSUME, b.interact(p, InteractionHand.MAIN_HAND));
            // Each accepted offering takes the whole single-item stack.
            assertTrue(p.getMainHandItem().isEmpty());
        }
        return b;
    }

    @Test
    void J16_typeAttributesForestSpawn() {
        assertEquals(140, BRIGADIER.get().create(level).getMaxHealth());
        level.setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(40, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        // Only chunk (0,0) is given the hunter_forest biome. x=40 lies in chunk 2, and both spots
        // have a stone floor, so the biome is the only thing that differs between the two spawn
        // checks.
        level.biomes.put(ChunkPos.asLong(0, 0), new Holder.Reference<>(ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "hunter_forest")), null));
        assertTrue(SpawnPlacements.checkSpawnRules(BRIGADIER.get(), level, MobSpawnType.NATURAL, new BlockPos(0, 64, 0), level.random));
        assertFalse(SpawnPlacements.checkSpawnRules(BRIGADIER.get(), level, MobSpawnType.NATURAL, new BlockPos(40, 64, 0), level.random));
    }

    @Test
    void J17_naturalRankScalingAndSave() {
        Set<Integer> ranks = new TreeSet<>();
        // 200 natural spawns are expected to reach every rank from 1 to 5.
        for (int i = 0; i < 200; i++) {
            HunterBrigadierEntity b = spawn(BRIGADIER.get(), 0, 64, 0);
            int r = b.getBrigadierRank();
            ranks.add(r);
            // Max health grows by a factor of 1.2 for each rank above 1. For example, rank 3 gives
            // 140 × 1.44 = 201.6, and a brigadier spawns at full health.
            assertEquals(140 * Math.pow(1.2, r - 1), b.getMaxHealth(), 1e-3);
            assertEquals(b.getMaxHealth(), b.getHealth());
            // The chest item is picked by rank - 1 from this list of five.
            assertEquals(List.of(ModItems.ARMOR_OF_SWIFTNESS_CHEST_NORMAL, ModItems.ARMOR_OF_SWIFTNESS_CHEST_ENHANCED, ModItems.HUNTER_COAT_CHEST_NORMAL, ModItems.HUNTER_COAT_CHEST_ENHANCED,
                    ModItems.HUNTER_COAT_CHEST_ULTIMATE).get(r - 1).get(), b.getItemBySlot(EquipmentSlot.CHEST).getItem());
        }
        assertEquals(Set.of(1, 2, 3, 4, 5), ranks);
        HunterBrigadierEntity six = rankSix(player(0, 64, 0));
        // Rank six and its 469 max health survive a save and reload.
        HunterBrigadierEntity copy = load(six.saveWithoutId(new CompoundTag()), 5);
        assertEquals(6, copy.getBrigadierRank());
        assertEquals(469, copy.getMaxHealth());
    }

    @Test
    void rankSixTokenAndClamping() {
        CompoundTag tag = rankSix(player(0, 64, 0)).saveWithoutId(new CompoundTag()), forged = tag.copy();
        // A new UUID alone drops the loaded brigadier back to rank 5, and so does a token raised
        // by one. Rank six therefore needs the original token and the original UUID together.
        tag.putUUID("UUID", UUID.randomUUID());
        forged.putLong("Rank6UnlockToken", forged.getLong("Rank6UnlockToken") + 1);
        assertEquals(5, load(tag, 4).getBrigadierRank());
        assertEquals(5, load(forged, 6).getBrigadierRank());
        // Stored ranks are clamped to the range 1 to 5: 0 becomes 1 and 9 becomes 5.
        assertEquals(1, rank(0, 8).getBrigadierRank());
        assertEquals(5, rank(9, 10).getBrigadierRank());
        CompoundTag hurt = new CompoundTag();
        hurt.putInt("BrigadierRank", 5);
        hurt.putFloat("Health", 250);
        // Rank 5 has a max health of 140 × 1.2⁴ ≈ 290.3, and a stored Health of 250 is kept rather
        // than reset to full.
        assertEquals(250, load(hurt, 12).getHealth());
    }

    @Test
    void J18_rankSixRitual() throws Exception {
        ServerPlayer p = player(0, 64, 0);
        HunterBrigadierEntity b = rankSix(p);
        assertEquals(6, b.getBrigadierRank());
        assertEquals(469, b.getHealth());
        assertTrue(b.getItemBySlot(EquipmentSlot.CHEST).is(UltraHunterGear.ULTRA_CHEST.get()));
        // A few ticks let the boss bar add the nearby player; the bar is a private field, so it is
        // read by reflection.
        tick(5);
        var bar = HunterBrigadierEntity.class.getDeclaredField("bossEvent");
        bar.setAccessible(true);
        assertTrue(((ServerBossEvent) bar.get(b)).getPlayers().contains(p));
        // 300 damage leaves 169 of 469. One tick later the brigadier should have Resistance II and
        // six tagged reinforcements: four hunters and two advanced hunters.
        b.hurt(new DamageSource(p), 300);
        tick(1);
        assertEquals(1, b.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        assertEquals(Map.of(ModEntities.HUNTER.get(), 4L, ModEntities.ADVANCED_HUNTER.get(), 2L), level.getEntitiesOfClass(Mob.class, b.getBoundingBox().inflate(200),
                m -> m.getPersistentData().getBoolean(BrigadierFollowGoal.REINFORCEMENT_TAG)).stream().collect(Collectors.groupingBy(Entity::getType, Collectors.counting())));
        float health = b.getHealth();
        // After 320 ticks its health must be higher than right after the hit.
        tick(320);
        assertTrue(b.getHealth() > health);
        b.hurt(new DamageSource(p), 1000);
        // Drops are compared as an ordered list, so the test needs exactly these three items in
        // this order within two blocks.
        List<Item> drops = level.getEntitiesOfClass(ItemEntity.class, b.getBoundingBox().inflate(2)).stream().map(e -> e.getItem().getItem()).toList();
        assertEquals(List.of(HunterBrigadierBlood.get(6), UltraHunterGear.CHARGED_CRYSTAL.get(), UltraHunterGear.ANCIENT_LEAF.get()), drops);
    }

    @Test
    void J19_squadJoinAssistFollow() {
        HunterBrigadierEntity b = rank(1, 0);
        Mob hunter = spawn(ModEntities.HUNTER.get(), 5, 64, 0);
        // A hunter five blocks away joins within 40 ticks and stores the brigadier's UUID under
        // LEADER_TAG.
        tick(40);
        assertEquals(b.getUUID(), hunter.getPersistentData().getUUID(BrigadierFollowGoal.LEADER_TAG));
        Mob wolf = spawn(de.teamlapen.werewolves.core.ModEntities.WEREWOLF_SURVIVALIST.get(), 2, 64, 2);
        tick(150);
        assertSame(wolf, b.getTarget());
        assertSame(wolf, hunter.getTarget());
        // Once the werewolf is gone and the brigadier has moved 15 blocks, the hunter must drop
        // its target within 10 ticks and head to within 3 blocks of the brigadier.
        wolf.discard();
        b.setPos(15.5, 64, .5);
        tick(10);
        assertNull(hunter.getTarget());
        assertTrue(hunter.getNavigation().getTargetPos().closerToCenterThan(b.position(), 3));
    }

    @Test
    void J20_leadersTargetBrigadierAndRegicide() {
        HunterBrigadierEntity b = rank(1, 0);
        ServerPlayer p = player(0, 64, 0);
        for (EntityType<? extends Mob> type : List.of(ModEntities.VAMPIRE_BARON.get(), de.teamlapen.werewolves.core.ModEntities.ALPHA_WEREWOLF.get())) {
            Mob leader = spawn(type, 4, 64, 0);
            // Each leader type is expected to have exactly two target goals.
            assertEquals(2, ((MobGoalSelectorAccessor) leader).vco$getTargetSelector().getAvailableGoals().size());
            tick(150);
            assertSame(b, leader.getTarget());
        }
        DamageSource blow = new DamageSource(p);
        b.hurt(blow, 1000);
        // The loot context carries only the killed brigadier as THIS_ENTITY.
        LootContext killed = new LootContext(Map.of(LootContextParams.THIS_ENTITY, b));
        for (EntityType<?> type : List.of(ModEntities.VAMPIRE_BARON.get(), ModEntities.HUNTER.get())) {
            var regicide = new KilledTrigger.TriggerInstance(Optional.of(new ContextAwarePredicate(List.of(new LootItemEntityPropertyCondition(
                    Optional.of(EntityPredicate.Builder.entity().of(type).build()), LootContext.EntityTarget.THIS)))), Optional.empty());
            // The brigadier must match a killed-entity predicate for the vampire baron type but
            // not one for the hunter type.
            assertEquals(type == ModEntities.VAMPIRE_BARON.get(), regicide.matches(p, killed, blow));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<String> render(EntityRenderer r, LivingEntity e) {
        // Each drawn model part is recorded as the render type name, the texture's file name with
        // its folders and ".png" stripped, and the part name.
        List<String> d = new ArrayList<>();
        ((LivingEntityRenderer) r).render(e, 0, 0, new PoseStack(), t -> (part, l, o, c) -> d.add(t.name() + " " + t.texture().getPath().replaceAll(".*/|\\.png", "") + " " + part), 0);
        return d;
    }

    @Test
    void J21_rendererSkinsAndGlow() {
        EntityRenderer r = loader.renderers.get(BRIGADIER.get()).create(new EntityRendererProvider.Context());
        CompoundTag creator = new CompoundTag();
        creator.putInt("BrigadierRank", 5);
        creator.putBoolean("CreatorSkin", true);
        // On a rank 3 brigadier, the third drawn part is the body with the rank 3 texture.
        assertEquals("entity_cutout hunter_brigadier_rank_3 body", render(r, rank(3, 0)).get(2));
        // The creator skin applies to every drawn part.
        assertTrue(render(r, load(creator, 2)).stream().allMatch(s -> s.contains("creator")));
        List<String> six = render(r, rankSix(player(0, 64, 0)));
        assertEquals("entity_cutout hunter_brigadier_rank_6 head", six.get(0));
        // At rank six, parts 7 and 8 are the ultra coat's glowing layer on the head and hat, and
        // 17 parts are drawn in total.
        assertEquals(List.of("eyes ultra_hunter_coat_layer_1_glow head", "eyes ultra_hunter_coat_layer_1_glow hat"), six.subList(7, 9));
        assertEquals(17, six.size());
        AbstractClientPlayer alex = new AbstractClientPlayer(level, "Alex") {};
        alex.setItemSlot(EquipmentSlot.LEGS, new ItemStack(UltraHunterGear.ULTRA_LEGS.get()));
        // A slim-model player wearing ultra leggings gets the layer-2 glow on the body and both
        // legs, as parts 7 to 9.
        assertEquals(List.of("eyes ultra_hunter_coat_layer_2_glow body", "eyes ultra_hunter_coat_layer_2_glow right_leg", "eyes ultra_hunter_coat_layer_2_glow left_leg"),
                render(loader.skins.get(PlayerSkin.Model.SLIM), alex).subList(7, 10));
    }
}
