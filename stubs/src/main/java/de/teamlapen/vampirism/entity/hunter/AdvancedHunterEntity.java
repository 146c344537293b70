// Stand-in for de.teamlapen.vampirism.entity.hunter.AdvancedHunterEntity.
package de.teamlapen.vampirism.entity.hunter;

import de.teamlapen.vampirism.items.crossbow.TechCrossbowItem;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;

public class AdvancedHunterEntity extends HunterBaseEntity {
    private static final String[] TEXTURES = {"hunter_advanced_1", "hunter_advanced_2", "hunter_advanced_3", "hunter_advanced_4"};
    private String textureName;
    public AdvancedHunterEntity(EntityType<? extends AdvancedHunterEntity> type, Level level) {
        super(type, level);
        textureName = TEXTURES[getRandom().nextInt(TEXTURES.length)];
    }
    public String getTextureName() { return textureName; }
    public void performRangedAttack(LivingEntity target, float force) {
        if (getMainHandItem().getItem() instanceof TechCrossbowItem crossbow) {
            crossbow.performShooting(level(), this, InteractionHand.MAIN_HAND, getMainHandItem(), 1.6F, 14 - 4 * level().getDifficulty().getId(), target);
            onCrossbowAttackPerformed();
        }
    }
    public void onCrossbowAttackPerformed() { getMainHandItem().set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY); }
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putString("texture", textureName);
    }
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("texture")) textureName = tag.getString("texture");
    }
}
