// Stand-in for de.teamlapen.vampirism.entity.hunter.HunterBaseEntity.
package de.teamlapen.vampirism.entity.hunter;

import de.teamlapen.vampirism.entity.VampirismEntity;
import de.teamlapen.vampirism.entity.vampire.BasicVampireEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public abstract class HunterBaseEntity extends VampirismEntity {
    protected HunterBaseEntity(EntityType<? extends HunterBaseEntity> type, Level level) { super(type, level); }
    public static boolean spawnPredicateHunter(EntityType<? extends HunterBaseEntity> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return level.getFluidState(pos).isEmpty() && level.getBlockState(pos.below()).isSolid();
    }
    protected void registerGoals() {
        super.registerGoals();
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, BasicVampireEntity.class, 10, true, false, e -> true));
    }
}
