// Stand-in for de.teamlapen.vampirism.entity.hunter.BasicHunterEntity.
package de.teamlapen.vampirism.entity.hunter;

import de.teamlapen.vampirism.api.entity.EntityClassType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class BasicHunterEntity extends HunterBaseEntity {
    private int entityLevel;
    private int textureType;
    public BasicHunterEntity(EntityType<? extends BasicHunterEntity> type, Level level) {
        super(type, level);
        textureType = getRandom().nextInt(4);
    }
    public static AttributeSupplier.Builder getAttributeBuilder() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 24).add(Attributes.ATTACK_DAMAGE, 3).add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.FOLLOW_RANGE, 16).add(Attributes.ARMOR, 2);
    }
    public int getEntityTextureType() { return textureType; }
    public EntityClassType getEntityClass() { return EntityClassType.None; }
    public int getMaxEntityLevel() { return 3; }
    public int getEntityLevel() { return entityLevel; }
    public void setEntityLevel(int level) { applyLevel(level); }
    private void applyLevel(int level) {
        entityLevel = Math.max(0, Math.min(level, getMaxEntityLevel()));
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(24 + 6 * entityLevel);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(3 + entityLevel);
    }
    public int suggestEntityLevel(de.teamlapen.vampirism.api.difficulty.Difficulty difficulty) {
        return Math.max(0, Math.min(getMaxEntityLevel(), Math.round(difficulty.avgPercLevel() / 100f * getMaxEntityLevel())));
    }
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("level", entityLevel);
        tag.putInt("type", textureType);
    }
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        applyLevel(tag.getInt("level"));
        textureType = tag.getInt("type");
    }
}
