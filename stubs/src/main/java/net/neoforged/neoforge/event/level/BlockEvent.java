// Stand-in for net.neoforged.neoforge.event.level.BlockEvent.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.ItemAbility;
import java.util.*;
import java.util.function.*;

public abstract class BlockEvent extends Event {
    public BlockState getState() { return null; }
    public static class BlockToolModificationEvent extends BlockEvent implements ICancellableEvent {
        public ItemAbility getItemAbility() { return null; }
        public void setFinalState(BlockState state) {}
    }
}
