/*
 * Before an advanced hunter runs its normal ranged attack, this hook checks whether it qualifies
 * for a burst. If it does, it loads the crossbow with twelve copies of the first charged
 * projectile and fires twelve shots. It then runs the hunter's post-crossbow-attack step and
 * cancels the original method. When any check fails, it returns without cancelling, so the normal
 * attack runs unchanged.
 */
package co.ralsaren.totem.mixin;

import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.core.ModItems;
import de.teamlapen.vampirism.entity.hunter.AdvancedHunterEntity;
import de.teamlapen.vampirism.items.crossbow.TechCrossbowItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ChargedProjectiles;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Royal Hunter Commanders holding an enhanced tech crossbow fire a 12-bolt burst at their target instead of the
 * normal ranged attack.
 */
@Mixin(value = AdvancedHunterEntity.class, remap = false)
public abstract class RoyalHunterCrossbowMixin {

    @Inject(method = "performRangedAttack", at = @At("HEAD"), cancellable = true, remap = false)
    private void vco$royalCrossbowBurst(LivingEntity target, float force, CallbackInfo callback) {
        AdvancedHunterEntity hunter = (AdvancedHunterEntity) (Object) this;
        // The burst needs all of these: a server level, a living target, the vco_royal_commander
        // flag, faction id 0 (the id WarfareRaids maps to hunter entities), and an enhanced tech
        // crossbow in the main hand.
        if (!(hunter.level() instanceof ServerLevel) || target == null || !target.isAlive() ||
                !WarfareFactions.tag(hunter).getBoolean("vco_royal_commander") ||
                WarfareFactions.faction(hunter) != 0 ||
                !hunter.getMainHandItem().is(ModItems.ENHANCED_TECH_CROSSBOW.get())) {return;}

        ItemStack weapon = hunter.getMainHandItem();
        ChargedProjectiles charged = weapon.getOrDefault(
                DataComponents.CHARGED_PROJECTILES,
                ChargedProjectiles.EMPTY
        );
        // An uncharged crossbow is left to the normal attack.
        if (charged.isEmpty()) {return;}
        // Only the first loaded projectile is used as the template; anything else loaded is
        // replaced.
        ItemStack round = charged.getItems().getFirst();
        List<ItemStack> burst = new ArrayList<>(12);
        // Each entry is its own copy, so the twelve stacks are separate objects.
        for (int index = 0; index < 12; index++) {burst.add(round.copy());}
        // The crossbow's charged-projectiles component is overwritten with the twelve-round list
        // before any shot is fired.
        weapon.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(burst));
        TechCrossbowItem crossbow = ModItems.ENHANCED_TECH_CROSSBOW.get();
        // Spread narrows as difficulty rises.
        float baseSpread = 14.0F - 4.0F * hunter.level().getDifficulty().getId();
        for (int index = 0; index < 12; index++) {
            // Per the crossbow shooting signature, 1.6 is passed as the velocity and baseSpread as
            // the inaccuracy, aimed at the target.
            crossbow.performShooting(
                    hunter.level(), hunter, InteractionHand.MAIN_HAND, weapon,
                    1.6F, baseSpread, target
            );
        }
        hunter.onCrossbowAttackPerformed();
        // Cancelling keeps the original ranged attack from firing on top of the burst.
        callback.cancel();
    }

}
