// Stand-in for de.teamlapen.vampirism.items.HunterIntelItem.
package de.teamlapen.vampirism.items;

import net.minecraft.world.item.Item;

public class HunterIntelItem extends Item {
    /**
     * The level argument is ignored in this stub, unlike the mod's class, which keeps it.
     */
    public HunterIntelItem(int level) { super(new Item.Properties().stacksTo(1)); }
}
