// Stand-in for de.teamlapen.vampirism.entity.hunter.HunterTrainerEntity.
package de.teamlapen.vampirism.entity.hunter;

import de.teamlapen.vampirism.inventory.HunterTrainerMenu;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class HunterTrainerEntity extends HunterBaseEntity {
    private Player trainee;
    public HunterTrainerEntity(EntityType<? extends HunterTrainerEntity> type, Level level) { super(type, level); }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND || trainee != null && trainee != player && trainee.containerMenu instanceof HunterTrainerMenu) return InteractionResult.PASS;
        trainee = player;
        if (!level().isClientSide()) player.containerMenu = new HunterTrainerMenu(player);
        return InteractionResult.SUCCESS;
    }
}
