// Stand-in for net.minecraft.world.item.AxeItem: stripping goes through NeoForge's tool-modification event.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class AxeItem extends Item {
    public AxeItem(Item.Properties properties) { super(properties); }
    @Override
    public InteractionResult useOn(Player player, InteractionHand hand, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        BlockEvent.BlockToolModificationEvent event = NeoForge.EVENT_BUS.post(new BlockEvent.BlockToolModificationEvent(state, ItemAbilities.AXE_STRIP));
        if (event.isCanceled() || event.getFinalState() == state) return InteractionResult.PASS;
        // Minecraft's axe also plays a sound, damages the item and returns sidedSuccess; here only
        // the block changes.
        player.level().setBlock(pos, event.getFinalState(), 11);
        return InteractionResult.SUCCESS;
    }
}
