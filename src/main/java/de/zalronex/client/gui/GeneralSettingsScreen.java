/*
 * Provides a screen for editing three integer settings through text fields: scan radius, fallback
 * scan interval in ticks, and top item count. It also has a button that opens the key binding
 * screen. init fills each field from ModSettings.INSTANCE. Confirm parses all three values and
 * range-checks them against the ModSettings bounds. If any value fails, the matching fields get a
 * red outline and nothing is written. Otherwise all three values are stored and saved together.
 * Editing a field's text clears its outline flag.
 */
package de.zalronex.client.gui;

import de.zalronex.config.ModSettings;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.network.chat.Component;

public final class GeneralSettingsScreen extends Screen {
    private static final int BUTTON_WIDTH = 200;
    private static final int SMALL_BUTTON_WIDTH = 80;
    private static final int BUTTON_GAP = 4;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_SPACING = 24;
    /**
     * Each field is 90 pixels wide and starts 20 pixels left of centre, so it spans centerX - 20
     * to centerX + 70. The min/max hint starts at centerX + 80, 10 pixels to the right of the
     * field.
     */
    private static final int FIELD_WIDTH = 90;
    private static final int FIELD_HEIGHT = 20;
    private static final int FIELD_X_OFFSET = -20;
    private static final int LIMIT_TEXT_X_OFFSET = 80;

    /**
     * The screen to return to on close. It is also not the parent passed to the key binding
     * screen, which gets this screen.
     */
    private final Screen parent;

    private EditBox scanRadiusField;
    private EditBox scanIntervalField;
    private EditBox topItemCountField;

    /**
     * The flags drive the red outlines in extractRenderState. confirmChanges sets them, and each
     * field's responder clears them.
     */
    private boolean scanRadiusInvalid;
    private boolean scanIntervalInvalid;
    private boolean topItemCountInvalid;

