// Stand-in for de.teamlapen.werewolves.core.ModEntities.
package de.teamlapen.werewolves.core;

import de.teamlapen.werewolves.entities.werewolf.BasicWerewolfEntity;
import de.teamlapen.werewolves.entities.werewolf.HumanWerewolfEntity;
import de.teamlapen.werewolves.entities.werewolf.WerewolfAlphaEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "werewolves");
    public static final DeferredHolder<EntityType<?>, EntityType<WerewolfAlphaEntity>> ALPHA_WEREWOLF = ENTITY_TYPES.register("alpha_werewolf",
            () -> EntityType.Builder.of(WerewolfAlphaEntity::new, MobCategory.MONSTER).sized(0.8F, 2.2F).build("alpha_werewolf"));
    public static final DeferredHolder<EntityType<?>, EntityType<BasicWerewolfEntity.Survivalist>> WEREWOLF_SURVIVALIST = ENTITY_TYPES.register("werewolf_survivalist",
            () -> EntityType.Builder.of(BasicWerewolfEntity.Survivalist::new, MobCategory.MONSTER).sized(0.8F, 1.2F).build("werewolf_survivalist"));
    public static final DeferredHolder<EntityType<?>, EntityType<HumanWerewolfEntity>> HUMAN_WEREWOLF = ENTITY_TYPES.register("human_werewolf",
            () -> EntityType.Builder.of(HumanWerewolfEntity::new, MobCategory.CREATURE).sized(0.6F, 1.95F).build("human_werewolf"));
    public static void attributes(EntityAttributeCreationEvent event) {
        event.put(ALPHA_WEREWOLF.get(), WerewolfAlphaEntity.getAttributeBuilder().build());
        event.put(WEREWOLF_SURVIVALIST.get(), WerewolfAlphaEntity.getAttributeBuilder().add(Attributes.MAX_HEALTH, 30).build());
        event.put(HUMAN_WEREWOLF.get(), WerewolfAlphaEntity.getAttributeBuilder().add(Attributes.MAX_HEALTH, 20).build());
    }
}
