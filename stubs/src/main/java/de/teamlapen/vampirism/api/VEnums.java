// Stand-in for de.teamlapen.vampirism.api.VEnums.
package de.teamlapen.vampirism.api;

import net.minecraft.world.entity.MobCategory;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;

public class VEnums {
    public static final EnumProxy<MobCategory> HUNTER_CATEGORY = new EnumProxy<>(MobCategory.class, "MONSTER");
}
