// Stand-in for net.minecraft.world.entity.animal.Animal.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;

public abstract class Animal extends AgeableMob {
    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        // In this stub the child is created from this mob's own type rather than
        // getBreedOffspring, and parents get no love reset or experience, unlike the game.
        BabyEntitySpawnEvent event = NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(this, partner, (AgeableMob) getType().create(level)));
        AgeableMob child = event.getChild();
        if (event.isCanceled() || child == null) return;
        child.moveTo(getX(), getY(), getZ(), 0, 0);
        level.addFreshEntity(child);
    }
}
