// Stand-in for de.teamlapen.vampirism.items.HunterArmorItem.
package de.teamlapen.vampirism.items;

import de.teamlapen.vampirism.api.items.IItemWithTier;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import java.util.*;

public class HunterArmorItem extends ArmorItem implements IItemWithTier {
    private final IItemWithTier.TIER tier;
    public HunterArmorItem(Holder<ArmorMaterial> material, ArmorItem.Type type, Item.Properties properties) { this(material, type, IItemWithTier.TIER.NORMAL, properties); }
    public HunterArmorItem(Holder<ArmorMaterial> material, ArmorItem.Type type, IItemWithTier.TIER tier, Item.Properties properties) {
        super(material, type, properties);
        this.tier = tier;
    }
    public IItemWithTier.TIER getVampirismTier() { return tier; }
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) { addTierInformation(tooltip); }
}
