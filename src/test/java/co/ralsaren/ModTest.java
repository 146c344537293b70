package co.ralsaren;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import standin.host.Loader;
import co.ralsaren.warfare.WarfareFactions;
import java.util.List;
import java.util.Set;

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

    /** Runs the player's 1800-tick patrol attempt until a patrol leader of the type is near. */
    protected <T extends Mob> T patrol(ServerPlayer p, Class<T> type) {
        for (int i = 0; i < 3000; i++) {
            p.tickCount = 1799;
            tick(1);
            for (T m : level.getEntitiesOfClass(type, p.getBoundingBox().inflate(48), WarfareFactions::leader)) return m;
        }
        throw new AssertionError("no patrol");
    }

    protected List<Mob> escorts(Mob leader) {
        return level.getEntitiesOfClass(Mob.class, leader.getBoundingBox().inflate(16), m -> m != leader && leader.getUUID().equals(m.getPersistentData().getUUID("vco_warfare_patrol")));
    }

    protected Set<String> done(ServerPlayer p, String id) {
        return p.getAdvancements().getOrStartProgress(server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("vco_hunter_raids", id))).getCompletedCriteria();
    }
}
