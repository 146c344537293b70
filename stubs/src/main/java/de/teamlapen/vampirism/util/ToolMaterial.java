// Stand-in for de.teamlapen.vampirism.util.ToolMaterial.
package de.teamlapen.vampirism.util;

import de.teamlapen.vampirism.api.items.IItemWithTier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import java.util.function.*;

public class ToolMaterial {
    public static class Tiered {
        public final IItemWithTier.TIER tier;
        public Tiered(IItemWithTier.TIER tier, TagKey<Block> incorrectBlocks, int uses, float speed, float attackDamageBonus, int enchantmentValue, Supplier<Ingredient> repairIngredient) {
            // Only the tier is kept in this stub, while the mod's class also stores the other
            // values.
            this.tier = tier;
        }
    }
}
