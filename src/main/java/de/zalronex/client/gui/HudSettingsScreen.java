/*
 * Serves as a menu that opens the position, scale and color screens. It passes itself as their
 * parent, so their back and confirm actions return here, while its own back button and close
 * return to the screen it was opened from. It holds no settings state and only draws a centered
 * title and description after the superclass rendering.
 */
package de.zalronex.client.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class HudSettingsScreen extends Screen {

    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_SPACING = 24;

    private final Screen parent;

    public HudSettingsScreen(Screen parent) {
        super(Component.translatable("screen.zalronex.hud_settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        final int centerX = width / 2;
        // The buttons use 24 px slots from startY, at height/2 - 56, -32 and -8; slot 4 is left
        // empty, so back sits apart at height/2 + 40.
        final int startY = height / 2 - 80;

        // Position button
        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.hud_settings.position"),
                button -> {
                    if (minecraft != null) {
                        // A new sub-screen is built on every click, so each one reads the current
                        // settings when it opens.
                        minecraft.setScreenAndShow(new HudPositionScreen(this));
                    }
                }
        ).bounds(centerX - BUTTON_WIDTH / 2, startY + BUTTON_SPACING, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());

        // Scale button
        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.hud_settings.scale"),
                button -> {
                    if (minecraft != null) {
                        minecraft.setScreenAndShow(new HudScaleScreen(this));
                    }
                }
        ).bounds(centerX - BUTTON_WIDTH / 2, startY + BUTTON_SPACING * 2, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());

        // Color button
        addRenderableWidget(Button.builder(
                Component.translatable("screen.zalronex.hud_settings.color"),
                button -> {
                    if (minecraft != null) {
                        minecraft.setScreenAndShow(new HudColorScreen(this));
                    }
                }
        ).bounds(centerX - BUTTON_WIDTH / 2, startY + BUTTON_SPACING * 3, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());

        // Action buttons
        addRenderableWidget(Button.builder(
                Component.translatable("gui.back"),
                button -> onClose()
        ).bounds(centerX - BUTTON_WIDTH / 2, startY + BUTTON_SPACING * 5, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphicsExtractor, int mouseX, int mouseY, float partialTicks) {
        super.extractRenderState(guiGraphicsExtractor, mouseX, mouseY, partialTicks);

        // Titel
        int titleWidth = font.width(title);
        // (width - titleWidth) / 2 centers the text; for width 400 and a 100 px title, it starts
        // at x 150.
        guiGraphicsExtractor.text(font, title, (width - titleWidth) / 2, 25, 0xFFFFFFFF, true);

        // Untertitel/Beschreibung
        Component description = Component.translatable("screen.zalronex.hud_settings.description");
        int descWidth = font.width(description);
        guiGraphicsExtractor.text(font, description, (width - descWidth) / 2, 40,
                0xFFAAAAAA, true);
    }

    @Override
    public void onClose() {
        // Nothing is saved here; each sub-screen saves on its own confirm.
        if (minecraft != null) {
            minecraft.setScreenAndShow(parent);
        }
    }
}
