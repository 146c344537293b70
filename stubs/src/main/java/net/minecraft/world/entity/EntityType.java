// Stand-in for net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.EventHooks;
import java.util.function.*;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = Builder.<LightningBolt>of(LightningBolt::new, MobCategory.MISC).sized(0, 0).build("lightning_bolt");
    public static final EntityType<Villager> VILLAGER = Builder.<Villager>of(Villager::new, MobCategory.MISC).sized(0.6f, 1.95f).build("villager");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f).build("item");
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = Builder.<net.minecraft.world.entity.player.Player>of((type, level) -> null, MobCategory.MISC).sized(0.6f, 1.8f).build("player");
    private final EntityFactory<T> factory;
    private final MobCategory category;
    final float width, height;
    private final String descriptionId;
    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String id) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        descriptionId = "entity." + (id.contains(":") ? id : "minecraft:" + id).replace(':', '.');
    }
    /**
     * Calls the factory unchecked; the game returns null when the type isn't enabled in the
     * level's features.
     */
    public T create(Level level) { return factory.create(this, level); }
    /**
     * The two surface flags are ignored and y is used as given; the game raises the entity above
     * the block when asked.
     */
    public T create(ServerLevel level, Consumer<T> afterCreate, BlockPos pos, MobSpawnType reason, boolean alignToSurface, boolean invertY) {
        T entity = create(level);
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, entity.getRandom().nextFloat() * 360, 0);
        if (entity instanceof Mob mob) EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(pos), reason, null);
        if (afterCreate != null) afterCreate.accept(entity);
        return entity;
    }
    public String getDescriptionId() { return descriptionId; }
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;
        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }
        public static <T extends Entity> EntityType.Builder<T> of(EntityType.EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public EntityType.Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }
        /**
         * Accepted but ignored, as is the update interval; the game stores both for entity
         * tracking.
         */
        public EntityType.Builder<T> clientTrackingRange(int range) { return this; }
        public EntityType.Builder<T> updateInterval(int interval) { return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, category, width, height, id); }
    }
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
