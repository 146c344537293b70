package co.ralsaren.warfare;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Mob;

/** Names of warfare elites, kept in "vco_warfare_name" and shown as the custom name. */
public final class WarfareNameFix {
    private WarfareNameFix() {}

    /** The stored name, so a promoted elite keeps it; else a new one from the WarfareUnits pools. */
    public static String generate(Mob mob) {
        String name = WarfareFactions.tag(mob).getString("vco_warfare_name");
        if (!name.isEmpty()) return name;
        return WarfareUnits.FIRST[mob.getRandom().nextInt(WarfareUnits.FIRST.length)] + " "
                + WarfareUnits.LAST[mob.getRandom().nextInt(WarfareUnits.LAST.length)];
    }

    /** Shows the stored warfare name again; mobs without one are left alone. */
    public static void onJoin(Mob mob) {
        String name = WarfareFactions.tag(mob).getString("vco_warfare_name");
        if (name.isEmpty()) return;
        mob.setCustomName(Component.literal(name).withStyle(ChatFormatting.WHITE));
        mob.setCustomNameVisible(true);
    }
}
