/*
 * During item registration, creates six stackable brigadier blood items, one per rank, and keeps
 * them in a rank-keyed map. That map drives the creative tab, lookup by rank and the membership
 * test. get returns null before registration and for ranks outside 1–6.
 */
package co.ralsaren.hunterpatrols;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class HunterBrigadierBlood {
    private static final Map<Integer,Item> ITEMS=new LinkedHashMap<>();
    private HunterBrigadierBlood(){}

    public static void register(RegisterEvent event){
        // RegisterEvent fires once per registry, so every other registry is skipped.
        if(event.getRegistryKey()!=Registries.ITEM)return;
        event.register(Registries.ITEM,helper->{
            for(int rank=1;rank<=6;rank++){
                // Copies rank into n so the anonymous item subclass can capture it for its
                // tooltip. Rank 6 is shown in red and the rest in aqua.
                int n=rank;
                Item item=new Item(new Item.Properties().stacksTo(16)){
                    @Override
                    public void appendHoverText(ItemStack stack,TooltipContext context,List<Component> tooltip,TooltipFlag flag){super.appendHoverText(stack,context,tooltip,flag);tooltip.add(Component.translatable("item.vco_hunter_patrols.brigadier_blood.rank",n).withStyle(n==6?ChatFormatting.RED:ChatFormatting.AQUA));}
                };
                helper.register(ResourceLocation.fromNamespaceAndPath("vco_hunter_patrols","brigadier_blood_"+rank),item);
                ITEMS.put(rank,item);
            }
        });
    }

    /**
     * Only ranks 1–5 go into the ingredients tab; rank 6 is left out.
     */
    public static void creative(BuildCreativeModeTabContentsEvent event){if(event.getTabKey()==CreativeModeTabs.INGREDIENTS)ITEMS.entrySet().stream().filter(e->e.getKey()<6).map(Map.Entry::getValue).forEach(event::accept);}
    public static Item get(int rank){return ITEMS.get(rank);}
    /**
     * Checks by item identity against the six registered items.
     */
    public static boolean isBrigadierBlood(ItemStack stack){return ITEMS.containsValue(stack.getItem());}
}
