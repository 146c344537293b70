// Stand-in for de.teamlapen.vampirism.items.crossbow.TechCrossbowItem.
package de.teamlapen.vampirism.items.crossbow;

import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.entity.ThrowableItemEntity;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;
import java.util.*;

public class TechCrossbowItem extends VampirismCrossbowItem {
    public TechCrossbowItem(Item.Properties properties) { super(properties); }
    public void performShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, float velocity, float inaccuracy, LivingEntity target) {
        List<ItemStack> charged = new ArrayList<>(weapon.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY).getItems());
        if (level.isClientSide() || charged.isEmpty()) return;
        ThrowableItemEntity bolt = ModEntities.THROWABLE_ITEM.get().create(level);
        bolt.setItem(charged.remove(0));
        weapon.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(charged));
        double dx = target.getX() - shooter.getX(), dy = target.getY() - shooter.getY(), dz = target.getZ() - shooter.getZ();
        double scale = velocity / Math.max(1e-4, Math.sqrt(dx * dx + dy * dy + dz * dz));
        double spread = inaccuracy * 0.0075;
        RandomSource r = shooter.getRandom();
        bolt.moveTo(shooter.getX(), shooter.getY() + 1.5, shooter.getZ(), shooter.getYRot(), 0);
        bolt.setDeltaMovement(dx * scale + (r.nextFloat() - 0.5) * spread, dy * scale + (r.nextFloat() - 0.5) * spread, dz * scale + (r.nextFloat() - 0.5) * spread);
        level.addFreshEntity(bolt);
    }
}
