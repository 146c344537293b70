// Stand-in for de.teamlapen.vampirism.items.PureBloodItem.
package de.teamlapen.vampirism.items;

import net.minecraft.world.item.Item;

public class PureBloodItem extends Item {
    private final int level;
    public PureBloodItem(int level) {
        super(new Item.Properties());
        this.level = level;
    }
    public int getLevel() { return level; }
}
