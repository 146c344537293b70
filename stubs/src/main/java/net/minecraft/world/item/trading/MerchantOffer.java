// Stand-in for net.minecraft.world.item.trading.MerchantOffer.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost cost;
    private final ItemStack result;
    /**
     * This stub drops the uses, xp and price multiplier, and it never adjusts the cost as
     * Minecraft's offer does.
     */
    public MerchantOffer(ItemCost cost, ItemStack result, int maxUses, int xp, float priceMultiplier) { this.cost = cost; this.result = result; }
    public ItemStack getCostA() { return new ItemStack(cost.item(), cost.count()); }
    public ItemStack getResult() { return result; }
}
