// Stand-in for de.teamlapen.vampirism.entity.VampirismEntity.
package de.teamlapen.vampirism.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class VampirismEntity extends PathfinderMob {
    protected VampirismEntity(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
    public void tick() {
        super.tick();
        checkImobConversion();
    }
    protected void checkImobConversion() {
        if (level().isClientSide() || !isAlive()) return;
        EntityType<?> type = getIMobTypeOpt(true);
        if (type == null || type == getType()) return;
        Entity other = type.create(level());
        if (other == null) return;
        other.load(saveWithoutId(new CompoundTag()));
        other.moveTo(getX(), getY(), getZ(), getYRot(), getXRot());
        discard();
        level().addFreshEntity(other);
    }
    /**
     * Returns its own type here, so conversion happens only where a subclass overrides this,
     * unlike Vampirism, which chooses between variants.
     */
    protected EntityType<?> getIMobTypeOpt(boolean advanced) { return getType(); }
}
