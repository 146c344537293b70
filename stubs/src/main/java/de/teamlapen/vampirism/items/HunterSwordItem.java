// Stand-in for de.teamlapen.vampirism.items.HunterSwordItem.
package de.teamlapen.vampirism.items;

import de.teamlapen.vampirism.util.ToolMaterial;
import net.minecraft.world.item.Item;

public class HunterSwordItem extends Item {
    public HunterSwordItem(ToolMaterial.Tiered material, int attackDamage, float attackSpeed, Item.Properties properties) {
        // Material, damage and speed are ignored in this stub, while the mod's sword applies them.
        super(properties);
    }
}
