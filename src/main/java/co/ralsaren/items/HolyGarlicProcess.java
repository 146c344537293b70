/*
 * Turns one ultra holy water into holy garlic after a player keeps holding it at garlic spruce
 * leaves for 100 ticks. onRightClick starts the process by storing an end tick and the leaves
 * position in the player's persistent data. onEntityTickEvent checks each server player tick and
 * either keeps waiting, completes the process, or abandons it. Both keys are written together and
 * removed together, so the presence of UNTIL means a process is running.
 */
package co.ralsaren.items;

import co.ralsaren.hunterpatrols.HunterForestBlocks;
import co.ralsaren.hunterpatrols.UltraHunterEquipment;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/** Ultra holy water held at garlic spruce leaves (the otherwise unread GARLIC_SPRUCE_LEAVES) for 100 ticks becomes holy garlic. */
public final class HolyGarlicProcess {
    private static final String UNTIL = "vco_holy_garlic_until";
    private static final String LEAVES = "vco_holy_garlic_leaves";

    private HolyGarlicProcess() {}

    /** Cancelled on both sides so the bottle is not used; only the server starts the timer. */
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        // Only main-hand clicks count; the item and block check runs on both sides so the client
        // also cancels the click.
        if (event.getHand() != InteractionHand.MAIN_HAND || !ready(event.getLevel(), event.getPos(), event.getEntity().getMainHandItem())) return;
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // A click while a process is already running does not restart the timer or move the leaves
        // position.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.getPersistentData().contains(UNTIL)) return;
        // For example, a click at game time 1000 completes on the first tick at or after 1100.
        player.getPersistentData().putLong(UNTIL, player.level().getGameTime() + 100);
        // asLong packs the position into a long, which BlockPos.of unpacks on each tick.
        player.getPersistentData().putLong(LEAVES, event.getPos().asLong());
        player.serverLevel().sendParticles(ParticleTypes.ENCHANT, event.getPos().getX() + 0.5D, event.getPos().getY() + 0.5D,
                event.getPos().getZ() + 0.5D, 16, 0.3D, 0.3D, 0.3D, 0.1D);
    }

    /** Moving over 3 blocks away or letting go of the bottle ends the process without a result. */
    public static void onEntityTickEvent(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !player.getPersistentData().contains(UNTIL)) return;
        CompoundTag data = player.getPersistentData();
        BlockPos leaves = BlockPos.of(data.getLong(LEAVES));
        // The distance is measured to the block's center and must be under 3. Breaking the leaves
        // or changing the held item ends the process on the next tick.
        if (leaves.closerToCenterThan(player.position(), 3.0D) && ready(player.level(), leaves, player.getMainHandItem())) {
            // Returning here while still waiting leaves both keys in place.
            if (player.level().getGameTime() < data.getLong(UNTIL)) return;
            // One item is taken from the held stack, and the garlic is dropped at the player's
            // position instead of being put into the inventory.
            player.getMainHandItem().shrink(1);
            player.spawnAtLocation(new ItemStack(VcoLevelSixItems.HOLY_GARLIC));
            player.level().playSound(null, leaves, SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        // This cleanup runs both after a completed process and after an abandoned one.
        data.remove(UNTIL);
        data.remove(LEAVES);
    }

    private static boolean ready(Level level, BlockPos leaves, ItemStack held) {
        // The leaves must still be in place and the main hand must hold ultra holy water.
        return held.is(UltraHunterEquipment.ULTRA_HOLY_WATER.get()) && level.getBlockState(leaves).is(HunterForestBlocks.GARLIC_SPRUCE_LEAVES);
    }
}
