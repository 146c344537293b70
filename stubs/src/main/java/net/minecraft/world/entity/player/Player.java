// Stand-in for net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IPlayerExtension;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import java.util.*;

public abstract class Player extends LivingEntity implements IPlayerExtension {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public final List<Component> messages = new ArrayList<>();
    public net.minecraft.network.RegistryFriendlyByteBuf menuData;
    private final String name;
    private boolean spectator;
    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    /**
     * This stub records messages in a list, where the game's base Player ignores them.
     */
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
    public Component getDisplayName() { return hasCustomName() ? super.getDisplayName() : Component.literal(name); }
    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
    /**
     * In this stub nothing sets spectator, so this is always false.
     */
    public boolean isSpectator() { return spectator; }
    public boolean isCreative() { return abilities.instabuild; }
    private int slot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.selected : slot == EquipmentSlot.OFFHAND ? 40 : 34 + slot.ordinal(); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(slot(slot)); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(slot(slot), stack); }
    public float getDigSpeed(BlockState state, BlockPos pos) {
        // This stub starts from speed 1 with no tool or effect factors, while the game computes
        // the base speed before it posts the event.
        PlayerEvent.BreakSpeed event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, 1, pos));
        return event.isCanceled() ? -1 : event.getNewSpeed();
    }
}
