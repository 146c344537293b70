// Stand-in for de.teamlapen.vampirism.core.ModEntities.
package de.teamlapen.vampirism.core;

import de.teamlapen.vampirism.entity.ThrowableItemEntity;
import de.teamlapen.vampirism.entity.converted.ConvertedVillagerEntity;
import de.teamlapen.vampirism.entity.hunter.AdvancedHunterEntity;
import de.teamlapen.vampirism.entity.hunter.BasicHunterEntity;
import de.teamlapen.vampirism.entity.hunter.HunterTrainerEntity;
import de.teamlapen.vampirism.entity.vampire.AdvancedVampireEntity;
import de.teamlapen.vampirism.entity.vampire.BasicVampireEntity;
import de.teamlapen.vampirism.entity.vampire.VampireBaronEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "vampirism");
    public static final DeferredHolder<EntityType<?>, EntityType<BasicHunterEntity>> HUNTER = type("hunter", BasicHunterEntity::new, MobCategory.MONSTER);
    public static final DeferredHolder<EntityType<?>, EntityType<AdvancedHunterEntity>> ADVANCED_HUNTER = type("advanced_hunter", AdvancedHunterEntity::new, MobCategory.MONSTER);
    public static final DeferredHolder<EntityType<?>, EntityType<HunterTrainerEntity>> HUNTER_TRAINER = type("hunter_trainer", HunterTrainerEntity::new, MobCategory.MISC);
    public static final DeferredHolder<EntityType<?>, EntityType<BasicVampireEntity>> VAMPIRE = type("vampire", BasicVampireEntity::new, MobCategory.MONSTER);
    public static final DeferredHolder<EntityType<?>, EntityType<AdvancedVampireEntity>> ADVANCED_VAMPIRE = type("advanced_vampire", AdvancedVampireEntity::new, MobCategory.MONSTER);
    public static final DeferredHolder<EntityType<?>, EntityType<VampireBaronEntity>> VAMPIRE_BARON = type("vampire_baron", VampireBaronEntity::new, MobCategory.MONSTER);
    public static final DeferredHolder<EntityType<?>, EntityType<ConvertedVillagerEntity>> VILLAGER_CONVERTED = type("villager_converted", ConvertedVillagerEntity::new, MobCategory.CREATURE);
    public static final DeferredHolder<EntityType<?>, EntityType<ThrowableItemEntity>> THROWABLE_ITEM = type("throwable_item", ThrowableItemEntity::new, MobCategory.MISC);
    /**
     * Every type here gets the same 0.6 by 1.95 box, while Vampirism sizes each type on its own,
     * so hitboxes of small entities such as the thrown item differ.
     */
    public static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> type(String name, EntityType.EntityFactory<T> factory, MobCategory category) {
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.of(factory, category).sized(0.6F, 1.95F).build(name));
    }
    /**
     * Vampires, the trainer and the converted villager all build on the hunter attribute set here;
     * in Vampirism the vampire types come from their own attribute builders.
     */
    public static void attributes(EntityAttributeCreationEvent event) {
        AttributeSupplier hunter = BasicHunterEntity.getAttributeBuilder().build();
        event.put(HUNTER.get(), hunter);
        event.put(ADVANCED_HUNTER.get(), BasicHunterEntity.getAttributeBuilder().add(Attributes.MAX_HEALTH, 40).add(Attributes.ATTACK_DAMAGE, 5).build());
        event.put(HUNTER_TRAINER.get(), hunter);
        event.put(VAMPIRE.get(), hunter);
        event.put(ADVANCED_VAMPIRE.get(), BasicHunterEntity.getAttributeBuilder().add(Attributes.MAX_HEALTH, 40).add(Attributes.ATTACK_DAMAGE, 6).build());
        event.put(VAMPIRE_BARON.get(), BasicHunterEntity.getAttributeBuilder().add(Attributes.MAX_HEALTH, 100).add(Attributes.ATTACK_DAMAGE, 8).build());
        event.put(VILLAGER_CONVERTED.get(), BasicHunterEntity.getAttributeBuilder().add(Attributes.MAX_HEALTH, 20).build());
    }
}
