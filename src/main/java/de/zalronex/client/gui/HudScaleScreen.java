/*
 * Adjusts the HUD scale percentage with a stepped slider and writes it to ModSettings only on
 * confirm. The inner slider writes each stepped value straight into the outer pendingScalePercent,
 * which also feeds the slider's label. The default button resets that field and rebuilds the
 * widgets, so a new slider starts at the default. Confirm stores the value, saves and shows the
 * parent again, while back discards it.
 */
package de.zalronex.client.gui;

import de.zalronex.config.ModSettings;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Screen zum Ändern der HUD-Größe.
 */
public final class HudScaleScreen extends Screen {

    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;

    private final Screen parent;
    /**
     * Set from the settings in the constructor; init only reads it, so a rebuild places the new
     * slider at the pending value.
     */
    private int pendingScalePercent;

    public HudScaleScreen(Screen parent) {
        super(Component.translatable("screen.zalronex.hud_scale.title"));
        this.parent = parent;
        this.pendingScalePercent = ModSettings.INSTANCE.hudScalePercent;
    }

    @Override
    protected void init() {
        final int centerX = width / 2;
        final int startY = height / 2 - 50;

        // Scale slider
        addRenderableWidget(new HudScaleSlider(
                centerX - BUTTON_WIDTH / 2,
                startY,
                BUTTON_WIDTH,
                BUTTON_HEIGHT,
                pendingScalePercent
        ));

        // Default button
        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.common.default"),
                button -> {
                    pendingScalePercent = ModSettings.DEFAULT_HUD_SCALE_PERCENT;
                    // rebuildWidgets runs init again, which builds a fresh slider positioned from
                    // the new pendingScalePercent; the old slider's position and label are set
                    // only in its constructor and applyValue.
                    rebuildWidgets();
                }
        ).bounds(centerX - BUTTON_WIDTH / 2, startY + 40, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());

        // Action buttons
        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.common.confirm"),
                button -> {
                    ModSettings.INSTANCE.hudScalePercent = pendingScalePercent;
                    ModSettings.save();
                    if (minecraft != null) {
                        minecraft.setScreenAndShow(parent);
                    }
                }
        ).bounds(centerX - BUTTON_WIDTH / 2, startY + 64, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());

        addRenderableWidget(Button.builder(
                Component.translatable("gui.back"),
                button -> onClose()
        ).bounds(centerX - BUTTON_WIDTH / 2, startY + 88, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphicsExtractor, int mouseX, int mouseY, float partialTicks) {
        super.extractRenderState(guiGraphicsExtractor, mouseX, mouseY, partialTicks);

        // Titel
        int titleWidth = font.width(title);
        guiGraphicsExtractor.text(font, title, (width - titleWidth) / 2, 25, 0xFFFFFFFF, true);

        // Description
        Component description = Component.translatable("screen.zalronex.hud_scale.description");
        int descWidth = font.width(description);
        guiGraphicsExtractor.text(font, description, (width - descWidth) / 2, 40,
                0xFFAAAAAA, true);
    }

    @Override
    public void onClose() {
        if (minecraft != null) {
            minecraft.setScreenAndShow(parent);
        }
    }

    /**
     * A non-static inner class, so applyValue and updateMessage can read and write the enclosing
     * screen's pendingScalePercent.
     */
    private final class HudScaleSlider extends AbstractSliderButton {
        private static final int MIN_SCALE = ModSettings.MIN_HUD_SCALE_PERCENT;
        private static final int MAX_SCALE = ModSettings.MAX_HUD_SCALE_PERCENT;
        private static final int STEP = 5;

        private HudScaleSlider(int x, int y, int width, int height, int currentScalePercent) {
            // Maps the percentage linearly onto 0..1, so MIN_SCALE gives 0.0 and MAX_SCALE gives
            // 1.0.
            super(x, y, width, height, Component.empty(),
                    (currentScalePercent - MIN_SCALE) / (double) (MAX_SCALE - MIN_SCALE));
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            // Reads the outer pendingScalePercent rather than a slider field, so the label shows
            // the stepped, clamped value.
            setMessage(Component.translatable("screen.zalronex.hud_scale.slider", pendingScalePercent));
        }

        @Override
        protected void applyValue() {
            // Turns the handle position back into a percentage. If the range were 50 to 200, a
            // value of 0.41 gives 50 + round(61.5) = 112, which then rounds to round(22.4) * 5 =
            // 110.
            int rawValue = MIN_SCALE + (int) Math.round(value * (MAX_SCALE - MIN_SCALE));
            int steppedValue = Math.round(rawValue / (float) STEP) * STEP;
            // The clamp is needed because rounding to a multiple of STEP can pass a limit that is
            // not itself a multiple of STEP.
            pendingScalePercent = Math.max(MIN_SCALE, Math.min(MAX_SCALE, steppedValue));
            // Writing value back snaps the handle to the stepped position; in the example range,
            // 110 becomes (110 - 50) / 150 = 0.4.
            value = scaleToSliderValue(pendingScalePercent);
        }

        private double scaleToSliderValue(int scalePercent) {
            return (scalePercent - MIN_SCALE) / (double) (MAX_SCALE - MIN_SCALE);
        }
    }
}
