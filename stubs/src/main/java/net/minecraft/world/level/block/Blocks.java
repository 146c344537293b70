// Stand-in for net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

public class Blocks {
    public static final Block AIR = new Block(Properties.of().noCollission());
    public static final Block WATER = new Block(Properties.of().liquid());
    public static final Block STONE = new Block(Properties.of());
    public static final Block SPRUCE_LOG = new RotatedPillarBlock(Properties.of());
    public static final Block SPRUCE_WOOD = new RotatedPillarBlock(Properties.of());
    public static final Block STRIPPED_SPRUCE_LOG = new RotatedPillarBlock(Properties.of());
    public static final Block STRIPPED_SPRUCE_WOOD = new RotatedPillarBlock(Properties.of());
    public static final Block SPRUCE_PLANKS = new Block(Properties.of());
    public static final Block SPRUCE_LEAVES = new LeavesBlock(Properties.of());
    public static final Block SPRUCE_STAIRS = new StairBlock(SPRUCE_PLANKS.defaultBlockState(), Properties.of());
    public static final Block SPRUCE_SLAB = new SlabBlock(Properties.of());
    public static final Block SPRUCE_FENCE = new FenceBlock(Properties.of());
    public static final Block SPRUCE_FENCE_GATE = new FenceGateBlock(WoodType.SPRUCE, Properties.of());
    public static final Block SPRUCE_DOOR = new DoorBlock(BlockSetType.SPRUCE, Properties.of());
    public static final Block SPRUCE_TRAPDOOR = new TrapDoorBlock(BlockSetType.SPRUCE, Properties.of());
    public static final Block SPRUCE_BUTTON = new ButtonBlock(BlockSetType.SPRUCE, 30, Properties.of().noCollission());
    public static final Block SPRUCE_PRESSURE_PLATE = new PressurePlateBlock(BlockSetType.SPRUCE, Properties.of().noCollission());
    public static final Block DARK_OAK_PLANKS = new Block(Properties.of());
    public static final Block COBBLESTONE = new Block(Properties.of());
    public static final Block ICE = new Block(Properties.of());
    /**
     * No flammability entries are set here, unlike the game, which fills its fire block at
     * bootstrap.
     */
    public static final Block FIRE = new FireBlock(Properties.of().noCollission());
}
