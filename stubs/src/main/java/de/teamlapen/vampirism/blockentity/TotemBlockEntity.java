// Stand-in for de.teamlapen.vampirism.blockentity.TotemBlockEntity.
package de.teamlapen.vampirism.blockentity;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.api.VampirismAPI;
import de.teamlapen.vampirism.api.entity.factions.IFaction;
import de.teamlapen.vampirism.api.event.VampirismVillageEvent;
import de.teamlapen.vampirism.core.ModEntities;
import de.teamlapen.vampirism.entity.converted.ConvertedVillagerEntity;
import de.teamlapen.vampirism.entity.factions.PlayableFaction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.EventHooks;
import java.util.*;

public class TotemBlockEntity extends BlockEntity {
    private static final Set<TotemBlockEntity> LOADED = Collections.newSetFromMap(new WeakHashMap<>());
    public static final int RADIUS = 32, CAPTURE_SECONDS = 600, ABORT_SECONDS = 10;
    private int captureDuration;
    private int captureAbortTimer;
    private int badOmenLevel;
    private ServerBossEvent captureInfo;
    private IFaction<?> controllingFaction;
    private IFaction<?> capturingFaction;
    private boolean raidTriggeredByBadOmen;
    public TotemBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
    public static List<TotemBlockEntity> loaded() { return List.copyOf(LOADED); }
    public void setLevel(Level level) {
        super.setLevel(level);
        LOADED.add(this);
    }
    public IFaction<?> getCapturingFaction() { return capturingFaction; }
    public IFaction<?> getControllingFaction() { return controllingFaction; }
    public void setControllingFaction(IFaction<?> faction) {
        controllingFaction = faction;
        setChanged();
    }
    public boolean isRaidTriggeredByBadOmen() { return raidTriggeredByBadOmen; }
    public AABB getVillageArea() {
        BlockPos p = getBlockPos();
        return new AABB(p.getX() - RADIUS, p.getY() - 16, p.getZ() - RADIUS, p.getX() + RADIUS + 1, p.getY() + 16, p.getZ() + RADIUS + 1);
    }
    public void notifyNearbyPlayers(Component message) {
        for (Player p : level.getEntitiesOfClass(Player.class, getVillageArea().inflate(16))) p.displayClientMessage(message, true);
    }
    public void initiateCapture(IFaction<?> faction, int badOmenLevel) {
        if (capturingFaction != null || faction == controllingFaction) return;
        capturingFaction = faction;
        this.badOmenLevel = badOmenLevel;
        raidTriggeredByBadOmen = badOmenLevel > 0;
        captureDuration = CAPTURE_SECONDS;
        captureAbortTimer = 0;
        captureInfo = new ServerBossEvent(Component.translatable("text.vampirism.village.bossbar.raid", faction.getNamePlural()), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
        for (ServerPlayer p : level.getEntitiesOfClass(ServerPlayer.class, getVillageArea())) captureInfo.addPlayer(p);
        notifyNearbyPlayers(Component.translatable("text.vampirism.village.village_capture_started", faction.getNamePlural()));
        setChanged();
    }
    private void spawnCaptureEntity(IFaction<?> faction) {
        getCaptureEntityForFaction(faction).ifPresent(type -> {
            RandomSource r = level.random;
            int x = getBlockPos().getX() + r.nextInt(2 * RADIUS + 1) - RADIUS, z = getBlockPos().getZ() + r.nextInt(2 * RADIUS + 1) - RADIUS;
            BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, getBlockPos().getY(), z));
            Mob mob = type.create(level);
            mob.moveTo(x + 0.5, pos.getY(), z + 0.5, r.nextFloat() * 360, 0);
            EventHooks.finalizeMobSpawn(mob, (ServerLevel) level, level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
            level.addFreshEntity(mob);
        });
    }
    public void abortCapture() {
        notifyNearbyPlayers(Component.translatable("text.vampirism.village.village_capture_aborted"));
        breakCapture();
    }
    public void breakCapture() {
        if (captureInfo != null) captureInfo.removeAllPlayers();
        captureInfo = null;
        capturingFaction = null;
        raidTriggeredByBadOmen = false;
        badOmenLevel = 0;
        captureDuration = 0;
        captureAbortTimer = 0;
        setChanged();
    }
    public void completeCapture(boolean notifyPlayers, boolean fullConvert) {
        NeoForge.EVENT_BUS.post(new VampirismVillageEvent.VillagerCaptureFinish.Pre(this));
        controllingFaction = capturingFaction;
        if (notifyPlayers) notifyNearbyPlayers(Component.translatable("text.vampirism.village.village_captured_by", controllingFaction.getNamePlural()));
        if (fullConvert && controllingFaction == VReference.VAMPIRE_FACTION)
            for (Villager v : level.getEntitiesOfClass(Villager.class, getVillageArea(), v -> !(v instanceof ConvertedVillagerEntity))) {
                ConvertedVillagerEntity c = ModEntities.VILLAGER_CONVERTED.get().create(level);
                c.moveTo(v.getX(), v.getY(), v.getZ(), v.getYRot(), v.getXRot());
                v.discard();
                level.addFreshEntity(c);
            }
        breakCapture();
    }
    private int count(IFaction<?> faction) {
        return level.getEntitiesOfClass(LivingEntity.class, getVillageArea(), e -> e.isAlive() && VampirismAPI.factionRegistry().getFaction(e) == faction
                && (faction != null || e instanceof Villager)).size();
    }
    /**
     * Counts the capture down and ends it but spawns no attackers, whereas Vampirism's totem also
     * spawns faction entities while a capture runs.
     */
    private void serverTickSecondCapture(int attackers) {
        if (attackers > count(controllingFaction)) captureDuration--;
        captureAbortTimer = attackers > 0 ? 0 : captureAbortTimer + 1;
        if (captureAbortTimer > ABORT_SECONDS) abortCapture();
        else if (captureDuration <= 0) completeCapture(true, true);
        if (captureInfo != null) captureInfo.setProgress(captureDuration / (float) CAPTURE_SECONDS);
    }
    public Optional<EntityType<? extends Mob>> getCaptureEntityForFaction(IFaction<?> faction) {
        return faction instanceof PlayableFaction<?> f ? Optional.ofNullable(f.getCaptureEntity()) : Optional.empty();
    }
    private void checkBadOmen(Player player, Holder<MobEffect> omen, IFaction<?> faction) {
        if (capturingFaction != null || faction == controllingFaction || !player.hasEffect(omen)) return;
        int level = player.getEffect(omen).getAmplifier() + 1;
        player.removeEffect(omen);
        initiateCapture(faction, level);
    }
    public static void serverTick(Level level, BlockPos pos, BlockState state, TotemBlockEntity totem) {
        if (level.getGameTime() % 20 == 0) {
            if (totem.capturingFaction != null) totem.serverTickSecondCapture(totem.count(totem.capturingFaction));
            else for (Player p : level.getEntitiesOfClass(Player.class, totem.getVillageArea()))
                for (PlayableFaction<?> f : PlayableFaction.all()) totem.checkBadOmen(p, f.getBadOmenEffect(), f);
        }
    }
}
