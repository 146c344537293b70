// Stand-in for net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import java.util.*;
import java.util.function.*;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    private final boolean mustSee;
    private final Predicate<LivingEntity> selector;
    private LivingEntity target;
    /**
     * This stub accepts mustReach but ignores it; the game's target goal can require a path to the
     * target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.mustSee = mustSee;
        this.selector = selector;
        setFlags(EnumSet.of(Flag.TARGET));
    }
    private double range() {
        AttributeInstance a = mob.getAttribute(Attributes.FOLLOW_RANGE);
        return a == null ? 16 : a.getValue();
    }
    private boolean near(LivingEntity e) { return e != mob && e.isAlive() && mob.canAttack(e) && mob.distanceToSqr(e) <= range() * range(); }
    private boolean valid(LivingEntity e) { return near(e) && (!mustSee || mob.hasLineOfSight(e)) && (selector == null || selector.test(e)); }
    public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) return false;
        target = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range()), this::valid).stream()
                .min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return target != null;
    }
    /**
     * This stub keeps the target while it is in range and attackable; the game's target goal also
     * drops a target that stays unseen too long.
     */
    public boolean canContinueToUse() { return mob.getTarget() != null && near(mob.getTarget()); }
    public void start() { mob.setTarget(target); }
    public void stop() { mob.setTarget(null); target = null; }
}
