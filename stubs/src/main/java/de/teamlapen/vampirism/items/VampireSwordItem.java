// Stand-in for de.teamlapen.vampirism.items.VampireSwordItem.
package de.teamlapen.vampirism.items;

import de.teamlapen.vampirism.api.items.IItemWithTier;
import de.teamlapen.vampirism.util.ToolMaterial;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import java.util.*;
import java.util.function.*;

public class VampireSwordItem extends Item {
    protected final VampireSwordMaterial material;
    public VampireSwordItem(VampireSwordItem.VampireSwordMaterial material, int attackDamage, Item.Properties properties) {
        super(properties);
        this.material = material;
    }
    protected float getChargeUsage() { return 2f; }
    protected float getChargingFactor(ItemStack stack) { return material.extra; }
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("text.vampirism.item_tier." + material.tier.name().toLowerCase()));
    }
    public static class VampireSwordMaterial extends ToolMaterial.Tiered {
        final float extra;
        public VampireSwordMaterial(IItemWithTier.TIER tier, TagKey<Block> incorrectBlocks, int uses, float speed, float attackDamageBonus, int enchantmentValue, Supplier<Ingredient> repairIngredient, float extra) {
            super(tier, incorrectBlocks, uses, speed, attackDamageBonus, enchantmentValue, repairIngredient);
            this.extra = extra;
        }
    }
}
