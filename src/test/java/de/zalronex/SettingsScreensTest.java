/*
 * Drives the settings screens by pressing buttons by their label. It checks what each screen
 * shows, what it saves to the config file, and what the HUD draws afterwards. Each test starts in
 * game with a scanned chest in sight and the settings menu open. Confirm saves and returns to the
 * parent screen, while Back and Default save nothing. Invalid number input is marked in red, and a
 * Confirm with invalid input saves nothing.
 */
package de.zalronex;

import static de.zalronex.TestGame.CLIENT;
import static de.zalronex.TestGame.config;
import static de.zalronex.TestGame.hudDrawn;
import static de.zalronex.TestGame.press;
import static de.zalronex.TestGame.screenText;
import static de.zalronex.TestGame.widgets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zalronex.client.gui.DisplaySettingsScreen;
import de.zalronex.client.gui.GeneralSettingsScreen;
import de.zalronex.client.gui.HudColorScreen;
import de.zalronex.client.gui.HudPositionScreen;
import de.zalronex.client.gui.HudScaleScreen;
import de.zalronex.client.gui.HudSettingsScreen;
import de.zalronex.client.gui.SettingsScreen;

import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SettingsScreensTest {
    private static final BlockPos CHEST = new BlockPos(2, 64, 0);

    // In game with a scanned chest in sight, no screen open, then key I.
    @BeforeEach
    void openTheSettings() throws Exception {
        // Diamonds 64 give one item line and one kind, so later HUD checks can count lines easily.
        TestGame.place(TestGame.start(), CHEST, Blocks.CHEST.defaultBlockState(), new ItemStack(Items.DIAMOND, 64));
        TestGame.scan();
        KeyMapping.click(GLFW.GLFW_KEY_I);
        // A tick is needed for the client to handle the click and open the menu.
        CLIENT.tick();
    }

    private static List<Drawn> hud() {
        return hudDrawn(new BlockHitResult(CHEST));
    }

    private static List<EditBox> fields() {
        return widgets(EditBox.class);
    }

    /**
     * For each entry: press its label, expect that screen class, press Back, and expect to be on
     * 'here' again. Map.of has no fixed iteration order, so each entry must work whatever order it
     * is reached in.
     */
    private static void eachOpensItsScreenAndBackComesTo(Class<?> here, Map<String, Class<?>> screens) {
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            press(screen.getKey());
            assertInstanceOf(screen.getValue(), CLIENT.gui.screen());
            press("Back");
            assertInstanceOf(here, CLIENT.gui.screen());
        }
    }

    private static List<String> fieldValues() {
        return fields().stream().map(EditBox::getValue).toList();
    }

    @Test
    void theMenuOpensEachSettingsScreenAndBackReturnsToTheGame() {
        Map<String, Class<?>> screens = Map.of("General", GeneralSettingsScreen.class, "Display", DisplaySettingsScreen.class,
                "HUD", HudSettingsScreen.class);
        eachOpensItsScreenAndBackComesTo(SettingsScreen.class, screens);
        press("Back");
        assertNull(CLIENT.gui.screen());
    }

    @Test
    void generalSettingsSaveValidNumbersOnly() throws Exception {
        press("General");
        // The screen text shows each field's range: radius 1 to 64, interval 5 to 9999, top items
        // 1 to 10. These match the clamps in SettingsFileTest.
        assertTrue(screenText().contains("Min 1   Max 64 | Min 5   Max 9999 | Min 1   Max 10"), screenText());
        assertEquals(List.of("16", "30", "5"), fieldValues());

        // All three fields are invalid: empty, not a number, and 11 above the top items maximum of
        // 10.
        fields().get(0).setValue("");
        fields().get(1).setValue("abc");
        fields().get(2).setValue("11");
        press("Confirm");
        // A rejected Confirm stays on the screen and keeps the typed text.
        assertEquals(List.of("", "abc", ""), fieldValues());
        // Each invalid field gets one mark drawn in 0xFFFF0000, one pixel above the field's y. The
        // marks are found by that colour and compared by y.
        assertEquals(fields().stream().map(field -> field.getY() - 1).toList(), TestGame.screenDrawn().stream()
                .filter(drawn -> drawn.color() == 0xFFFF0000).map(drawn -> (int) drawn.y()).toList());
        // Typing a valid 40 removes that field's mark at once without another Confirm, leaving 2
        // marks.
        fields().get(1).setValue("40");
        assertEquals(2, TestGame.screenDrawn().stream().filter(drawn -> drawn.color() == 0xFFFF0000).count());
        // The earlier Confirm saved nothing, so the file still holds the default radius.
        assertEquals(16, config().get("scanRadius").getAsInt());

        // Default refills the fields with 16, 30 and 5 and stays on the screen.
        press("Default");
        assertEquals(List.of("16", "30", "5"), fieldValues());
        // The range ends themselves are accepted: 64, 5 and 1 are all saved.
        fields().get(0).setValue("64");
        fields().get(1).setValue("5");
        fields().get(2).setValue("1");
        press("Confirm");
        assertInstanceOf(SettingsScreen.class, CLIENT.gui.screen());
        assertEquals(64, config().get("scanRadius").getAsInt());
        assertEquals(5, config().get("fallbackScanIntervalTicks").getAsInt());
        assertEquals(1, config().get("topItemCount").getAsInt());

        press("General");
        // Key assignment opens the game's key binds screen, which lists the mod's category with
        // both keys.
        press("Key assignment");
        assertInstanceOf(KeyBindsScreen.class, CLIENT.gui.screen());
        assertTrue(screenText().contains("Chest Counter | Toggle HUD: L | Open settings: I"), screenText());
    }

    @Test
    void displaySettingsFlipSaveAndReset() throws Exception {
        press("HUD");
        press("Back");
        press("Display");
        List<String> labels = List.of("Container name: ", "Kinds: ", "Slots: ", "Fill bar: ", "Top items: ");
        // Each toggle is labelled with its name plus On or Off. Pressing a toggle flips it, which
        // is why the search looks for the label ending in On.
        for (String label : labels) {
            press(label + "On");
        }
        // The first five buttons are the toggles, in the order of the labels.
        assertEquals(labels.stream().map(label -> label + "Off").toList(),
                widgets(Button.class).subList(0, 5).stream().map(button -> button.getMessage().getString()).toList());
        press("Confirm");
        assertInstanceOf(SettingsScreen.class, CLIENT.gui.screen());
        for (String shown : new String[] {"showContainerName", "showUniqueItems", "showSlots", "showProgressBar", "showTopItems"}) {
            assertEquals(false, config().get(shown).getAsBoolean(), shown);
        }
        // With all five off, only the item count line is still drawn.
        assertEquals(List.of("Items: 64"), hud().stream().map(Drawn::text).toList());

        press("Display");
        // Default only flips the buttons back to On. Back then leaves without saving, so the file
        // and the HUD keep them off.
        press("Default");
        assertEquals(labels.stream().map(label -> label + "On").toList(),
                widgets(Button.class).subList(0, 5).stream().map(button -> button.getMessage().getString()).toList());
        press("Back");
        assertEquals(false, config().get("showSlots").getAsBoolean());
        assertEquals(1, hud().size());
    }

    @Test
    void hudSettingsOpenPositionSizeAndColour() {
        press("HUD");
        Map<String, Class<?>> screens = Map.of("Position", HudPositionScreen.class, "Size", HudScaleScreen.class,
                "Colour", HudColorScreen.class);
        eachOpensItsScreenAndBackComesTo(HudSettingsScreen.class, screens);
        press("Back");
        assertInstanceOf(SettingsScreen.class, CLIENT.gui.screen());
    }

    @Test
    void hudPositionSavesClampedNumbersAndKeepsTheOldValueForOthers() throws Exception {
        press("HUD");
        press("Position");
        // When saved, 20000 is cut to the maximum 10000 and -5 is raised to 0.
        fields().get(0).setValue("20000");
        fields().get(1).setValue("-5");
        press("Confirm");
        assertInstanceOf(HudSettingsScreen.class, CLIENT.gui.screen());
        assertEquals(10000, config().get("hudX").getAsInt());
        assertEquals(0, config().get("hudY").getAsInt());
        // The HUD's name line moves straight to the saved position.
        assertEquals(new Drawn(10000, 0, 0xFF55FF55, "Chest"), hud().get(0));

        press("Position");
        // A blank value and '12a' are both rejected, so both saved values stay.
        fields().get(0).setValue(" ");
        fields().get(1).setValue("12a");
        press("Confirm");
        assertEquals(10000, config().get("hudX").getAsInt());
        assertEquals(0, config().get("hudY").getAsInt());

        press("Position");
        // Each field has its own Default button: the first resets only x to 10, the second only y
        // to 10.
        TestGame.buttons("Default").get(0).onPress();
        assertEquals(List.of("10", "0"), fieldValues());
        TestGame.buttons("Default").get(1).onPress();
        assertEquals(List.of("10", "10"), fieldValues());
    }

    @Test
    void hudScaleSlidesInStepsOfFive() throws Exception {
        press("HUD");
        press("Size");
        AbstractSliderButton slider = widgets(AbstractSliderButton.class).get(0);
        assertEquals("Size: 100%", slider.getMessage().getString());
        // The slider covers 50 to 150 percent and snaps to a step of five. 0.33 gives 50 + 33 =
        // 83, shown as 85, and 0.99 gives 149, shown as 150.
        Map<Double, String> shownBySlide = Map.of(0.0, "Size: 50%", 0.33, "Size: 85%", 0.99, "Size: 150%");
        for (Map.Entry<Double, String> slide : shownBySlide.entrySet()) {
            slider.setValue(slide.getKey());
            assertEquals(slide.getValue(), slider.getMessage().getString());
        }

        // Default puts the slider back to 100 %. The slider is looked up again afterwards and not
        // reused.
        press("Default");
        assertEquals("Size: 100%", widgets(AbstractSliderButton.class).get(0).getMessage().getString());
        widgets(AbstractSliderButton.class).get(0).setValue(0.33);
        press("Confirm");
        assertInstanceOf(HudSettingsScreen.class, CLIENT.gui.screen());
        assertEquals(85, config().get("hudScalePercent").getAsInt());
        // At 85 % the name line's offset of 16 shrinks to 13.6, so the items line sits at y 23.6
        // while x stays at 10.
        assertEquals(new Drawn(10, 10 + 16 * 0.85F, 0xFF55FF55, "Items: 64"), hud().get(1));
    }

    @Test
    void hudColourPicksNamesSavesAndBackKeepsTheSavedOne() throws Exception {
        press("HUD");
        press("Colour");
        // The buttons carry English labels, while the current-colour line at the end of the screen
        // text names the colour in German. Each press updates that line straight away.
        Map<String, String> names = Map.of("Green", "Grün", "White", "Weiß", "Yellow", "Gelb", "Red", "Rot", "Blue", "Blau",
                "Purple", "Lila");
        for (Map.Entry<String, String> colour : names.entrySet()) {
            press(colour.getKey());
            assertTrue(screenText().endsWith("Current colour: | ■ " + colour.getValue()), screenText());
        }
        press("Default");
        // Default selects green again.
        assertTrue(screenText().endsWith("■ Grün"));

        press("Blue");
        press("Confirm");
        assertInstanceOf(HudSettingsScreen.class, CLIENT.gui.screen());
        // The chosen colour is saved, and the HUD draws the name line in it.
        assertEquals(0xFF5555FF, config().get("hudColor").getAsInt());
        assertEquals(0xFF5555FF, hud().get(0).color());

        press("Colour");
        press("White");
        // Picking White and then pressing Back leaves the saved blue in place.
        press("Back");
        assertEquals(0xFF5555FF, config().get("hudColor").getAsInt());
    }
}
