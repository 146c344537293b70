// Stand-in for de.teamlapen.vampirism.client.model.BasicHunterModel.
package de.teamlapen.vampirism.client.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

public class BasicHunterModel<T extends LivingEntity> extends HumanoidModel<T> {
}
