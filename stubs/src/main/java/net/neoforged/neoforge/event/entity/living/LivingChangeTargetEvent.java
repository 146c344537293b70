// Stand-in for net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingChangeTargetEvent extends LivingEvent implements ICancellableEvent {
    private LivingEntity target;
    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity target) {
        super(entity);
        this.target = target;
    }
    public LivingEntity getNewAboutToBeSetTarget() { return target; }
    public void setNewAboutToBeSetTarget(LivingEntity target) { this.target = target; }
}
