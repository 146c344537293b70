// Stand-in for de.teamlapen.vampirism.entity.ExtendedCreature.
package de.teamlapen.vampirism.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import java.util.*;

public class ExtendedCreature {
    /**
     * Held only in memory here, not saved with the entity as in Vampirism.
     */
    private static final Map<Entity, ExtendedCreature> ALL = new WeakHashMap<>();
    private boolean poisonousBlood;
    public static Optional<ExtendedCreature> getSafe(Entity entity) {
        return entity instanceof PathfinderMob ? Optional.of(ALL.computeIfAbsent(entity, e -> new ExtendedCreature())) : Optional.empty();
    }
    public boolean hasPoisonousBlood() { return poisonousBlood; }
    public void setPoisonousBlood(boolean poisonous) { poisonousBlood = poisonous; }
}
