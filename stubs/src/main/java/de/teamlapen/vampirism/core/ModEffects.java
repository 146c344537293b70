// Stand-in for de.teamlapen.vampirism.core.ModEffects.
package de.teamlapen.vampirism.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "vampirism");
    public static final DeferredHolder<MobEffect, MobEffect> BAD_OMEN_HUNTER = effect(EFFECTS, "bad_omen_hunter", MobEffectCategory.NEUTRAL);
    public static final DeferredHolder<MobEffect, MobEffect> BAD_OMEN_VAMPIRE = effect(EFFECTS, "bad_omen_vampire", MobEffectCategory.NEUTRAL);
    public static final DeferredHolder<MobEffect, MobEffect> GARLIC = effect(EFFECTS, "garlic", MobEffectCategory.HARMFUL);
    public static DeferredHolder<MobEffect, MobEffect> effect(DeferredRegister<MobEffect> register, String name, MobEffectCategory category) {
        return register.register(name, () -> new MobEffect(category, 0) {});
    }
}
