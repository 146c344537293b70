// Stand-in for net.neoforged.neoforge.event.village.VillagerTradesEvent.
package net.neoforged.neoforge.event.village;

import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.bus.api.Event;
import java.util.*;

public class VillagerTradesEvent extends Event {
    /**
     * A boxed Map here; NeoForge's getTrades returns an Int2ObjectMap.
     */
    private final Map<Integer, List<VillagerTrades.ItemListing>> trades;
    private final VillagerProfession type;

    public VillagerTradesEvent(Map<Integer, List<VillagerTrades.ItemListing>> trades, VillagerProfession type) {
        this.trades = trades;
        this.type = type;
    }

    public VillagerProfession getType() { return type; }
    public Map<Integer, List<VillagerTrades.ItemListing>> getTrades() { return trades; }
}
