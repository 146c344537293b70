/*
 * A villager subtype that stores a return time and a one-use transformation flag, both kept in its
 * save data. Damage from another living entity is first passed to Lycanthropy.provoke, which can
 * cancel the hit. While trading, it shows the plain villager profession name. Every tick it runs
 * freezeLycan, and on the server suppressNativeTransformation, before the normal villager tick.
 */
package co.ralsaren.lycan;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

public final class LycanthropeVillager extends Villager {
    /**
     * Game time, set to spawn time plus 1200 ticks unless a save supplies "vco_lycan_return_at".
     */
    private long returnAt;
    /**
     * No setter exists; it becomes true only through loaded save data, such as the copy made by
     * LycanWolfRecovery.
     */
    private boolean transformationUsed;

    public LycanthropeVillager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
        this.returnAt = level.getGameTime() + 20 * 60;
    }

    public void returnAt(long time) { returnAt = time; }
    public long returnAt() { return returnAt; }
    public boolean transformationUsed() { return transformationUsed; }

    @Override public Component getDisplayName() {
        // While trading, show the plain villager profession name
        if (isTrading() && !hasCustomName()) {
            ResourceLocation id = BuiltInRegistries.VILLAGER_PROFESSION.getKey(getVillagerData().getProfession());
            // minecraft:farmer yields key "entity.minecraft.villager.farmer", while mod:smith
            // yields "entity.minecraft.villager.mod.smith".
            String professionKey = id.getNamespace().equals("minecraft") ? id.getPath() : id.getNamespace() + "." + id.getPath();
            return Component.translatable(EntityType.VILLAGER.getDescriptionId() + "." + professionKey);
        }
        return super.getDisplayName();
    }

    @Override public void tick() { LycanManualAndTimerFix.freezeLycan(this); if (!level().isClientSide) Lycanthropy.suppressNativeTransformation(this); super.tick(); }

    @Override public boolean hurt(DamageSource source, float amount) {
        Entity attacker = source.getEntity();
        // When provoke succeeds, returning true reports the hit as taken without applying any
        // damage. This applies only before the transformation is used and only for a positive hit
        // from another living attacker.
        if (!level().isClientSide && isAlive() && !transformationUsed && amount > 0.0F && attacker instanceof LivingEntity living && attacker != this && Lycanthropy.provoke(this, living)) return true;
        return super.hurt(source, amount);
    }

    @Override public void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putLong("vco_lycan_return_at", returnAt); tag.putBoolean("vco_lycan_transformation_used", transformationUsed); }
    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Saves without the key keep the constructor's default, and a missing flag reads as false.
        if (tag.contains("vco_lycan_return_at")) returnAt = tag.getLong("vco_lycan_return_at");
        transformationUsed = tag.getBoolean("vco_lycan_transformation_used");
    }
}
