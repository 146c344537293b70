/*
 * Walks an idle server-side mob back to its totem once it has left that totem's village area. A
 * mob counts as a guard only if it carries a vco_totem_home position, and its navigation target is
 * the centre of that totem block.
 */
package co.ralsaren.totem;

import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * A guard's standing order is to stay home: an idle guard outside its village walks back to its
 * totem.
 */
public final class DefenderOrderAI {
    private DefenderOrderAI() {}

    public static void tick(Entity entity) {
        // The modulo runs the check on one tick in forty, and a mob that has a target keeps
        // fighting instead of walking home.
        if (entity.tickCount % 40 != 0 || !(entity instanceof Mob mob) || !(mob.level() instanceof ServerLevel level) || mob.getTarget() != null) return;
        CompoundTag tag = WarfareFactions.tag(mob);
        if (!tag.contains("vco_totem_home")) return;
        BlockPos home = BlockPos.of(tag.getLong("vco_totem_home"));
        // The block entity is looked up only while the home chunk is loaded, and a totem without a
        // village area sends no one home.
        if (level.hasChunkAt(home) && level.getBlockEntity(home) instanceof TotemBlockEntity totem && totem.getVillageArea() != null
                && !totem.getVillageArea().contains(mob.getX(), mob.getY(), mob.getZ())) {
            mob.getNavigation().moveTo(home.getX() + 0.5D, home.getY(), home.getZ() + 0.5D, 1.0D);
        }
    }
}
