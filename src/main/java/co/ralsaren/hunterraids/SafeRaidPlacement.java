/*
 * Lifts living mobs of the capturing faction that are deep below the generated terrain near a
 * totem's village up to the surface. fix scans every entity in the totem's server level. It keeps
 * only mobs with the matching faction id whose X and Z fall within 16 blocks of the village area.
 * It then compares each mob's block Y with the generator's terrain height at that column.
 */
package co.ralsaren.hunterraids;

import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.api.entity.factions.IFaction;
import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** Lifts raiders of the capturing faction that spawned underground back onto the surface. */
public final class SafeRaidPlacement {
    private SafeRaidPlacement() {
    }

    /** Underground means over 3 blocks below the generated terrain, which ignores houses, so indoor raiders stay put. */
    public static void fix(Object totem, Object faction) {
        if (!(totem instanceof TotemBlockEntity block) || !(faction instanceof IFaction<?> capturing)
                || !(block.getLevel() instanceof ServerLevel level)) return;
        int id = WarfareFactions.faction(capturing);
        // A negative id means WarfareFactions has no id for this faction, so no mob could match.
        if (id < 0) return;
        AABB area = block.getVillageArea();
        for (Entity entity : level.getAllEntities()) {
            // Only X and Z are bounded, with a 16-block margin; Y is not checked here.
            if (!(entity instanceof Mob mob) || !mob.isAlive() || WarfareFactions.faction(mob) != id
                    || mob.getX() < area.minX - 16 || mob.getX() > area.maxX + 16
                    || mob.getZ() < area.minZ - 16 || mob.getZ() > area.maxZ + 16) continue;
            BlockPos pos = mob.blockPosition();
            // getBaseHeight asks the chunk generator for the generated terrain height, so blocks
            // placed later do not change it.
            int ground = level.getChunkSource().getGenerator().getBaseHeight(pos.getX(), pos.getZ(),
                    Heightmap.Types.WORLD_SURFACE_WG, level, level.getChunkSource().randomState());
            // With ground at 64, a mob at Y 61 or higher stays, and a mob at Y 60 or lower is
            // moved.
            if (pos.getY() >= ground - 3) continue;
            // The heightmap returns the first open block above the highest motion-blocking block,
            // skipping leaves, so a mob may land on a roof.
            mob.setPos(mob.getX(), level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos).getY(), mob.getZ());
            // Fall distance is reset so the jump up causes no fall damage. Navigation is stopped
            // so the mob does not keep following its old path.
            mob.resetFallDistance();
            mob.getNavigation().stop();
        }
    }
}
