// Stand-in for net.neoforged.fml.common.EventBusSubscriber.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

/**
 * Class retention only; NeoForge's is runtime-visible.
 */
public @interface EventBusSubscriber {
    String modid() default "";
    EventBusSubscriber.Bus bus() default EventBusSubscriber.Bus.GAME;
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
    public enum Bus {
        GAME, MOD;
    }
}
