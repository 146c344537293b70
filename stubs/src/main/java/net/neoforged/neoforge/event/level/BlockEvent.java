// Stand-in for net.neoforged.neoforge.event.level.BlockEvent.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.ItemAbility;

/**
 * Unlike NeoForge's BlockEvent, which also carries level and position, this stub keeps only the
 * state.
 */
public abstract class BlockEvent extends Event {
    private final BlockState state;
    protected BlockEvent(BlockState state) { this.state = state; }
    public BlockState getState() { return state; }
    public static class BlockToolModificationEvent extends BlockEvent implements ICancellableEvent {
        private final ItemAbility ability;
        private BlockState finalState;
        public BlockToolModificationEvent(BlockState state, ItemAbility ability) { super(state); this.ability = ability; finalState = state; }
        public ItemAbility getItemAbility() { return ability; }
        public void setFinalState(BlockState state) { finalState = state; }
        public BlockState getFinalState() { return finalState; }
    }
}
