// Stand-in for de.teamlapen.vampirism.entity.converted.ConvertedVillagerEntity.
package de.teamlapen.vampirism.entity.converted;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

public class ConvertedVillagerEntity extends Villager {
    public ConvertedVillagerEntity(EntityType<? extends Villager> type, Level level) { super(type, level); }
}
