package co.ralsaren.sites;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * Terrain sites keep 16 blocks apart: the first site to claim its box wins. Claims are kept in
 * memory per chunk generator, keyed by the unshifted start chunk, so re-evaluating a start is
 * harmless.
 */
public final class SiteSeparation {
    private static final int MARGIN = 16;
    private static final Map<ChunkGenerator, Map<Long, BoundingBox>> CLAIMS = new WeakHashMap<>();

    private SiteSeparation() {}

    public static synchronized boolean occupied(Structure.GenerationContext context, BoundingBox box, TerrainSiteStructure site) {
        Map<Long, BoundingBox> claims = CLAIMS.computeIfAbsent(context.chunkGenerator(), generator -> new HashMap<>());
        long start = (long) context.chunkPos().x << 32 | context.chunkPos().z & 0xFFFFFFFFL;
        for (Map.Entry<Long, BoundingBox> claim : claims.entrySet()) {
            if (claim.getKey() != start && claim.getValue().inflatedBy(MARGIN).intersects(box)) return true;
        }
        claims.put(start, box);
        return false;
    }
}
