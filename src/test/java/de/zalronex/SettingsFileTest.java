/*
 * Checks the settings file at TestGame.CONFIG. A missing file is written with defaults,
 * out-of-range values are clamped and written back, and unparsable JSON falls back to the defaults
 * in memory and on disk. Each test reruns the main entrypoint through startServer so the file is
 * loaded again. With OrderAnnotation, the test marked @Order(1) runs before the ones without an
 * order.
 */
package de.zalronex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import de.zalronex.config.ModSettings;

import java.nio.file.Files;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsFileTest {

    @Test
    @Order(1)
    void firstStartWritesTheDefaults() throws Exception {
        // Deleting the file first makes this test independent of what earlier test classes left
        // behind.
        Files.deleteIfExists(TestGame.CONFIG);

        TestGame.startServer();

        JsonObject config = TestGame.config();
        assertEquals(16, config.get("scanRadius").getAsInt());
        assertEquals(30, config.get("fallbackScanIntervalTicks").getAsInt());
        assertEquals(5, config.get("topItemCount").getAsInt());
        assertEquals(10, config.get("hudX").getAsInt());
        assertEquals(10, config.get("hudY").getAsInt());
        assertEquals(0xFF55FF55, config.get("hudColor").getAsInt());
        assertEquals(100, config.get("hudScalePercent").getAsInt());
        for (String shown : new String[] {"showContainerName", "showUniqueItems", "showSlots", "showProgressBar", "showTopItems"}) {
            assertTrue(config.get(shown).getAsBoolean(), shown);
        }
    }

    @Test
    void outOfRangeValuesAreClampedAndSavedBack() throws Exception {
        TestGame.start();
        // Every value is outside its range. 500 is cut to the maximum 64, 1 raised to the minimum
        // 5, 0 raised to 1, -5 raised to 0, and 20000 cut to 10000. Keys that are absent get their
        // defaults, and showSlots false is kept.
        Files.writeString(TestGame.CONFIG, "{\"scanRadius\": 500, \"fallbackScanIntervalTicks\": 1, \"topItemCount\": 0,"
                + " \"hudX\": -5, \"hudY\": 20000, \"hudScalePercent\": 0, \"showSlots\": false}");

        TestGame.startServer();

        JsonObject config = TestGame.config();
        assertEquals(64, config.get("scanRadius").getAsInt());
        assertEquals(5, config.get("fallbackScanIntervalTicks").getAsInt());
        assertEquals(1, config.get("topItemCount").getAsInt());
        assertEquals(0, config.get("hudX").getAsInt());
        assertEquals(10000, config.get("hudY").getAsInt());
        assertEquals(100, config.get("hudScalePercent").getAsInt());
        assertEquals(false, config.get("showSlots").getAsBoolean());
        assertEquals(true, config.get("showTopItems").getAsBoolean());
        // The clamped value also reaches ModSettings.INSTANCE, not only the file.
        assertEquals(64, ModSettings.INSTANCE.scanRadius);

        // The file now holds only the scale, and 400 comes back as the maximum 150.
        Files.writeString(TestGame.CONFIG, "{\"hudScalePercent\": 400}");
        TestGame.startServer();
        assertEquals(150, TestGame.config().get("hudScalePercent").getAsInt());
    }

    @Test
    void aBrokenFileFallsBackToTheDefaults() throws Exception {
        TestGame.start();
        // Setting 40 in memory first shows that a broken file replaces the current value with the
        // default 16 rather than keeping it.
        ModSettings.INSTANCE.scanRadius = 40;
        Files.writeString(TestGame.CONFIG, "{\"scanRadius\": 40, \"hudX\": ");

        TestGame.startServer();

        assertEquals(16, ModSettings.INSTANCE.scanRadius);
        // The defaults are written back over the broken file, so it parses again.
        assertEquals(16, TestGame.config().get("scanRadius").getAsInt());
        assertEquals(10, TestGame.config().get("hudX").getAsInt());
    }
}
