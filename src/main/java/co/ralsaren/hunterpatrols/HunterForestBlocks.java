/*
 * Builds two matching sets of spruce-based wood blocks, registers a block item for each, sorts
 * them into creative tabs, sets how fire spreads on them and turns logs and wood into their
 * stripped forms under an axe. All of this is driven by the name-keyed BLOCKS map. register fills
 * the map during block registration, and item registration, creative, commonSetup and strip read
 * it afterwards, so block registration must run first. None of the handlers here is annotated, so
 * the caller must subscribe each one to the matching bus.
 */
package co.ralsaren.hunterpatrols;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Blocks of the Hunter Forest's two spruce families, with their items, creative tab entries, flammability and axe
 * stripping. */
public final class HunterForestBlocks {
    /**
     * Keys are registry paths such as blue_spruce_log. LinkedHashMap keeps insertion order, so
     * items and creative tab entries follow the order in which blocks were added, one family after
     * the other.
     */
    private static final Map<String, Block> BLOCKS = new LinkedHashMap<>();
    /**
     * Both leaf fields are assigned during block registration and are null until then.
     */
    public static Block BLUE_SPRUCE_LEAVES;
    public static Block GARLIC_SPRUCE_LEAVES;

    private HunterForestBlocks() {}

    public static void register(RegisterEvent event) {
        if (event.getRegistryKey() == Registries.BLOCK) {
            event.register(Registries.BLOCK, helper -> {
                // Each family gets the same 14 blocks, 28 in all, and each block copies the
                // properties of its vanilla spruce counterpart.
                for (String family : new String[]{"blue_spruce", "garlic_spruce"}) {
                    add(helper, family + "_log", new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_LOG)));
                    add(helper, family + "_wood", new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_WOOD)));
                    add(helper, "stripped_" + family + "_log",
                            new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_SPRUCE_LOG)));
                    add(helper, "stripped_" + family + "_wood",
                            new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_SPRUCE_WOOD)));
                    // The planks are kept in a variable because the stairs use their default state
                    // as the base state.
                    Block planks = add(helper, family + "_planks", new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_PLANKS)));
                    Block leaves = add(helper, family + "_leaves",
                            new LeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_LEAVES)));
                    if (family.equals("blue_spruce")) {
                        BLUE_SPRUCE_LEAVES = leaves;
                    } else {
                        GARLIC_SPRUCE_LEAVES = leaves;
                    }
                    add(helper, family + "_stairs", new StairBlock(planks.defaultBlockState(),
                            BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_STAIRS)));
                    add(helper, family + "_slab", new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_SLAB)));
                    add(helper, family + "_fence", new FenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_FENCE)));
                    add(helper, family + "_fence_gate",
                            new FenceGateBlock(WoodType.SPRUCE, BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_FENCE_GATE)));
                    add(helper, family + "_door", new DoorBlock(BlockSetType.SPRUCE, BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_DOOR)));
                    add(helper, family + "_trapdoor",
                            new TrapDoorBlock(BlockSetType.SPRUCE, BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_TRAPDOOR)));
                    // 30 is the number of ticks the button stays pressed.
                    add(helper, family + "_button",
                            new ButtonBlock(BlockSetType.SPRUCE, 30, BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_BUTTON)));
                    add(helper, family + "_pressure_plate",
                            new PressurePlateBlock(BlockSetType.SPRUCE, BlockBehaviour.Properties.ofFullCopy(Blocks.SPRUCE_PRESSURE_PLATE)));
                }
            });
        } else if (event.getRegistryKey() == Registries.ITEM) {
            // Doors get a DoubleHighBlockItem so that placing one sets both halves, and every
            // other block gets a plain BlockItem with the same id. If BLOCKS has not been filled
            // by block registration, no items are registered.
            event.register(Registries.ITEM, helper -> BLOCKS.forEach((name, block) ->
                    helper.register(id(name), name.endsWith("_door")
                            ? new DoubleHighBlockItem(block, new Item.Properties())
                            : new BlockItem(block, new Item.Properties()))));
        }
    }

    private static Block add(RegisterEvent.RegisterHelper<Block> helper, String name, Block block) {
        // The block is recorded for items, tabs, flammability and stripping before it is
        // registered under the mod namespace.
        BLOCKS.put(name, block);
        helper.register(id(name), block);
        return block;
    }

    public static void creative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS || event.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS) {
            boolean natural = event.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS;
            BLOCKS.forEach((name, block) -> {
                // Leaves go only to Natural Blocks and everything else only to Building Blocks,
                // because the suffix test must equal the tab flag.
                if (name.endsWith("_leaves") == natural) {
                    event.accept(block);
                }
            });
        }
    }

    public static void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers this to the main thread, because the common setup event itself runs
        // in parallel with other mods.
        event.enqueueWork(() -> {
            FireBlock fire = (FireBlock) Blocks.FIRE;
            BLOCKS.forEach((name, block) -> {
                if (name.endsWith("_leaves")) {
                    // The arguments are encouragement then flammability. Leaves catch fire and
                    // burn fastest, logs and wood slowest, and the rest fall in between.
                    fire.setFlammable(block, 30, 60);
                } else if (name.endsWith("_log") || name.endsWith("_wood")) {
                    fire.setFlammable(block, 5, 5);
                } else {
                    fire.setFlammable(block, 5, 20);
                }
            });
        });
    }

    public static void strip(BlockEvent.BlockToolModificationEvent event) {
        // Any other tool action, such as hoe tilling or shovel flattening, passes through
        // unchanged.
        if (event.getItemAbility() != ItemAbilities.AXE_STRIP) {
            return;
        }
        BlockState state = event.getState();
        for (String family : new String[]{"blue_spruce", "garlic_spruce"}) {
            for (String suffix : new String[]{"_log", "_wood"}) {
                // Only the four unstripped blocks are tested, so stripped variants never match and
                // an axe does nothing more to them here.
                if (state.is(BLOCKS.get(family + suffix))) {
                    // The log's axis is carried over, so a sideways log stays sideways once it is
                    // stripped.
                    event.setFinalState(BLOCKS.get("stripped_" + family + suffix).defaultBlockState()
                            .setValue(BlockStateProperties.AXIS, state.getValue(BlockStateProperties.AXIS)));
                    return;
                }
            }
        }
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", path);
    }
}
