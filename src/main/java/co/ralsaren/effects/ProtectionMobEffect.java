package co.ralsaren.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** Garlic (true) or aconite (false) protection; the flag is not kept. */
public final class ProtectionMobEffect extends MobEffect {
    public ProtectionMobEffect(MobEffectCategory category, int color, boolean garlic) {
        super(category, color);
    }
}
