/*
 * Lets the player pick one of six fixed HUD colors and writes the pick to the shared ModSettings
 * only on confirm. The color buttons and the default button only overwrite pendingColor. Confirm
 * copies it into ModSettings.INSTANCE.hudColor, calls ModSettings.save() and returns to the parent
 * screen, while back or close return without writing. Each frame, extractRenderState draws a
 * swatch beside every color button and a preview of pendingColor with its name, so the preview
 * follows the unconfirmed choice.
 */
package de.zalronex.client.gui;

import de.zalronex.config.ModSettings;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Screen zum Ändern der HUD-Farbe.
 */
public final class HudColorScreen extends Screen {

    /**
     * Layout sizes in GUI pixels; color buttons are 100 wide and 20 tall, and rows repeat every 24
     * px, leaving a 4 px gap between them.
     */
    private static final int BUTTON_HEIGHT = 20;
    private static final int COLOR_BUTTON_WIDTH = 100;
    private static final int COLOR_BUTTON_HEIGHT = 20;
    private static final int COLUMN_SPACING = 20;
    private static final int ROW_SPACING = 24;
    private static final int SMALL_BUTTON_WIDTH = 100;
    private static final int SMALL_BUTTON_SPACING = 10;

    // Spezifische Farben
    private static final int COLOR_GREEN = 0xFF55FF55;
    private static final int COLOR_WHITE = 0xFFFFFFFF;
    private static final int COLOR_YELLOW = 0xFFFFFF55;
    private static final int COLOR_RED = 0xFFFF5555;
    private static final int COLOR_BLUE = 0xFF5555FF;
    private static final int COLOR_PURPLE = 0xFFFF55FF;

    private final Screen parent;
    /**
     * Unconfirmed choice as a full ARGB value; the color buttons, default button and preview use
     * it, and only the confirm button copies it into ModSettings.
     */
    private int pendingColor;

    public HudColorScreen(Screen parent) {
        super(Component.translatable("screen.zalronex.hud_color.title"));
        this.parent = parent;
        // Taken from the settings once, in the constructor; init never touches pendingColor, so
        // running init again keeps an unconfirmed pick.
        this.pendingColor = ModSettings.INSTANCE.hudColor;
    }

