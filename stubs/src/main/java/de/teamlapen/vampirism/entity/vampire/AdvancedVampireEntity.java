// Stand-in for de.teamlapen.vampirism.entity.vampire.AdvancedVampireEntity.
package de.teamlapen.vampirism.entity.vampire;

import de.teamlapen.vampirism.entity.VampirismEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AdvancedVampireEntity extends VampirismEntity {
    public AdvancedVampireEntity(EntityType<? extends AdvancedVampireEntity> type, Level level) { super(type, level); }
}
