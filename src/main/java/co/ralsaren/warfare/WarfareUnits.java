/*
 * Turns a mob into an elite or commander by setting flags in the tag from WarfareFactions.tag and
 * adding id-keyed attribute modifiers, then refills its health and gives it a generated name
 * through WarfareNameFix. It also equips faction banners, checks whether a banner troop still
 * holds its faction's banner, and switches a temporary damage bonus on or off. banner and
 * carriesBanner both pick the slot through raidBannerSlot, so equipping and checking follow the
 * same raid tags. Each modifier uses a fixed id, so applying it again replaces the earlier one
 * instead of adding to it.
 */
package co.ralsaren.warfare;

import co.ralsaren.sites.HunterSpawnInitialization;

import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

/**
 * Elite scaling, banners, aura bonuses, and names.
 */
public final class WarfareUnits {
    public static final ResourceLocation HEALTH = id("elite_health");
    public static final ResourceLocation DAMAGE = id("elite_damage");
    public static final ResourceLocation ARMOR = id("elite_armor");
    public static final ResourceLocation AURA = id("banner_damage");

    static final String[] FIRST = {"Dreaded","Pendragon","Pyromanic","Terrible","Grim","Silent","Ruthless","Frostborn","Scarred","Relentless","Nightbound","Ironhearted","Ashen","Fearless","Stormborn","Vengeful"};
    static final String[] LAST = {"Mistadon","Helsing","Pik","Twig","Blackthorn","Ravenmoor","Silverfang","Ashford","Grimwald","Duskwalker","Thorne","Winterbane","Crowley","Stoneheart","Redclaw","Moonfall"};

    /**
     * Builds every modifier id in the vco_hunter_patrols namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols", path);
    }

    private static void modifier(
            Mob mob,
            Holder<Attribute> attribute,
            ResourceLocation id,
            double amount,
            AttributeModifier.Operation operation
    ) {
        AttributeInstance instance = mob.getAttribute(attribute);
        if (instance == null) return;
        // Removing by id first lets the same upgrade run more than once, because the permanent add
        // would fail on an id that is already present.
        instance.removeModifier(id);
        instance.addPermanentModifier(new AttributeModifier(id, amount, operation));
    }

    public static void elite(Mob mob, boolean commander) {
        HunterSpawnInitialization.ensure(mob);
        // Checks the flag for the requested rank only. A plain elite called again with commander
        // true passes this check and is upgraded. A commander called with commander false returns,
        // because the commander path also set vco_elite.
        if (WarfareFactions.tag(mob).getBoolean(commander ? "vco_commander" : "vco_elite")) return;
        WarfareFactions.tag(mob).putBoolean("vco_elite", true);
        if (commander) WarfareFactions.tag(mob).putBoolean("vco_commander", true);
        // ADD_MULTIPLIED_TOTAL multiplies the total by one plus the amount. With a base of 20, a
        // commander (2.0) gets 60 and an elite (0.6) gets 32. The shared HEALTH id means the
        // commander bonus replaces the elite bonus instead of stacking on it.
        modifier(mob, Attributes.MAX_HEALTH, HEALTH, commander ? 3.0 - 1.0 : 1.6 - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        // Attack damage becomes ×1.35 for a commander and ×1.15 for an elite.
        modifier(mob, Attributes.ATTACK_DAMAGE, DAMAGE, commander ? 0.35 : 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        // Flat armor: +4 for a commander, +2 for an elite.
        modifier(mob, Attributes.ARMOR, ARMOR, commander ? 4.0 : 2.0, AttributeModifier.Operation.ADD_VALUE);
        // Refills health so the mob starts at its new, higher maximum.
        mob.setHealth(mob.getMaxHealth());
        // Marks the mob as persistent so it does not despawn.
        mob.setPersistenceRequired();
        String name = WarfareNameFix.generate(mob);
        WarfareFactions.tag(mob).putString("vco_warfare_name", name);
        // For faction 2 the name is also stored under the key that AdvancedWerewolfEntity reads.
        // That entity then shows this name instead of rolling its own.
        if (WarfareFactions.faction(mob) == 2) WarfareFactions.tag(mob).putString("vco_advanced_werewolf_name", name);
        mob.setCustomName(Component.literal(name).withStyle(ChatFormatting.WHITE));
        mob.setCustomNameVisible(true);
        WarfareNameFix.onJoin(mob);
    }

    public static void banner(Mob mob) {
        int faction = WarfareFactions.faction(mob);
        // A negative faction means the mob has no faction. The banner lookup needs a ServerLevel.
        if (faction < 0 || !(mob.level() instanceof ServerLevel server)) return;
        mob.setItemSlot(raidBannerSlot(mob), WarfareFactions.banner(server, faction));
        mob.setDropChance(raidBannerSlot(mob), 1.0F);
        WarfareFactions.tag(mob).putBoolean("vco_banner_troop", true);
    }

    public static boolean carriesBanner(Mob mob) {
        // Only living mobs flagged as banner troops can count as carrying a banner.
        if (!mob.isAlive() || !WarfareFactions.tag(mob).getBoolean("vco_banner_troop")
                || !(mob.level() instanceof ServerLevel server)) return false;
        // Compares the item in the raid banner slot with a freshly built banner for the mob's
        // current faction.
        return matchingBanner(raidBannerItem(mob), WarfareFactions.banner(server, WarfareFactions.faction(mob)));
    }

    public static boolean matchingBanner(ItemStack banner, ItemStack required) {
        if (banner.isEmpty() || required.isEmpty() || !banner.is(required.getItem())) return false;
        // Requires the same item and equal pattern components. Objects.equals treats two missing
        // components as a match.
        return Objects.equals(banner.get(DataComponents.BANNER_PATTERNS), required.get(DataComponents.BANNER_PATTERNS));
    }

    public static void aura(Mob mob, boolean active) {
        AttributeInstance instance = mob.getAttribute(Attributes.ATTACK_DAMAGE);
        if (instance == null) return;
        if (!active) {
            instance.removeModifier(AURA);
            return;
        }
        // The hasModifier check keeps the bonus at a single +10% total multiplier. Being
        // transient, the modifier is not written to the mob's save.
        if (!instance.hasModifier(AURA)) {
            instance.addTransientModifier(new AttributeModifier(AURA, 0.10, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    // Late raid waves of the aggressor carry the banner on the head instead of the off hand.
    private static EquipmentSlot raidBannerSlot(Mob mob) {
        CompoundTag tag = WarfareFactions.tag(mob);
        // The aggressor's wave 4 and later use the head slot; wave 3 or a defender still use the
        // off hand.
        return tag.getBoolean("vco_raid_aggressor") && tag.getInt("vco_raid_wave") >= 4
                ? EquipmentSlot.HEAD
                : EquipmentSlot.OFFHAND;
    }

    private static ItemStack raidBannerItem(Mob mob) {
        return mob.getItemBySlot(raidBannerSlot(mob));
    }
}
