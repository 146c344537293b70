/*
 * Both the server and the client build this menu around one shared array of 26 ints. On the
 * server, each broadcastChanges first recomputes the array from the village state, and the base
 * class then sends the changed slots to the client. A click is handled only server-side; only an
 * accepted action goes on to the maxed-village advancement check. The menu stays open while the
 * totem block entity exists and the player is within 8 blocks of it.
 */
package co.ralsaren.totem;

import de.teamlapen.vampirism.blockentity.TotemBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The totem menu: no item slots, 26 data slots filled by TotemService.sync and TotemSix.sync, and
 * buttons whose ids go to TotemSix.dispatch.
 */
public class TotemMenu extends AbstractContainerMenu {
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "vco_hunter_patrols");
    public static final DeferredHolder<MenuType<?>, MenuType<TotemMenu>> TYPE = MENUS.register("totem",
            () -> IMenuTypeExtension.create((id, inventory, buffer) -> new TotemMenu(id, inventory, buffer.readBlockPos())));
    final ContainerData data = new SimpleContainerData(26);
    private final Player player;
    private final BlockPos pos;

    public TotemMenu(int id, Inventory inventory, BlockPos pos) {
        super(TYPE.get(), id);
        this.player = inventory.player;
        this.pos = pos;
        addDataSlots(data);
    }

    public static void init(IEventBus modBus) {
        MENUS.register(modBus);
    }

    @Override
    public void broadcastChanges() {
        if (player instanceof ServerPlayer serverPlayer) {
            // TotemService.sync must run before TotemSix.sync, and both must run before
            // super.broadcastChanges, so the values sent are the ones just computed.
            TotemService.sync(serverPlayer, pos, data);
            TotemSix.sync(serverPlayer, pos, data);
        }
        super.broadcastChanges();
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // A click on the client, or an id that dispatch rejects, returns false and skips the
        // advancement check.
        if (!(player instanceof ServerPlayer serverPlayer) || !TotemSix.dispatch(serverPlayer, pos, id)) return false;
        VillageMaxedAdvancement.check(serverPlayer, pos);
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots there is nothing to shift-click, so the empty stack ends any quick move at
        // once.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // 64 is 8 blocks squared, measured from the player to the centre of the totem block.
        return player.level().getBlockEntity(pos) instanceof TotemBlockEntity
                && player.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) <= 64.0D;
    }
}
