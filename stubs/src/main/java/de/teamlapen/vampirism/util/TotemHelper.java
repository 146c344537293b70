// Stand-in for de.teamlapen.vampirism.util.TotemHelper.
package de.teamlapen.vampirism.util;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import java.util.*;

public class TotemHelper {
    public static Optional<TotemBlockEntity> getTotemNearPos(ServerLevel level, BlockPos pos, boolean mustBeLoaded) {
        for (TotemBlockEntity t : TotemBlockEntity.loaded())
            if (t.getLevel() == level && level.getBlockEntity(t.getBlockPos()) == t && (!mustBeLoaded || level.hasChunkAt(t.getBlockPos()))
                    && t.getVillageArea().contains(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5)) return Optional.of(t);
        return Optional.empty();
    }
}
