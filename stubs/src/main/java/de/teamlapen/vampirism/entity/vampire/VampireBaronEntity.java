// Stand-in for de.teamlapen.vampirism.entity.vampire.VampireBaronEntity.
package de.teamlapen.vampirism.entity.vampire;

import de.teamlapen.vampirism.entity.VampirismEntity;
import de.teamlapen.vampirism.entity.hunter.HunterBaseEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;

public class VampireBaronEntity extends VampirismEntity {
    public VampireBaronEntity(EntityType<? extends VampireBaronEntity> type, Level level) { super(type, level); }
    protected void registerGoals() {
        super.registerGoals();
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, HunterBaseEntity.class, 10, true, false, e -> true));
    }
}
