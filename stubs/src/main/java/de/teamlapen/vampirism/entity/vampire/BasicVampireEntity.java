// Stand-in for de.teamlapen.vampirism.entity.vampire.BasicVampireEntity.
package de.teamlapen.vampirism.entity.vampire;

import de.teamlapen.vampirism.entity.VampirismEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BasicVampireEntity extends VampirismEntity {
    public BasicVampireEntity(EntityType<? extends BasicVampireEntity> type, Level level) { super(type, level); }
}
