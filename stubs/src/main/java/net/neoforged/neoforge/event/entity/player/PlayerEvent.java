// Stand-in for net.neoforged.neoforge.event.entity.player.PlayerEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
    protected PlayerEvent(Player player) { super(player); }
    public Player getEntity() { return (Player) super.getEntity(); }
    public static class BreakSpeed extends PlayerEvent implements ICancellableEvent {
        private float newSpeed;
        /**
         * Ignores state and pos, which NeoForge keeps for getState and getPosition.
         */
        public BreakSpeed(Player player, BlockState state, float speed, BlockPos pos) {
            super(player);
            newSpeed = speed;
        }
        public float getNewSpeed() { return newSpeed; }
        public void setNewSpeed(float speed) { newSpeed = speed; }
    }
}
