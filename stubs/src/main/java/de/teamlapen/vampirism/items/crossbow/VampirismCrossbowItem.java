// Stand-in for de.teamlapen.vampirism.items.crossbow.VampirismCrossbowItem.
package de.teamlapen.vampirism.items.crossbow;

import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;

public class VampirismCrossbowItem extends CrossbowItem {
    public VampirismCrossbowItem(Item.Properties properties) { super(properties); }
}
