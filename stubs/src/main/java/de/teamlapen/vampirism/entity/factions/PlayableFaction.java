// Stand-in for de.teamlapen.vampirism.entity.factions.PlayableFaction.
package de.teamlapen.vampirism.entity.factions;

import de.teamlapen.vampirism.api.entity.factions.IFaction;
import de.teamlapen.vampirism.api.entity.factions.IPlayableFaction;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import java.util.*;
import java.util.function.*;

public class PlayableFaction<T> implements IPlayableFaction<T> {
    private static final List<PlayableFaction<?>> ALL = new ArrayList<>();
    private final ResourceLocation id;
    private final int highestLevel;
    private final Supplier<Item> banner;
    private final Supplier<? extends EntityType<? extends Mob>> captureEntity;
    private final Holder<MobEffect> badOmen;
    private final Class<?>[] members;
    public PlayableFaction(String namespace, String path, int highestLevel, Supplier<Item> banner, Supplier<? extends EntityType<? extends Mob>> captureEntity, Holder<MobEffect> badOmen, Class<?>... members) {
        this.id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        this.highestLevel = highestLevel;
        this.banner = banner;
        this.captureEntity = captureEntity;
        this.badOmen = badOmen;
        this.members = members;
        ALL.add(this);
    }
    /**
     * Here a non-player's faction is the first faction, in construction order, whose member
     * classes match the entity; Vampirism asks the entity itself through its faction-entity
     * interface.
     */
    public static IFaction<?> of(Entity entity) {
        for (PlayableFaction<?> f : ALL) for (Class<?> c : f.members) if (c.isInstance(entity)) return f;
        return null;
    }
    public static List<PlayableFaction<?>> all() { return List.copyOf(ALL); }
    public Holder<MobEffect> getBadOmenEffect() { return badOmen; }
    public EntityType<? extends Mob> getCaptureEntity() { return captureEntity.get(); }
    public int getHighestReachableLevel() { return highestLevel; }
    public ResourceLocation getID() { return id; }
    public Component getNamePlural() { return Component.translatable("text." + id.getNamespace() + "." + id.getPath() + "s"); }
    public IFaction.VillageData getVillageData() { return registries -> new ItemStack(banner.get()); }
}
