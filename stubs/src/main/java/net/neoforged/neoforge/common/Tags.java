// Stand-in for net.neoforged.neoforge.common.Tags.
package net.neoforged.neoforge.common;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class Tags {
    public static class Items {
        /**
         * Null here, while NeoForge defines a tag key.
         */
        public static final TagKey<Item> INGOTS_NETHERITE = null;
    }
}
