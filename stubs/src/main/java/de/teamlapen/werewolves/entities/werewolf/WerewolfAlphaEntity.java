// Stand-in for de.teamlapen.werewolves.entities.werewolf.WerewolfAlphaEntity.
package de.teamlapen.werewolves.entities.werewolf;

import de.teamlapen.vampirism.entity.hunter.HunterBaseEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;

public class WerewolfAlphaEntity extends PathfinderMob {
    private int entityLevel;
    public WerewolfAlphaEntity(EntityType<? extends WerewolfAlphaEntity> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder getAttributeBuilder() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 60).add(Attributes.ATTACK_DAMAGE, 6).add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.FOLLOW_RANGE, 20).add(Attributes.ARMOR, 4);
    }
    public void setEntityLevel(int level) {
        entityLevel = Math.max(0, Math.min(level, 4));
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(60 + 15 * entityLevel);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(6 + 2 * entityLevel);
    }
    protected void registerGoals() {
        super.registerGoals();
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, HunterBaseEntity.class, 10, true, false, e -> true));
    }
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("level", entityLevel);
    }
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setEntityLevel(tag.getInt("level"));
    }
}
