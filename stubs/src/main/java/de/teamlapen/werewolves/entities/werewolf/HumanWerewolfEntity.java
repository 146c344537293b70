// Stand-in for de.teamlapen.werewolves.entities.werewolf.HumanWerewolfEntity.
package de.teamlapen.werewolves.entities.werewolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class HumanWerewolfEntity extends PathfinderMob {
    public HumanWerewolfEntity(EntityType<? extends HumanWerewolfEntity> type, Level level) { super(type, level); }
}
