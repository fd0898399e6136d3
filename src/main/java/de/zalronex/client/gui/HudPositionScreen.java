/*
 * Edits the HUD's X and Y offsets through two text fields and writes them to ModSettings only when
 * confirm is pressed. init loads both fields from the current settings and pairs each with a
 * default button that only rewrites the field text. confirmChanges parses each field through
 * readPositionValue, stores the results, saves and returns to the parent. Back and close return
 * without reading the fields.
 */
package de.zalronex.client.gui;

import de.zalronex.config.ModSettings;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Screen zum Ändern der HUD-Position.
 */
public final class HudPositionScreen extends Screen {

    private static final int FIELD_WIDTH = 90;
    private static final int FIELD_HEIGHT = 20;
    private static final int DEFAULT_BUTTON_WIDTH = 90;
    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_SPACING = 24;
    private static final int ROW_SPACING = 40;

    private final Screen parent;
    /**
     * Both fields are created anew in init, so each run of init refills them from the saved
     * settings and drops any unconfirmed typing.
     */
    private EditBox hudXField;
    private EditBox hudYField;

    public HudPositionScreen(Screen parent) {
        super(Component.translatable("screen.zalronex.hud_position.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        final int centerX = width / 2;
        final int startY = height / 2 - 50;
        // Each field spans centerX-90..centerX and its default button starts 10 px right of
        // center; the Y row sits 40 px below the X row.
        final int fieldX = centerX - FIELD_WIDTH;
        final int defaultButtonX = centerX + 10;

        // HUD X Position
        hudXField = new EditBox(font, fieldX, startY, FIELD_WIDTH, FIELD_HEIGHT,
                Component.translatable("screen.zalronex.hud_position.x"));
        hudXField.setValue(Integer.toString(ModSettings.INSTANCE.hudX));
        addRenderableWidget(hudXField);

        // Default Button X
        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.common.default"),
                button -> hudXField.setValue("10")
        ).bounds(defaultButtonX, startY, DEFAULT_BUTTON_WIDTH, FIELD_HEIGHT)
                .build());

        // HUD Y Position
        hudYField = new EditBox(font, fieldX, startY + ROW_SPACING, FIELD_WIDTH, FIELD_HEIGHT,
                Component.translatable("screen.zalronex.hud_position.y"));
        hudYField.setValue(Integer.toString(ModSettings.INSTANCE.hudY));
        addRenderableWidget(hudYField);

        // Default Button Y
        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.common.default"),
                button -> hudYField.setValue("10")
        ).bounds(defaultButtonX, startY + ROW_SPACING, DEFAULT_BUTTON_WIDTH, FIELD_HEIGHT)
                .build());

        // Action buttons
        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.common.confirm"),
                button -> confirmChanges()
        ).bounds(centerX - BUTTON_WIDTH / 2, startY + BUTTON_SPACING * 4, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());

        // Confirm sits at startY + 96 and back one 24 px step below it, at startY + 120.
        addRenderableWidget(Button.builder(
                Component.translatable("gui.back"),
                button -> onClose()
        ).bounds(centerX - BUTTON_WIDTH / 2, startY + BUTTON_SPACING * 5, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
    }

    private void confirmChanges() {
        // Each field falls back to its own current setting, so an invalid entry in one field does
        // not stop the other from being saved.
        ModSettings.INSTANCE.hudX = readPositionValue(hudXField, ModSettings.INSTANCE.hudX);
        ModSettings.INSTANCE.hudY = readPositionValue(hudYField, ModSettings.INSTANCE.hudY);
        ModSettings.save();
        returnToParent();
    }

    private int readPositionValue(EditBox field, int previousValue) {
        String text = field.getValue();
        // Blank text keeps the previous value instead of being read as zero.
        if (text == null || text.isBlank()) {
            return previousValue;
        }

        try {
            // parseInt rejects surrounding spaces, non-digits and values beyond int range, such as
            // " 12" or "99999999999"; all of these reach the catch and keep previousValue.
            int value = Integer.parseInt(text);
            // Parsed numbers are forced into 0..10000: "-5" becomes 0 and "20000" becomes 10000.
            return clamp(value, 0, 10000);
        } catch (NumberFormatException e) {
            return previousValue;
        }
    }

    private int clamp(int value, int min, int max) {
        // The inner min caps the value at max and the outer max lifts it to min; the result is
        // only meaningful when min <= max.
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphicsExtractor, int mouseX, int mouseY, float partialTicks) {
        super.extractRenderState(guiGraphicsExtractor, mouseX, mouseY, partialTicks);

        // Recomputes the layout values from init so the labels line up with the fields.
        int centerX = width / 2;
        int startY = height / 2 - 50;
        int fieldX = centerX - FIELD_WIDTH;

        // Titel
        drawCenteredText(guiGraphicsExtractor, title, centerX, 25, 0xFFFFFFFF);

        // Description
        Component description = Component.translatable("screen.zalronex.hud_position.description");
        drawCenteredText(guiGraphicsExtractor, description, centerX, 45, 0xFFAAAAAA);

        // Labels
        guiGraphicsExtractor.text(font, Component.translatable("screen.zalronex.hud_position.x"), fieldX, startY - 12, 0xFFFFFFFF, true);
        guiGraphicsExtractor.text(font, Component.translatable("screen.zalronex.hud_position.y"), fieldX, startY + ROW_SPACING - 12, 0xFFFFFFFF, true);
    }

    private void drawCenteredText(GuiGraphicsExtractor guiGraphicsExtractor, Component text, int centerX, int y, int color) {
        int textWidth = font.width(text);
        guiGraphicsExtractor.text(font, text, centerX - textWidth / 2, y, color, true);
    }

    @Override
    public void onClose() {
        returnToParent();
    }

    private void returnToParent() {
        if (minecraft != null) {
            minecraft.gui.setScreen(parent);
        }
    }
}