    public GeneralSettingsScreen(Screen parent) {
        super(Component.translatable("screen.zalronex.general_settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // Rows sit at BUTTON_SPACING steps from topY. Rows 0 to 2 hold the fields, row 3 is empty,
        // row 4 holds the key binding button and row 5 holds the small buttons.
        int topY = this.height / 2 - 50;

        this.scanRadiusField = new EditBox(
                this.font,
                centerX + FIELD_X_OFFSET,
                topY,
                FIELD_WIDTH,
                FIELD_HEIGHT,
                Component.translatable("screen.zalronex.general_settings.scan_radius")
        );
        // The value is filled in before the responder is attached, so the initial fill does not go
        // through the responder.
        this.scanRadiusField.setValue(Integer.toString(ModSettings.INSTANCE.scanRadius));
        // Any change to the text removes this field's red outline until the next Confirm.
        this.scanRadiusField.setResponder(value -> this.scanRadiusInvalid = false);
        this.addRenderableWidget(this.scanRadiusField);

        this.scanIntervalField = new EditBox(
                this.font,
                centerX + FIELD_X_OFFSET,
                topY + BUTTON_SPACING,
                FIELD_WIDTH,
                FIELD_HEIGHT,
                Component.translatable("screen.zalronex.general_settings.scan_interval")
        );
        this.scanIntervalField.setValue(Integer.toString(ModSettings.INSTANCE.fallbackScanIntervalTicks));
        this.scanIntervalField.setResponder(value -> this.scanIntervalInvalid = false);
        this.addRenderableWidget(this.scanIntervalField);

        this.topItemCountField = new EditBox(
                this.font,
                centerX + FIELD_X_OFFSET,
                topY + BUTTON_SPACING * 2,
                FIELD_WIDTH,
                FIELD_HEIGHT,
                Component.translatable("screen.zalronex.general_settings.top_items_count")
        );
        this.topItemCountField.setValue(Integer.toString(ModSettings.INSTANCE.topItemCount));
        this.topItemCountField.setResponder(value -> this.topItemCountInvalid = false);
        this.addRenderableWidget(this.topItemCountField);

        this.addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.general_settings.key_assignment"),
                button -> {
                    if (this.minecraft != null) {
                        // This screen is passed as the parent, so leaving the key binding screen
                        // comes back here, and init then refills the fields from the stored
                        // settings.
                        this.minecraft.gui.setScreen(new KeyBindsScreen(this, this.minecraft.options));
                    }
                }
        ).bounds(centerX - BUTTON_WIDTH / 2, topY + BUTTON_SPACING * 4, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        // 3*80 + 2*4 = 248 pixels, so the row starts at centerX - 124 and the buttons start at
        // offsets 0, 84 and 168.
        int totalSmallButtonWidth = SMALL_BUTTON_WIDTH * 3 + BUTTON_GAP * 2;
        int smallButtonsStartX = centerX - totalSmallButtonWidth / 2;
        int smallButtonsY = topY + BUTTON_SPACING * 5;

        this.addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.common.default"),
                button -> {
                    // Only the field text changes here. The defaults are stored only when Confirm
                    // succeeds. The text change also runs each responder, which clears any red
                    // outline.
                    this.scanRadiusField.setValue(Integer.toString(ModSettings.DEFAULT_SCAN_RADIUS));
                    this.scanIntervalField.setValue(Integer.toString(ModSettings.DEFAULT_SCAN_INTERVAL));
                    this.topItemCountField.setValue(Integer.toString(ModSettings.DEFAULT_TOP_ITEM_COUNT));
                }
        ).bounds(smallButtonsStartX, smallButtonsY, SMALL_BUTTON_WIDTH, BUTTON_HEIGHT).build());

        this.addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.common.confirm"),
                button -> confirmChanges()
        ).bounds(smallButtonsStartX + SMALL_BUTTON_WIDTH + BUTTON_GAP, smallButtonsY, SMALL_BUTTON_WIDTH, BUTTON_HEIGHT).build());

        this.addRenderableWidget(Button.builder(
                Component.translatable("gui.back"),
                button -> this.onClose()
        ).bounds(smallButtonsStartX + (SMALL_BUTTON_WIDTH + BUTTON_GAP) * 2, smallButtonsY, SMALL_BUTTON_WIDTH, BUTTON_HEIGHT).build());
    }

    private void confirmChanges() {
        // Flags from an earlier failed attempt are cleared first, so only the current values
        // decide which fields are marked.
        this.scanRadiusInvalid = false;
        this.scanIntervalInvalid = false;
        this.topItemCountInvalid = false;

        // All three fields are parsed before any decision is made, so every bad field is marked in
        // one pass instead of stopping at the first.
        Integer parsedScanRadius = this.readInteger(this.scanRadiusField);
        Integer parsedScanInterval = this.readInteger(this.scanIntervalField);
        Integer parsedTopItemCount = this.readInteger(this.topItemCountField);

        if (parsedScanRadius == null) {
            this.scanRadiusInvalid = true;
        }

        if (parsedScanInterval == null) {
            this.scanIntervalInvalid = true;
        }

        if (parsedTopItemCount == null) {
            this.topItemCountInvalid = true;
        }

        // An out-of-range number clears the field so the user has to type a new value. Text that
        // does not parse stays in place with only the outline.
        if (parsedScanRadius != null && (parsedScanRadius < ModSettings.MIN_SCAN_RADIUS || parsedScanRadius > ModSettings.MAX_SCAN_RADIUS)) {
            this.scanRadiusField.setValue("");
            // This must come after setValue. setValue runs the responder, which resets the flag to
            // false, so setting it first would lose the mark.
            this.scanRadiusInvalid = true;
        }

        if (parsedScanInterval != null && (parsedScanInterval < ModSettings.MIN_SCAN_INTERVAL || parsedScanInterval > ModSettings.MAX_SCAN_INTERVAL)) {
            this.scanIntervalField.setValue("");
            this.scanIntervalInvalid = true;
        }

        if (parsedTopItemCount != null && (parsedTopItemCount < ModSettings.MIN_TOP_ITEM_COUNT || parsedTopItemCount > ModSettings.MAX_TOP_ITEM_COUNT)) {
            this.topItemCountField.setValue("");
            this.topItemCountInvalid = true;
        }

        // All or nothing: if one field is invalid, none of the three settings change and the
        // screen stays open.
        if (this.scanRadiusInvalid || this.scanIntervalInvalid || this.topItemCountInvalid) {
            return;
        }

        // Unboxing cannot meet null here, because every null result set a flag and returned above.
        ModSettings.INSTANCE.scanRadius = parsedScanRadius;
        ModSettings.INSTANCE.fallbackScanIntervalTicks = parsedScanInterval;
        ModSettings.INSTANCE.topItemCount = parsedTopItemCount;

        ModSettings.save();
        this.onClose();
    }

    /**
     * Returns null for empty or whitespace-only text and for anything Integer.parseInt rejects.
     * That includes surrounding spaces, such as " 5", and numbers beyond the int range, such as
     * 99999999999.
     */
    private Integer readInteger(EditBox field) {
        String value = field.getValue();
        if (value == null || value.isBlank()) {
            return null;
        }

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float delta) {
        // super runs first, so the labels, limit hints and outlines below are drawn over the
        // background and widgets. topY is recomputed exactly as in init so the text lines up with
        // the fields.
        super.extractRenderState(guiGraphics, mouseX, mouseY, delta);

        int centerX = this.width / 2;
        int topY = this.height / 2 - 50;

        this.drawCenteredText(guiGraphics, this.title, centerX, 25, 0xFFFFFFFF);
        this.drawCenteredText(
                guiGraphics,
                Component.translatable("screen.zalronex.general_settings.description"),
                centerX,
                40,
                0xFFAAAAAA
        );

        // Labels start 130 pixels left of centre, right-aligned by nothing, so long translations
        // can run into the field that starts at centerX - 20.
        guiGraphics.text(
                this.font,
                Component.translatable("screen.zalronex.general_settings.scan_radius"),
                centerX - BUTTON_WIDTH / 2 - 30,
                topY + 6,
                0xFFFFFFFF,
                true
        );

        guiGraphics.text(
                this.font,
                Component.translatable("screen.zalronex.general_settings.scan_interval"),
                centerX - BUTTON_WIDTH / 2 - 30,
                topY + BUTTON_SPACING + 6,
                0xFFFFFFFF,
                true
        );

        guiGraphics.text(
                this.font,
                Component.translatable("screen.zalronex.general_settings.top_items_count"),
                centerX - BUTTON_WIDTH / 2 - 30,
                topY + BUTTON_SPACING * 2 + 6,
                0xFFFFFFFF,
                true
        );

        // The +6 vertical offset places each text line inside the 20-pixel row of its field.
        guiGraphics.text(
                this.font,
                createLimitText(ModSettings.MIN_SCAN_RADIUS, ModSettings.MAX_SCAN_RADIUS),
                centerX + LIMIT_TEXT_X_OFFSET,
                topY + 6,
                0xFFAAAAAA,
                true
        );

        guiGraphics.text(
                this.font,
                createLimitText(ModSettings.MIN_SCAN_INTERVAL, ModSettings.MAX_SCAN_INTERVAL),
                centerX + LIMIT_TEXT_X_OFFSET,
                topY + BUTTON_SPACING + 6,
                0xFFAAAAAA,
                true
        );

        guiGraphics.text(
                this.font,
                createLimitText(ModSettings.MIN_TOP_ITEM_COUNT, ModSettings.MAX_TOP_ITEM_COUNT),
                centerX + LIMIT_TEXT_X_OFFSET,
                topY + BUTTON_SPACING * 2 + 6,
                0xFFAAAAAA,
                true
        );

        // The outline is one pixel larger than the field on every side: x - 1, y - 1, width + 2,
        // height + 2, drawn in opaque red.
        if (this.scanRadiusInvalid) {
            guiGraphics.outline(
                    this.scanRadiusField.getX() - 1,
                    this.scanRadiusField.getY() - 1,
                    this.scanRadiusField.getWidth() + 2,
                    this.scanRadiusField.getHeight() + 2,
                    0xFFFF0000
            );
        }

        if (this.scanIntervalInvalid) {
            guiGraphics.outline(
                    this.scanIntervalField.getX() - 1,
                    this.scanIntervalField.getY() - 1,
                    this.scanIntervalField.getWidth() + 2,
                    this.scanIntervalField.getHeight() + 2,
                    0xFFFF0000
            );
        }

        if (this.topItemCountInvalid) {
            guiGraphics.outline(
                    this.topItemCountField.getX() - 1,
                    this.topItemCountField.getY() - 1,
                    this.topItemCountField.getWidth() + 2,
                    this.topItemCountField.getHeight() + 2,
                    0xFFFF0000
            );
        }
    }

    /**
     * Centres text by shifting it left by half its measured width. With odd widths the integer
     * division shifts it half a pixel to the right.
     */
    private void drawCenteredText(GuiGraphicsExtractor guiGraphics, Component text, int centerX, int y, int color) {
        int textWidth = this.font.width(text);
        guiGraphics.text(this.font, text, centerX - textWidth / 2, y, color, true);
    }

    /**
     * For bounds of 1 and 64, the result is the translated minimum label, " 1   ", the translated
     * maximum label, then " 64".
     */
    private static Component createLimitText(int minValue, int maxValue) {
        return Component.empty()
                .append(Component.translatable("screen.zalronex.general_settings.minimum"))
                .append(" " + minValue + "   ")
                .append(Component.translatable("screen.zalronex.general_settings.maximum"))
                .append(" " + maxValue);
    }

    /**
     * Returns to the parent screen without saving. The null check covers a call made before the
     * screen is attached to the client.
     */
    @Override
    public void onClose() {
        if (this.minecraft != null) {
            this.minecraft.gui.setScreen(this.parent);
        }
    }
}
