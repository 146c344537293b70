// Stand-in for de.teamlapen.vampirism.items.CrucifixItem.
package de.teamlapen.vampirism.items;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.api.items.IItemWithTier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import java.util.*;

public class CrucifixItem extends Item implements IItemWithTier {
    private final IItemWithTier.TIER tier;
    public CrucifixItem(IItemWithTier.TIER tier) {
        super(new Item.Properties().stacksTo(1));
        this.tier = tier;
    }
    public void addFactionToolTips(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag, Player player) {
        tooltip.add(Component.translatable("text.vampirism.crucifix.range", getRange(stack)));
        tooltip.add(Component.translatable("text.vampirism.crucifix.cooldown", getCooldown(stack) / 20));
        tooltip.add(Component.translatable("text.vampirism.faction_only", VReference.HUNTER_FACTION.getNamePlural()));
    }
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        addTierInformation(tooltip);
        addFactionToolTips(stack, context, tooltip, flag, null);
    }
    public IItemWithTier.TIER getVampirismTier() { return tier; }
    protected int getCooldown(ItemStack stack) { return 160 - 40 * tier.ordinal(); }
    protected int getRange(ItemStack stack) { return 6 + 2 * tier.ordinal(); }
}
