package co.ralsaren.lycan;

import de.teamlapen.vampirism.api.event.VampirismVillageEvent;
import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.npc.Villager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Runs the lycan hooks: infection by hand and by timer, the wolf's return, and the lycans of a
 * captured village.
 */
@EventBusSubscriber(modid = "vco_hunter_patrols")
public final class LycanManualAndTimerFix {
    /** Totems whose capture is completing; only these run afterCapture when the capture ends. */
    private static final Set<TotemBlockEntity> CAPTURING = Collections.newSetFromMap(new WeakHashMap<>());

    private LycanManualAndTimerFix() {}

    /** A lycan never turns back by itself: its return time is kept a minute ahead. */
    public static void freezeLycan(LycanthropeVillager villager) {
        villager.returnAt(villager.level().getGameTime() + 20 * 60);
    }

    @SubscribeEvent
    public static void pre(EntityTickEvent.Pre event) {
        LycanTakeoverFix.manualPre(event);
        if (event.getEntity() instanceof Villager villager) Lycanthropy.completeInfection(villager);
    }

    @SubscribeEvent
    public static void post(EntityTickEvent.Post event) {
        LycanWolfRecovery.tick(event);
    }

    /** Fired inside completeCapture while the capturing faction is still set. */
    @SubscribeEvent
    public static void capture(VampirismVillageEvent.VillagerCaptureFinish.Pre event) {
        if (!(event.getTotem() instanceof TotemBlockEntity totem)) return;
        LycanTakeoverFix.beforeCapture(totem);
        CAPTURING.add(totem);
    }

    /** Called by TotemService.ended; after a completed capture the new controller is set. */
    public static void captureEnded(TotemBlockEntity totem) {
        if (CAPTURING.remove(totem)) LycanTakeoverFix.afterCapture(totem);
    }
}
