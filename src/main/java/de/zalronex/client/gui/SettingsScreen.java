/*
 * Builds the mod's top settings menu. Three centred buttons each open a sub-screen built with this
 * screen as its parent. A Back button returns to the screen this one was opened over. Each frame
 * draws a centred title and a description above the buttons. Button positions come from the
 * current width and height, so they are laid out in init.
 */
package de.zalronex.client.gui;

import java.util.function.Function;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SettingsScreen extends Screen {

    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_SPACING = 24;

    /**
     * The screen shown again on close. It is null when the menu was opened with no screen up, and
     * closing then leaves no screen open, as SettingsScreensTest checks.
     */
    private final Screen parent;

    public SettingsScreen(Screen parent) {
        super(Component.translatable("screen.zalronex.settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        final int centerX = width / 2;
        // Rows hang off startY in steps of BUTTON_SPACING, with rows 0 and 4 left empty. For a
        // height of 240, startY is 40, the sub-screen buttons sit at 64, 88 and 112, and Back sits
        // at 160.
        final int startY = height / 2 - 80;

        // Constructor references match Function<Screen, Screen>, so each sub-screen class needs a
        // constructor that takes its parent screen.
        addScreenButton("screen.zalronex.settings.general", GeneralSettingsScreen::new, startY + BUTTON_SPACING);
        addScreenButton("screen.zalronex.settings.display", DisplaySettingsScreen::new, startY + BUTTON_SPACING * 2);
        addScreenButton("screen.zalronex.settings.hud", HudSettingsScreen::new, startY + BUTTON_SPACING * 3);

        // Action buttons
        addRenderableWidget(Button.builder(
                Component.translatable("gui.back"),
                button -> onClose()
        ).bounds(centerX - BUTTON_WIDTH / 2, startY + BUTTON_SPACING * 5, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
    }

    // Opens the given settings screen, which comes back to this one
    private void addScreenButton(String translationKey, Function<Screen, Screen> screen, int y) {
        // The factory runs on every press, so each press builds a new sub-screen whose parent is
        // this screen. While minecraft is null the press does nothing.
        addRenderableWidget(Button.builder(
                Component.translatable(translationKey),
                button -> {
                    if (minecraft != null) {
                        minecraft.setScreenAndShow(screen.apply(this));
                    }
                }
        ).bounds(width / 2 - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphicsExtractor, int mouseX, int mouseY, float partialTicks) {
        // The base screen draws first, so the title and description land on top of it.
        super.extractRenderState(guiGraphicsExtractor, mouseX, mouseY, partialTicks);

        // Title
        int titleWidth = font.width(title);
        // Centred by halving the leftover width: with a width of 320 and a 100-pixel title, the
        // text starts at x 110.
        guiGraphicsExtractor.text(font, title, (width - titleWidth) / 2, 25, 0xFFFFFFFF, true);

        // Description
        Component description = Component.translatable("screen.zalronex.settings.description");
        int descWidth = font.width(description);
        // Drawn at y 40, just under the title at y 25, and in a dimmer colour value than the
        // title.
        guiGraphicsExtractor.text(font, description, (width - descWidth) / 2, 40,
                0xFFAAAAAA, true);
    }

    @Override
    public void onClose() {
        // Back calls this too, so both Back and a plain close show the parent rather than just
        // closing.
        if (minecraft != null) {
            minecraft.setScreenAndShow(parent);
        }
    }
}
