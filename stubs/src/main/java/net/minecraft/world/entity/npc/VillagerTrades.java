// Stand-in for net.minecraft.world.entity.npc.VillagerTrades.
package net.minecraft.world.entity.npc;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;
import java.util.*;

public class VillagerTrades {
    /**
     * In this stub the map starts empty and holds lists, where the game's map is prefilled with
     * arrays.
     */
    public static final Map<VillagerProfession, Map<Integer, List<ItemListing>>> TRADES = new IdentityHashMap<>();
    public interface ItemListing {
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }
}
