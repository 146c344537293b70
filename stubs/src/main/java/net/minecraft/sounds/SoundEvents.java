// Stand-in for net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * Direct holders here, not registry references as in the game.
     */
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(event("entity.generic.explode"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = Holder.direct(event("item.armor.equip_iron"));
    public static final SoundEvent BEACON_ACTIVATE = event("block.beacon.activate");
    private static SoundEvent event(String path) { return new SoundEvent(ResourceLocation.withDefaultNamespace(path)); }
}