    @Override
    protected void init() {
        // Two 100 px columns sit 20 px either side of the center: for width 400, centerX is 200,
        // the left column spans 80..180 and the right spans 220..320, with the first row 60 px
        // above the vertical middle.
        final int centerX = width / 2;
        final int startY = height / 2 - 60;
        final int leftColumnX = centerX - COLUMN_SPACING - COLOR_BUTTON_WIDTH;
        final int rightColumnX = centerX + COLUMN_SPACING;

        // Linke Spalte
        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.hud_color.green"),
                button -> pendingColor = COLOR_GREEN
        ).bounds(leftColumnX, startY, COLOR_BUTTON_WIDTH, COLOR_BUTTON_HEIGHT)
                .build());

        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.hud_color.white"),
                button -> pendingColor = COLOR_WHITE
        ).bounds(leftColumnX, startY + ROW_SPACING, COLOR_BUTTON_WIDTH, COLOR_BUTTON_HEIGHT)
                .build());

        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.hud_color.yellow"),
                button -> pendingColor = COLOR_YELLOW
        ).bounds(leftColumnX, startY + ROW_SPACING * 2, COLOR_BUTTON_WIDTH, COLOR_BUTTON_HEIGHT)
                .build());

        // Rechte Spalte
        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.hud_color.red"),
                button -> pendingColor = COLOR_RED
        ).bounds(rightColumnX, startY, COLOR_BUTTON_WIDTH, COLOR_BUTTON_HEIGHT)
                .build());

        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.hud_color.blue"),
                button -> pendingColor = COLOR_BLUE
        ).bounds(rightColumnX, startY + ROW_SPACING, COLOR_BUTTON_WIDTH, COLOR_BUTTON_HEIGHT)
                .build());

        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.hud_color.purple"),
                button -> pendingColor = COLOR_PURPLE
        ).bounds(rightColumnX, startY + ROW_SPACING * 2, COLOR_BUTTON_WIDTH, COLOR_BUTTON_HEIGHT)
                .build());

        // Action buttons
        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.common.default"),
                button -> {
                    // Default only resets the pending pick to green; nothing is saved until
                    // confirm.
                    pendingColor = COLOR_GREEN;
                }
        ).bounds(centerX - SMALL_BUTTON_WIDTH - SMALL_BUTTON_WIDTH / 2 - SMALL_BUTTON_SPACING, startY + 150, SMALL_BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());

        // The three action buttons share the row at startY + 150 (height/2 + 90): default spans
        // centerX-160..centerX-60, confirm spans centerX-50..centerX+50, and back starts at
        // centerX+55.
        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.common.confirm"),
                button -> {
                    // The setting is assigned before save() so that the save sees the new color,
                    // and before returning so the parent sees it too.
                    ModSettings.INSTANCE.hudColor = pendingColor;
                    ModSettings.save();
                    returnToParent();
                }
        ).bounds(centerX - SMALL_BUTTON_WIDTH / 2, startY + 150, SMALL_BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());

        addRenderableWidget(Button.builder(
                Component.translatable("gui.back"),
                button -> onClose()
        ).bounds(centerX + SMALL_BUTTON_WIDTH / 2 + SMALL_BUTTON_SPACING / 2, startY + 150, SMALL_BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphicsExtractor, int mouseX, int mouseY, float partialTicks) {
        // The superclass call runs first, so the swatches and text below are drawn after it.
        super.extractRenderState(guiGraphicsExtractor, mouseX, mouseY, partialTicks);

        // Draw color squares
        drawColorSquares(guiGraphicsExtractor);

        // Titel
        int centerX = width / 2;
        drawCenteredText(guiGraphicsExtractor, title, centerX, 25, 0xFFFFFFFF);

        // Description
        Component description = Component.translatable("screen.zalronex.hud_color.description");
        drawCenteredText(guiGraphicsExtractor, description, centerX, 45, 0xFFAAAAAA);

        // Current color display
        Component currentLabel = Component.translatable("screen.zalronex.hud_color.current");
        // The label and preview sit 45 and 65 px below the middle, between the color rows (ending
        // at height/2 + 8) and the action row (height/2 + 90); the preview is tinted with
        // pendingColor itself.
        drawCenteredText(guiGraphicsExtractor, currentLabel, centerX, height / 2 + 45, 0xFFFFFFFF);

        Component coloredText = Component.literal("■ " + getColorName());
        drawCenteredText(guiGraphicsExtractor, coloredText, centerX, height / 2 + 65, pendingColor);
    }

    private void drawColorSquares(GuiGraphicsExtractor guiGraphicsExtractor) {
        int centerX = width / 2;
        int leftColumnX = centerX - COLUMN_SPACING - COLOR_BUTTON_WIDTH;
        int rightColumnX = centerX + COLUMN_SPACING;
        // Repeats the coordinate math from init, so any layout change there must be made here as
        // well; each swatch is placed 8 px right of and 6 px below its button's top-left corner.
        int startY = height / 2 - 60;

        // Linke Spalte
        guiGraphicsExtractor.text(font, Component.literal("■"), leftColumnX + 8, startY + 6, COLOR_GREEN, true);
        guiGraphicsExtractor.text(font, Component.literal("■"), leftColumnX + 8, startY + ROW_SPACING + 6, COLOR_WHITE, true);
        guiGraphicsExtractor.text(font, Component.literal("■"), leftColumnX + 8, startY + ROW_SPACING * 2 + 6, COLOR_YELLOW, true);

        // Rechte Spalte
        guiGraphicsExtractor.text(font, Component.literal("■"), rightColumnX + 8, startY + 6, COLOR_RED, true);
        guiGraphicsExtractor.text(font, Component.literal("■"), rightColumnX + 8, startY + ROW_SPACING + 6, COLOR_BLUE, true);
        guiGraphicsExtractor.text(font, Component.literal("■"), rightColumnX + 8, startY + ROW_SPACING * 2 + 6, COLOR_PURPLE, true);
    }

    private void drawCenteredText(GuiGraphicsExtractor guiGraphicsExtractor, Component text, int centerX, int y, int color) {
        // Integer division puts odd widths half a pixel left of true center; for example, a 51 px
        // text at centerX 200 starts at x 175.
        int textWidth = font.width(text);
        guiGraphicsExtractor.text(font, text, centerX - textWidth / 2, y, color, true);
    }

    private String getColorName() {
        // Matching uses exact ARGB equality, so any stored color other than the six constants,
        // including one with a different alpha, yields Unbekannt while the preview still draws in
        // that color.
        if (pendingColor == COLOR_GREEN) return "Grün";
        if (pendingColor == COLOR_WHITE) return "Weiß";
        if (pendingColor == COLOR_YELLOW) return "Gelb";
        if (pendingColor == COLOR_RED) return "Rot";
        if (pendingColor == COLOR_BLUE) return "Blau";
        if (pendingColor == COLOR_PURPLE) return "Lila";
        return "Unbekannt";
    }

    @Override
    public void onClose() {
        returnToParent();
    }

    private void returnToParent() {
        // If minecraft is null, the click or close does nothing.
        if (minecraft != null) {
            minecraft.gui.setScreen(parent);
        }
    }
}
