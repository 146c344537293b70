/*
 * Client screen for the totem menu, tied to TotemMenu.TYPE when the mod bus fires
 * RegisterMenuScreensEvent. init builds a button grid from ROWS, and each button sends its id to
 * the server as an inventory button click. renderLabels prints rows of synced slot values, each
 * row through a translation key that takes the values as its arguments.
 */
package co.ralsaren.totem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Plain client screen of the totem menu: the data slot values as text and one button per action id.
 */
@EventBusSubscriber(modid = "vco_hunter_patrols", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TotemScreen extends AbstractContainerScreen<TotemMenu> {
    /**
     * Each inner array is one row of action ids. Ids 10, 20-23, 30-33, 40-43, 50-52 and 5-8 have a
     * branch in TotemService.actionOriginal; 44-47 and 53-55 have none there.
     */
    private static final int[][] ROWS = {{10, 20, 21, 22, 23}, {30, 31, 32, 33}, {40, 41, 42, 43}, {44, 45, 46, 47}, {50, 51, 52, 53, 54, 55}, {5, 6, 7, 8}};

    public TotemScreen(TotemMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 256;
        imageHeight = 184;
    }

    @SubscribeEvent
    public static void register(RegisterMenuScreensEvent event) {
        event.register(TotemMenu.TYPE.get(), TotemScreen::new);
    }

    @Override
    protected void init() {
        super.init();
        for (int row = 0; row < ROWS.length; row++) {
            for (int column = 0; column < ROWS[row].length; column++) {
                int id = ROWS[row][column];
                // Columns step 40 and rows step 20, so the six-button row ends at 8 + 5 × 40 + 40
                // = 248 inside the 256-wide image, and the last row spans y 160-178 inside the
                // 184-high image.
                addRenderableWidget(Button.builder(Component.translatable("vco.totem.button." + id),
                                button -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id))
                        .bounds(leftPos + 8 + column * 40, topPos + 60 + row * 20, 40, 18).build());
            }
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xE0202020);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, title, 8, 6, 0xFFFFFF, false);
        // Slots are listed in the order the translation takes its arguments, not in ascending
        // order; status, for example, shows slots 0, 1, 3, 2, 4 and 19.
        line(graphics, 18, "status", 0, 1, 3, 2, 4, 19);
        line(graphics, 28, "effects", 5, 6, 17, 8, 18, 9);
        line(graphics, 38, "core", 10, 11, 7, 25);
        // Below tier five the next upgrade's cost, from tier five the tier six payment so far.
        if (menu.data.get(0) < 5) line(graphics, 48, "cost", 12, 13, 14, 15, 16);
        else line(graphics, 48, "paid", 20, 21, 22, 23, 24);
    }

    private void line(GuiGraphics graphics, int y, String key, int... slots) {
        Object[] values = new Object[slots.length];
        // Each value is read from the client copy of the data at draw time, so a row shows
        // whatever the last server sync delivered.
        for (int i = 0; i < slots.length; i++) values[i] = menu.data.get(slots[i]);
        graphics.drawString(font, Component.translatable("vco.totem." + key, values), 8, y, 0xE0E0E0, false);
    }
}
