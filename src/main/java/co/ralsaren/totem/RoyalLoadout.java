package co.ralsaren.totem;

import co.ralsaren.warfare.WarfareFactions;

import de.teamlapen.vampirism.core.ModItems;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

/**
 * Hunter royal commanders carry the (unenchanted) enhanced tech crossbow that their burst needs;
 * other factions get nothing.
 */
public final class RoyalLoadout {
    private RoyalLoadout() {}

    public static void onJoin(Mob mob) {
        if (WarfareFactions.tag(mob).getBoolean("vco_royal_commander") && WarfareFactions.faction(mob) == 0
                && !mob.getMainHandItem().is(ModItems.ENHANCED_TECH_CROSSBOW.get())) {
            mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ENHANCED_TECH_CROSSBOW.get()));
        }
    }

    /** Every 100 ticks, so a weapon re-rolled by finalizeSpawn or lost later is given back. */
    public static void tickEntity(Entity entity) {
        if (entity.tickCount % 100 == 0 && entity instanceof Mob mob && !entity.level().isClientSide()) onJoin(mob);
    }
}
