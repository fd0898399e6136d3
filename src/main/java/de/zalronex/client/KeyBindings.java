/*
 * Holds the client's two key mappings and the shared HUD on/off flag. register must run once at
 * client startup. After that, the tick handler polls the consume methods, which return false until
 * registration has happened.
 */
package de.zalronex.client;

import de.zalronex.ZalroNex;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public final class KeyBindings {
    /**
     * Starts true, so the HUD is on until the toggle key is first pressed. The client tick handler
     * flips it.
     */
    public static boolean hudEnabled = true;

    private static KeyMapping toggleHudKey;
    private static KeyMapping openSettingsKey;

    /**
     * Registered once when the class loads, under the mod's namespace. Both mappings use it, so
     * they are listed together in the controls screen.
     */
    private static final KeyMapping.Category CHEST_COUNTER_CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath(ZalroNex.MOD_ID, "general")
    );

    private KeyBindings() {
    }

    public static void register() {
        toggleHudKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.zalronex.toggle",
                GLFW.GLFW_KEY_L,
                CHEST_COUNTER_CATEGORY
        ));

        openSettingsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.zalronex.settings",
                GLFW.GLFW_KEY_I,
                CHEST_COUNTER_CATEGORY
        ));
    }

    /**
     * Each true result consumes one queued press. Callers loop until false to handle every press
     * made since the last tick.
     */
    public static boolean consumeToggleHudClick() {
        return toggleHudKey != null && toggleHudKey.consumeClick();
    }

    public static boolean consumeOpenSettingsClick() {
        return openSettingsKey != null && openSettingsKey.consumeClick();
    }

    public static KeyMapping getToggleHudKey() {
        return toggleHudKey;
    }

    public static KeyMapping getOpenSettingsKey() {
        return openSettingsKey;
    }
}
