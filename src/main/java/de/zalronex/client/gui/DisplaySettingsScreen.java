/*
 * Provides a screen with five on/off switches for parts of the HUD display. Each click edits a
 * pending copy of a flag taken when the screen is constructed. Only Confirm writes the copies into
 * ModSettings.INSTANCE and saves them. Back and onClose return to the parent screen without
 * saving. Default resets the pending copies only. The layout is a column of five wide toggle
 * buttons, one empty row, then a row of three small buttons.
 */
package de.zalronex.client.gui;

import de.zalronex.config.ModSettings;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class DisplaySettingsScreen extends Screen {
    /**
     * Widths, heights and spacings are in GUI pixels. BUTTON_SPACING is the vertical step between
     * rows: 20 pixels of height plus a 4-pixel gap.
     */
    private static final int BUTTON_WIDTH = 220;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_SPACING = 24;
    private static final int SMALL_BUTTON_WIDTH = 100;
    private static final int SMALL_BUTTON_SPACING = 10;

    /**
     * The screen to return to when this one closes.
     */
    private final Screen parent;

    /**
     * Pending flags. They are read for button labels and copied to the settings only by
     * confirmChanges.
     */
    private boolean pendingShowContainerName;
    private boolean pendingShowSlots;
    private boolean pendingShowProgressBar;
    private boolean pendingShowTopItems;
    private boolean pendingShowUniqueItems;

    /**
     * The pending values are copied here rather than in init, so rebuilding the widgets (after
     * Default or a resize) keeps any unconfirmed toggles.
     */
    public DisplaySettingsScreen(Screen parent) {
        super(Component.translatable("screen.zalronex.display_settings.title"));
        this.parent = parent;

        this.pendingShowContainerName = ModSettings.INSTANCE.showContainerName;
        this.pendingShowUniqueItems = ModSettings.INSTANCE.showUniqueItems;
        this.pendingShowSlots = ModSettings.INSTANCE.showSlots;
        this.pendingShowProgressBar = ModSettings.INSTANCE.showProgressBar;
        this.pendingShowTopItems = ModSettings.INSTANCE.showTopItems;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // Rows sit at topY plus BUTTON_SPACING times 0 to 4. For example, a height of 240 gives
        // topY = 60 and toggle rows at 60, 84, 108, 132 and 156.
        int topY = this.height / 2 - 60;

        // A button keeps the text it was built with, so each handler sets its label again after
        // flipping the flag.
        this.addRenderableWidget(Button.builder(getContainerNameText(), button -> {
            this.pendingShowContainerName = !this.pendingShowContainerName;
            button.setMessage(getContainerNameText());
        }).bounds(centerX - BUTTON_WIDTH / 2, topY, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        this.addRenderableWidget(Button.builder(getUniqueItemsText(), button -> {
            this.pendingShowUniqueItems = !this.pendingShowUniqueItems;
            button.setMessage(getUniqueItemsText());
        }).bounds(centerX - BUTTON_WIDTH / 2, topY + BUTTON_SPACING, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        this.addRenderableWidget(Button.builder(getSlotsText(), button -> {
            this.pendingShowSlots = !this.pendingShowSlots;
            button.setMessage(getSlotsText());
        }).bounds(centerX - BUTTON_WIDTH / 2, topY + BUTTON_SPACING * 2, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        this.addRenderableWidget(Button.builder(getProgressBarText(), button -> {
            this.pendingShowProgressBar = !this.pendingShowProgressBar;
            button.setMessage(getProgressBarText());
        }).bounds(centerX - BUTTON_WIDTH / 2, topY + BUTTON_SPACING * 3, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        this.addRenderableWidget(Button.builder(getTopItemsText(), button -> {
            this.pendingShowTopItems = !this.pendingShowTopItems;
            button.setMessage(getTopItemsText());
        }).bounds(centerX - BUTTON_WIDTH / 2, topY + BUTTON_SPACING * 4, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        // The three small buttons and two gaps are 3*100 + 2*10 = 320 pixels wide, so the row
        // starts at centerX - 160 and the Confirm button starts at centerX - 50.
        int bottomButtonsStartX = centerX - (SMALL_BUTTON_WIDTH * 3 + SMALL_BUTTON_SPACING * 2) / 2;
        // Row 6 is topY + 144. Row 5 stays empty as a gap after the last toggle at row 4.
        int bottomButtonsY = topY + BUTTON_SPACING * 6;

        this.addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.common.default"),
                button -> resetDefaults()
        ).bounds(bottomButtonsStartX, bottomButtonsY, SMALL_BUTTON_WIDTH, BUTTON_HEIGHT).build());

        this.addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.common.confirm"),
                button -> confirmChanges()
        ).bounds(bottomButtonsStartX + SMALL_BUTTON_WIDTH + SMALL_BUTTON_SPACING, bottomButtonsY, SMALL_BUTTON_WIDTH, BUTTON_HEIGHT).build());

        this.addRenderableWidget(Button.builder(
                Component.translatable("gui.back"),
                button -> onClose()
        ).bounds(centerX + SMALL_BUTTON_WIDTH / 2 + SMALL_BUTTON_SPACING / 2, bottomButtonsY, SMALL_BUTTON_WIDTH, BUTTON_HEIGHT).build());
    }

    /**
     * Only the pending values change here, and nothing is saved. rebuildWidgets runs init again,
     * so every label shows the reset state.
     */
    private void resetDefaults() {
        this.pendingShowContainerName = true;
        this.pendingShowUniqueItems = true;
        this.pendingShowSlots = true;
        this.pendingShowProgressBar = true;
        this.pendingShowTopItems = true;

        this.rebuildWidgets();
    }

    /**
     * Copies all five flags, saves, and then returns to the parent, so the stored settings are
     * already updated when the parent screen shows again.
     */
    private void confirmChanges() {
        ModSettings.INSTANCE.showContainerName = this.pendingShowContainerName;
        ModSettings.INSTANCE.showUniqueItems = this.pendingShowUniqueItems;
        ModSettings.INSTANCE.showSlots = this.pendingShowSlots;
        ModSettings.INSTANCE.showProgressBar = this.pendingShowProgressBar;
        ModSettings.INSTANCE.showTopItems = this.pendingShowTopItems;

        ModSettings.save();

        this.onClose();
    }

    private Component getContainerNameText() {
        return Component.translatable(
                "screen.zalronex.display_settings.container_name",
                getBooleanText(this.pendingShowContainerName)
        );
    }

    private Component getUniqueItemsText() {
        return Component.translatable(
                "screen.zalronex.display_settings.unique_items",
                getBooleanText(this.pendingShowUniqueItems)
        );
    }

    private Component getSlotsText() {
        return Component.translatable(
                "screen.zalronex.display_settings.slots",
                getBooleanText(this.pendingShowSlots)
        );
    }

    private Component getProgressBarText() {
        return Component.translatable(
                "screen.zalronex.display_settings.progress_bar",
                getBooleanText(this.pendingShowProgressBar)
        );
    }

    private Component getTopItemsText() {
        return Component.translatable(
                "screen.zalronex.display_settings.top_items",
                getBooleanText(this.pendingShowTopItems)
        );
    }

    /**
     * Supplies the shared enabled/disabled text used as the argument in each toggle's translated
     * label.
     */
    private Component getBooleanText(boolean value) {
        return value
                ? Component.translatable("screen.zalronex.display_settings.enabled")
                : Component.translatable("screen.zalronex.display_settings.disabled");
    }

    /**
     * super is called first so the title and description are drawn over the background and
     * widgets. Each line is centred by measuring its width, for example (width - textWidth) / 2.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, delta);

        int titleX = (this.width - this.font.width(this.title)) / 2;
        // 0xFFFFFFFF is opaque white in ARGB. The description below uses opaque grey, 0xFFAAAAAA.
        guiGraphics.text(this.font, this.title, titleX, 25, 0xFFFFFFFF, true);

        Component description = Component.translatable("screen.zalronex.display_settings.description");
        int descriptionX = (this.width - this.font.width(description)) / 2;
        guiGraphics.text(this.font, description, descriptionX, 45, 0xFFAAAAAA, true);
    }

    /**
     * Returns to the parent screen instead of closing the whole GUI. The null check covers a call
     * made before the screen has been attached to the client.
     */
    @Override
    public void onClose() {
        if (this.minecraft != null) {
            this.minecraft.gui.setScreen(this.parent);
        }
    }
}
