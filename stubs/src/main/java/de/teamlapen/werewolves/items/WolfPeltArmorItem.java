// Stand-in for de.teamlapen.werewolves.items.WolfPeltArmorItem.
package de.teamlapen.werewolves.items;

import de.teamlapen.vampirism.api.items.IItemWithTier;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import java.util.*;

public class WolfPeltArmorItem extends ArmorItem implements IItemWithTier {
    private final IItemWithTier.TIER tier;
    public WolfPeltArmorItem(Holder<ArmorMaterial> material, ArmorItem.Type type, IItemWithTier.TIER tier) {
        super(material, type, new Item.Properties().stacksTo(1));
        this.tier = tier;
    }
    public IItemWithTier.TIER getVampirismTier() { return tier; }
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) { addTierInformation(tooltip); }
}
