// Stand-in for de.teamlapen.vampirism.entity.ThrowableItemEntity.
package de.teamlapen.vampirism.entity;

import de.teamlapen.vampirism.items.HolyWaterSplashBottleItem;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import java.util.*;

public class ThrowableItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    public ThrowableItemEntity(EntityType<? extends ThrowableItemEntity> type, Level level) { super(type, level); }
    public void setItem(ItemStack item) { this.item = item; }
    public void tick() {
        super.tick();
        if (level().isClientSide()) return;
        Vec3 v = getDeltaMovement();
        setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
        setDeltaMovement(v.x, v.y - 0.05, v.z);
        // Hits are found by bounding-box overlap or a solid block at the entity's position, which
        // is simpler than the projectile hit detection Vampirism uses.
        List<LivingEntity> hit = level().getEntitiesOfClass(LivingEntity.class, getBoundingBox());
        if (hit.isEmpty() && !level().getBlockState(blockPosition()).isSolid()) return;
        if (item.getItem() instanceof HolyWaterSplashBottleItem bottle) bottle.onImpact(this, item, new HitResult() {}, false);
        else for (LivingEntity e : hit) e.hurt(new DamageSource(), 4);
        discard();
    }
}
