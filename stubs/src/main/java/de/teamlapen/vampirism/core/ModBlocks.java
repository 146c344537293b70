// Stand-in for de.teamlapen.vampirism.core.ModBlocks.
package de.teamlapen.vampirism.core;

import de.teamlapen.vampirism.blocks.TotemTopBlock;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "vampirism");
    public static final DeferredHolder<Block, TotemTopBlock> TOTEM_TOP = BLOCKS.register("totem_top", () -> new TotemTopBlock(BlockBehaviour.Properties.of()));
}
