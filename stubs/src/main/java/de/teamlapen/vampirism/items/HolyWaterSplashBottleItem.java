// Stand-in for de.teamlapen.vampirism.items.HolyWaterSplashBottleItem.
package de.teamlapen.vampirism.items;

import de.teamlapen.vampirism.api.VReference;
import de.teamlapen.vampirism.api.VampirismAPI;
import de.teamlapen.vampirism.api.blocks.HolyWaterEffectConsumer;
import de.teamlapen.vampirism.api.items.IItemWithTier;
import de.teamlapen.vampirism.entity.ThrowableItemEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

public class HolyWaterSplashBottleItem extends HolyWaterBottleItem {
    public HolyWaterSplashBottleItem(IItemWithTier.TIER tier) { super(tier); }
    public void onImpact(ThrowableItemEntity entity, ItemStack stack, HitResult hit, boolean clientImpact) {
        if (clientImpact) return;
        impactEntities(entity, stack, hit, false);
        impactBlocks(entity, stack, hit, false);
    }
    protected void impactEntities(ThrowableItemEntity entity, ItemStack stack, HitResult hit, boolean clientImpact) {
        for (LivingEntity living : entity.getCommandSenderWorld().getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(4)))
            if (VampirismAPI.factionRegistry().getFaction(living) == VReference.VAMPIRE_FACTION) living.hurt(new DamageSource(), 4 * (getVampirismTier().ordinal() + 1));
    }
    protected void impactBlocks(ThrowableItemEntity entity, ItemStack stack, HitResult hit, boolean clientImpact) {
        Level level = entity.getCommandSenderWorld();
        BlockPos pos = entity.blockPosition();
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof HolyWaterEffectConsumer consumer) consumer.onHolyWaterEffect(level, state, pos, stack, getVampirismTier());
    }
}
