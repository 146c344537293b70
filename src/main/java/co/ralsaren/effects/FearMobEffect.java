/*
 * Defines a harmful effect that cuts movement speed by 15% of the total and subtracts 4 attack
 * damage. It also supplies a break-speed handler that slows mining for any player carrying either
 * fear effect.
 */
package co.ralsaren.effects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class FearMobEffect extends MobEffect {
    private static final ResourceLocation VAMPIRE=ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols","fear_of_vampires");
    private static final ResourceLocation WEREWOLF=ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols","fear_of_werewolves");

    public FearMobEffect(MobEffectCategory category,int color){
        super(category,color);
        // The modifier ids are chosen by color. Only 0x8B0B1A gets the vampire names; every other
        // color gets the werewolf ids.
        String id=color==0x8B0B1A?"fear_of_vampires":"fear_of_werewolves";
        addAttributeModifier(Attributes.MOVEMENT_SPEED,ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols",id+"_speed"),-0.15,AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addAttributeModifier(Attributes.ATTACK_DAMAGE,ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols",id+"_damage"),-4,AttributeModifier.Operation.ADD_VALUE);
    }
    /**
     * Takes the highest amplifier among both fear effects, clamps it to 4 and multiplies the speed
     * by 0.3^(amplifier+1). Amplifier 0 gives ×0.3, amplifier 2 gives ×0.027, and anything above 4
     * acts like 4. With neither effect, strongest stays -1 and the speed is untouched.
     */
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event){int strongest=-1;for(MobEffectInstance effect:event.getEntity().getActiveEffects())if(effect.getEffect().is(VAMPIRE)||effect.getEffect().is(WEREWOLF))strongest=Math.max(strongest,effect.getAmplifier());if(strongest>=0)event.setNewSpeed((float)(event.getNewSpeed()*Math.pow(0.3,Math.min(strongest,4)+1)));}
}
