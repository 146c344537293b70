/*
 * Tests site residents, terrain sites and lycanthropy. An armor stand tagged SiteResidents.PREFIX
 * plus a kind marks a site, and ticking turns it into resident mobs, with optional layout,
 * spawn-offset and fixed-height tags. Terrain site placement, the terrain survey's rejection
 * reasons and SiteTerrainProcessor's foundation columns are checked with a controllable generator
 * surface. Other tests cover the villager-to-werewolf-and-back cycle, holy garlic from garlic
 * spruce leaves feeding the tier-six totem upgrade, and the next generation armor advancement.
 */
package co.ralsaren;

import static org.junit.jupiter.api.Assertions.*;

import co.ralsaren.hunterpatrols.*;
import co.ralsaren.items.VcoLevelSixItems;
import co.ralsaren.lycan.LycanthropeVillager;
import co.ralsaren.sites.*;
import co.ralsaren.totem.*;
import co.ralsaren.warfare.WarfareFactions;
import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.blockentity.TotemBlockEntity;
import de.teamlapen.vampirism.core.*;
import de.teamlapen.vampirism.entity.converted.ConvertedVillagerEntity;
import de.teamlapen.vampirism.entity.factions.FactionPlayerHandler;
import de.teamlapen.werewolves.api.WReference;
import de.teamlapen.werewolves.entities.werewolf.BasicWerewolfEntity;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class SiteLycanTest extends ModTest {
    static final EntityType<ArmorStand> STAND = EntityType.Builder.<ArmorStand>of(ArmorStand::new, MobCategory.MISC).build("armor_stand");
    /**
     * All entity queries use this one box, so every entity the tests spawn must fall within x and
     * z -64 to 64.
     */
    static final AABB AREA = new AABB(-64, -64, -64, 64, 200, 64);

    /**
     * The stand sits at the block centre (0.5, 64, 0.5) and its yaw sets the site orientation;
     * extra tags carry layout or spawn options.
     */
    ArmorStand site(String kind, float yaw, String... tags) {
        ArmorStand site = STAND.create(level);
        site.moveTo(0.5, 64, 0.5, yaw, 0);
        site.addTag(SiteResidents.PREFIX + kind);
        for (String t : tags) site.addTag(t);
        level.addFreshEntity(site);
        return site;
    }

    <T extends Entity> List<T> all(Class<T> type) {
        return level.getEntitiesOfClass(type, AREA);
    }

    List<Mob> residents() {
        // Residents are identified by the RESIDENT flag in the faction tag, not by entity type.
        return all(Mob.class).stream().filter(m -> WarfareFactions.tag(m).getBoolean(SiteResidents.RESIDENT)).toList();
    }

    Mob at(int x, int z) {
        // Matches by block x and z only and returns null when no resident stands there.
        return residents().stream().filter(m -> m.blockPosition().getX() == x && m.blockPosition().getZ() == z).findFirst().orElse(null);
    }

    @Test
    void J37_siteResidents() {
        BlockPos flag = new BlockPos(0, 64, -10);
        level.setBlock(flag, Block.byItem(Items.WHITE_BANNER).defaultBlockState(), 3);
        ArmorStand site = site("hunter_lodge", 0);
        tick(20);
        assertTrue(site.isRemoved());
        assertEquals(3, residents().size());
        Mob leader = at(0, 0), escort = at(-7, -7);
        assertTrue(WarfareFactions.leader(leader));
        assertFalse(leader.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertNotNull(((BannerBlockEntity) level.getBlockEntity(flag)).baseColor);
        escort.setPos(30.5, 64, 0.5);
        tick(20);
        assertEquals(new BlockPos(0, 64, 0), escort.getNavigation().getTargetPos());
    }

    @Test
    void siteLayout() {
        ChunkGenerator g = level.getChunkSource().getGenerator();
        g.surface = (x, z) -> x == 3 ? 67 : 100;
        level.setBlock(new BlockPos(3, 64, -10), Blocks.STONE.defaultBlockState(), 3);
        ArmorStand fort = site("hunter_fortress", 90, "vco_layout:3");
        tick(20);
        assertFalse(fort.isRemoved());
        assertEquals(1, residents().size());
        level.setBlock(new BlockPos(3, 64, -10), Blocks.AIR.defaultBlockState(), 3);
        tick(20);
        assertEquals(10, residents().size());
        Mob leader = at(-10, 0), guard = at(0, 0);
        assertTrue(WarfareFactions.leader(leader));
        guard.setPos(5.5, 64, 0.5);
        leader.setPos(-9.5, 64, 0.5);
        leader.getNavigation().moveTo(guard, 1);
        tick(10);
        assertEquals(new BlockPos(0, 64, 0), guard.getNavigation().getTargetPos());
        assertNull(leader.getNavigation().getTargetPos());
        site("hunter_camp", 0, "vco_spawn_0:3,0,0", "vco_spawn_1:0,1,0");
        site("hunter_camp", 0, "vco_spawn_0:3,2,5", "vco_fixed_height");
        tick(20);
        assertEquals(67, at(3, 0).getY());
        assertEquals(73, at(0, 0).getY());
        assertEquals(66, at(3, 5).getY());
    }

    TerrainSiteStructure structure(String pool, boolean fortress) {
        // The structure is decoded from the registered terrain_site type's codec with a start pool
        // and a fortress flag.
        return (TerrainSiteStructure) BuiltInRegistries.registry(Registries.STRUCTURE_TYPE).get(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "terrain_site"))
                .codec().decode(Map.of("start_pool", "vco_hunter_patrols:" + pool, "fortress", fortress));
    }

    Structure.GenerationContext context(int x) {
        // The context uses seed 1 and chunk (x, 0), with a biome predicate that accepts every
        // biome.
        return new Structure.GenerationContext(level.registryAccess(), level.getChunkSource().getGenerator(), new BiomeSource(level.defaultBiome),
                level.getChunkSource().randomState(), new StructureTemplateManager(), 1, new ChunkPos(x, 0), level, b -> true);
    }

    BlockPos place(TerrainSiteStructure site, int chunk) {
        // Returns null when the structure finds no generation point.
        return site.findGenerationPoint(context(chunk)).map(Structure.GenerationStub::position).orElse(null);
    }

    @Test
    void J38_terrainSites() {
        ChunkGenerator g = level.getChunkSource().getGenerator();
        g.surface = (x, z) -> x >= 0 && x < 16 && z >= 0 && z < 16 ? 64 : 60;
        assertEquals(new BlockPos(32, 57, 0), place(structure("hunter_fortress", true), 0));
        assertEquals(new BlockPos(0, 63, 0), place(structure("hunter_camp", false), 0));
        assertEquals(new BlockPos(48, 59, 0), place(structure("hunter_lodge", false), 1));
        g.surface = (x, z) -> x == 0 ? 67 : 64;
        CompoundTag marks = new CompoundTag();
        marks.putIntArray("vco_anchor", new int[3]);
        marks.putBoolean("vco_foundation", true);
        level.setBlock(new BlockPos(2, 62, 3), Blocks.STONE.defaultBlockState(), 3);
        var planks = Blocks.SPRUCE_PLANKS.defaultBlockState();
        BlockPos o = new BlockPos(0, 64, 0);
        var out = SiteTerrainProcessor.INSTANCE.finalizeProcessing(level, o, o, List.of(),
                List.of(new StructureTemplate.StructureBlockInfo(new BlockPos(2, 64, 3), planks, marks)), new StructurePlaceSettings());
        var log = Blocks.STRIPPED_SPRUCE_LOG.defaultBlockState();
        assertEquals(List.of(66, 65, 64, 63), out.stream().map(b -> b.pos().getY()).toList());
        assertEquals(List.of(planks, log, log, log), out.stream().map(b -> b.state()).toList());
        assertNull(out.getFirst().nbt());
    }

    String survey(int spread) {
        // Surveys a 16x16 footprint at y 64 against the given maximum height spread and returns
        // only the verdict text.
        return TerrainSiteStructure.survey(context(0), new BoundingBox(0, 64, 0, 15, 64, 15), spread).reason();
    }

    @Test
    void terrainSurveyRejections() {
        ChunkGenerator g = level.getChunkSource().getGenerator();
        g.surface = (x, z) -> x < 8 ? 64 : 69;
        assertEquals(List.of("height spread", "abrupt slope"), List.of(survey(4), survey(6)));
        g.surface = (x, z) -> 64 + x / 4;
        assertEquals(List.of("accepted", "height spread"), List.of(survey(4), survey(2)));
        List<String> r = new ArrayList<>();
        for (Block b : new Block[]{Blocks.WATER, Blocks.ICE, Blocks.SPRUCE_BUTTON}) {
            g.fill = b.defaultBlockState();
            r.add(survey(4));
        }
        assertEquals(List.of("water/ice", "water/ice", "unsupported surface"), r);
    }

    LycanthropeVillager lycan() {
        // Infection with lupus sanguinem replaces the villager on exactly the 1201st tick: it is
        // still present after 1200.
        Villager v = spawn(EntityType.VILLAGER, 0, 64, 0);
        v.addEffect(new MobEffectInstance(de.teamlapen.werewolves.core.ModEffects.LUPUS_SANGUINEM, 99999, 0, false, true));
        tick(1200);
        assertFalse(v.isRemoved());
        tick(1);
        assertTrue(v.isRemoved());
        return all(LycanthropeVillager.class).getFirst();
    }

    BasicWerewolfEntity.Survivalist wolf() {
        List<BasicWerewolfEntity.Survivalist> w = all(BasicWerewolfEntity.Survivalist.class);
        return w.isEmpty() ? null : w.getFirst();
    }

    @Test
    void J41_lycanthropy() {
        LycanthropeVillager lycan = lycan();
        assertFalse(lycan.hasEffect(de.teamlapen.werewolves.core.ModEffects.LUPUS_SANGUINEM));
        ServerPlayer p = player(3, 64, 0);
        assertTrue(lycan.hurt(new DamageSource(p), 2));
        assertTrue(lycan.isRemoved());
        assertEquals(p, wolf().getTarget());
        p.getAbilities().instabuild = true;
        tick(1200);
        LycanthropeVillager back = all(LycanthropeVillager.class).getFirst();
        assertNull(wolf());
        assertTrue(back.transformationUsed());
        back.hurt(new DamageSource(p), 2);
        assertNull(wolf());
        BlockPos t = new BlockPos(0, 64, 5);
        level.setBlock(t, ModBlocks.TOTEM_TOP.get().defaultBlockState(), 3);
        TotemBlockEntity totem = (TotemBlockEntity) level.getBlockEntity(t);
        totem.setControllingFaction(WReference.WEREWOLF_FACTION);
        ConvertedVillagerEntity converted = spawn(ModEntities.VILLAGER_CONVERTED.get(), 2, 64, 2);
        totem.initiateCapture(VReference.HUNTER_FACTION, 0);
        totem.completeCapture(true, true);
        assertTrue(back.isRemoved() && converted.isRemoved());
        List<Villager> plain = all(Villager.class);
        assertEquals(2, plain.size());
        assertTrue(plain.stream().allMatch(v -> v.getType() == EntityType.VILLAGER && !WarfareFactions.tag(v).contains("vco_capture_restored_lycan")));
    }

    @Test
    void lycanReturnTimer() {
        ServerPlayer p = player(3, 64, 0);
        lycan().hurt(new DamageSource(p), 2);
        var wolf = wolf();
        p.discard();
        tick(1000);
        wolf.setTarget(p = player(30, 64, 0));
        tick(1);
        p.discard();
        wolf.setTarget(player(100, 64, 0));
        tick(1199);
        assertSame(wolf, wolf());
        tick(1);
        assertNull(wolf());
        assertEquals(1, all(LycanthropeVillager.class).size());
    }

    @Test
    void J42_holyGarlic() {
        // Ultra holy water used on garlic spruce leaves drops holy garlic after exactly 100 ticks.
        // A second use followed by moving the player 4 blocks away produces no second drop, and of
        // the two holy waters one remains.
        BlockPos leaves = new BlockPos(1, 64, 0), t = new BlockPos(0, 64, 4);
        level.setBlock(leaves, HunterForestBlocks.GARLIC_SPRUCE_LEAVES.defaultBlockState(), 3);
        ServerPlayer p = player(0, 64, 0);
        p.getInventory().setItem(p.getInventory().selected, new ItemStack(UltraHunterEquipment.ULTRA_HOLY_WATER.get(), 2));
        p.useItemOn(leaves, InteractionHand.MAIN_HAND);
        tick(99);
        assertTrue(all(ItemEntity.class).isEmpty());
        tick(1);
        assertTrue(all(ItemEntity.class).getFirst().getItem().is(VcoLevelSixItems.HOLY_GARLIC));
        p.useItemOn(leaves, InteractionHand.MAIN_HAND);
        p.setPos(4.5, 64, 0.5);
        tick(100);
        assertEquals(1, all(ItemEntity.class).size());
        assertEquals(1, p.getMainHandItem().getCount());
        level.setBlock(t, ModBlocks.TOTEM_TOP.get().defaultBlockState(), 3);
        ((TotemBlockEntity) level.getBlockEntity(t)).setControllingFaction(VReference.HUNTER_FACTION);
        CompoundTag v = TotemStore.get(level).village(t.asLong());
        v.putInt("Tier", 5);
        FactionPlayerHandler.get(p).setFactionAndLevel(VReference.HUNTER_FACTION, 14);
        FactionPlayerHandler.get(p).setLordLevel(5, true);
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(UltraHunterGear.ULTRA_CHEST.get()));
        p.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(ModItems.CRUCIFIX_ULTIMATE.get()));
        // The five tier-six items are stocked at exactly their listed prices, so the only missing
        // ingredient is holy garlic.
        for (int i = 0; i < 5; i++) p.getInventory().add(new ItemStack(TotemSix.VI_ITEMS[i], TotemSix.VI_PRICE[i]));
        p.useItemOn(t, InteractionHand.MAIN_HAND);
        TotemMenu m = (TotemMenu) p.containerMenu;
        // Button 10 reports true without garlic yet leaves the tier at 5; with one garlic added
        // the tier reaches 6, and one garlic is left in the inventory afterwards.
        assertTrue(m.clickMenuButton(p, 10));
        assertEquals(5, v.getInt("Tier"));
        p.getInventory().add(new ItemStack(VcoLevelSixItems.HOLY_GARLIC));
        assertTrue(m.clickMenuButton(p, 10));
        assertEquals(6, v.getInt("Tier"));
        assertEquals(1, p.getInventory().countItem(VcoLevelSixItems.HOLY_GARLIC));
    }

    @Test
    void J43_nextGenerationArmor() {
        ServerPlayer p = player(0, 64, 0);
        var progress = p.getAdvancements().getOrStartProgress(server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", "next_generation_armor")));
        for (var i : List.of(UltraHunterGear.ULTRA_HEAD, UltraHunterGear.ULTRA_CHEST, UltraHunterGear.ULTRA_LEGS)) p.getInventory().add(new ItemStack(i.get()));
        FactionPlayerHandler.get(p).setFactionAndLevel(VReference.HUNTER_FACTION, 1);
        tick(40);
        assertFalse(progress.isDone());
        p.getInventory().add(new ItemStack(UltraHunterGear.ULTRA_FEET.get()));
        FactionPlayerHandler.get(p).setFactionAndLevel(WReference.WEREWOLF_FACTION, 1);
        tick(40);
        assertFalse(progress.isDone());
        FactionPlayerHandler.get(p).setFactionAndLevel(VReference.HUNTER_FACTION, 1);
        tick(40);
        assertTrue(progress.isDone());
    }
}
