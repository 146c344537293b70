package co.ralsaren;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import standin.host.Loader;

/** Shared fixture: the host loads the mod once as FML does (client side, mixins applied by the agent); each test gets a fresh server. */
public abstract class ModTest {
    protected static Loader loader;
    protected MinecraftServer server;
    protected ServerLevel level;

    @BeforeAll
    static void load() throws Exception {
        loader = Loader.load(Dist.CLIENT);
    }

    @BeforeEach
    void startServer() {
        server = loader.startServer();
        level = server.overworld();
    }

    /** A player joining the server at the given block. */
    protected ServerPlayer player(int x, int y, int z) {
        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.setPos(x + 0.5, y, z + 0.5);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** A mob spawned the way the game does: created, finalized (FinalizeSpawnEvent), then added (EntityJoinLevelEvent). */
    protected <T extends Entity> T spawn(EntityType<T> type, int x, int y, int z) {
        T entity = type.create(level, null, new BlockPos(x, y, z), MobSpawnType.NATURAL, false, false);
        level.addFreshEntity(entity);
        return entity;
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }
}
