// Stand-in for de.teamlapen.vampirism.items.HolyWaterBottleItem.
package de.teamlapen.vampirism.items;

import de.teamlapen.vampirism.api.items.IItemWithTier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import java.util.*;

public class HolyWaterBottleItem extends Item implements IItemWithTier {
    private final IItemWithTier.TIER tier;
    public HolyWaterBottleItem(IItemWithTier.TIER tier) {
        super(new Item.Properties());
        this.tier = tier;
    }
    public IItemWithTier.TIER getVampirismTier() { return tier; }
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) { addTierInformation(tooltip); }
}
