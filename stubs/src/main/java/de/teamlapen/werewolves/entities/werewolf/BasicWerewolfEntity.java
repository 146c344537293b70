// Stand-in for de.teamlapen.werewolves.entities.werewolf.BasicWerewolfEntity.
package de.teamlapen.werewolves.entities.werewolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class BasicWerewolfEntity extends PathfinderMob {
    protected BasicWerewolfEntity(EntityType<? extends BasicWerewolfEntity> type, Level level) { super(type, level); }
    public static class Survivalist extends BasicWerewolfEntity {
        public Survivalist(EntityType<? extends Survivalist> type, Level level) { super(type, level); }
    }
}
