package co.ralsaren.items;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The flag is the enchantment glint, as ANCIENT_LEAF and the ultra items set theirs. */
public class ProgressionItem extends Item {
    private final boolean foil;

    public ProgressionItem(Item.Properties properties, boolean foil) {
        super(properties);
        this.foil = foil;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return foil || super.isFoil(stack);
    }
}
