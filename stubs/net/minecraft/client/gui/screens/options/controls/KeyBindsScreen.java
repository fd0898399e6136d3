// Stand-in for the game's controls screen: lists the key mappings in the options under their categories, with their keys.
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class KeyBindsScreen extends Screen {
    private final Screen parent;
    private final Options options;

    public KeyBindsScreen(Screen parent, Options options) {
        super(Component.translatable("controls.keybinds.title"));
        this.parent = parent;
        this.options = options;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(width / 2 - 100, height - 28, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.text(font, title, 10, 8, 0xFFFFFFFF, true);
        int y = 8;
        KeyMapping.Category category = null;
        // Mappings are listed in the order they were added, with a heading each time the category
        // changes, so a heading can repeat; the game sorts them by category first.
        for (KeyMapping mapping : options.keyMappings) {
            if (!mapping.getCategory().equals(category)) {
                category = mapping.getCategory();
                graphics.text(font, category.label(), 10, y += 16, 0xFFFFFF55, true);
            }
            Component line = Component.translatable(mapping.getName()).append(": ").append(mapping.getTranslatedKeyMessage());
            graphics.text(font, line, 20, y += 12, 0xFFFFFFFF, true);
        }
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }
}
