// Stand-in for de.teamlapen.werewolves.core.ModEffects.
package de.teamlapen.werewolves.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "werewolves");
    public static final DeferredHolder<MobEffect, MobEffect> LUPUS_SANGUINEM = de.teamlapen.vampirism.core.ModEffects.effect(EFFECTS, "lupus_sanguinem", MobEffectCategory.HARMFUL);
    public static final DeferredHolder<MobEffect, MobEffect> WOLFSBANE = de.teamlapen.vampirism.core.ModEffects.effect(EFFECTS, "wolfsbane", MobEffectCategory.HARMFUL);
    public static final DeferredHolder<MobEffect, MobEffect> BAD_OMEN_WEREWOLF = de.teamlapen.vampirism.core.ModEffects.effect(EFFECTS, "bad_omen_werewolf", MobEffectCategory.NEUTRAL);
}
