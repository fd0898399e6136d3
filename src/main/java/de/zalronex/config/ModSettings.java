/*
 * Keeps the mod's settings in one shared mutable instance that is stored as pretty-printed JSON in
 * the loader's config directory. load replaces INSTANCE with the parsed file when one exists,
 * clamps its fields into range and writes the result back, so the file holds the corrected values.
 * A missing file gets the validated defaults written out, and any read or parse failure restores
 * the defaults. save writes INSTANCE and only reports IO errors.
 */
package de.zalronex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ModSettings {

	private static final Gson GSON =
			new GsonBuilder()
					.setPrettyPrinting()
					.create();

	private static final Path CONFIG_PATH =
			FabricLoader.getInstance()
					.getConfigDir()
					.resolve("zalronex.json");

	/**
	 * Not final, because load swaps in another object; a reference kept from before load would
	 * still point at the old settings.
	 */
	public static ModSettings INSTANCE =
			new ModSettings();

	public static final int DEFAULT_SCAN_RADIUS = 16;
	public static final int DEFAULT_SCAN_INTERVAL = 30;
	public static final int DEFAULT_TOP_ITEM_COUNT = 5;

	public static final int MIN_SCAN_RADIUS = 1;
	public static final int MAX_SCAN_RADIUS = 64;

	public static final int MIN_SCAN_INTERVAL = 5;
	public static final int MAX_SCAN_INTERVAL = 9999;

	public static final int MIN_TOP_ITEM_COUNT = 1;
	public static final int MAX_TOP_ITEM_COUNT = 10;

	public int scanRadius = DEFAULT_SCAN_RADIUS;
	public int fallbackScanIntervalTicks = DEFAULT_SCAN_INTERVAL;
	public int topItemCount = DEFAULT_TOP_ITEM_COUNT;

	public static final int DEFAULT_HUD_SCALE_PERCENT = 100;
	public static final int MIN_HUD_SCALE_PERCENT = 50;
	public static final int MAX_HUD_SCALE_PERCENT = 150;

	public int hudX = 10;
	public int hudY = 10;

	public int hudColor = 0xFF55FF55;
	public int hudScalePercent = DEFAULT_HUD_SCALE_PERCENT;

	public boolean showContainerName = true;
	public boolean showUniqueItems = true;
	public boolean showSlots = true;
	public boolean showProgressBar = true;
	public boolean showTopItems = true;

	private ModSettings() {}

	public static void load() {
		if (!Files.exists(CONFIG_PATH)) {
			validate();
			save();
			return;
		}

		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {

			// Gson builds the object through the no-arg constructor, so keys absent from the file
			// keep their field defaults.
			ModSettings loaded =
					GSON.fromJson(
							reader,
							ModSettings.class
					);

			// Gson returns null for an empty file; in that case the current INSTANCE is kept.
			if (loaded != null) {
				INSTANCE = loaded;
			}

			validate();
			save();

		} catch (Exception exception) {

			System.err.println(
					"Chest Counter: Konfiguration konnte nicht gelesen werden."
			);

			exception.printStackTrace();

			INSTANCE =
					new ModSettings();

			validate();
			save();
		}
	}

	public static void save() {
		try {
			Files.createDirectories(
					CONFIG_PATH.getParent()
			);

			try (Writer writer =
						 Files.newBufferedWriter(
								 CONFIG_PATH
						 )) {

				GSON.toJson(
						INSTANCE,
						writer
				);
			}

		} catch (IOException exception) {

			System.err.println(
					"Chest Counter: Konfiguration konnte nicht gespeichert werden."
			);

			exception.printStackTrace();
		}
	}

	private static void validate() {
		INSTANCE.scanRadius =
				clamp(
						INSTANCE.scanRadius,
						MIN_SCAN_RADIUS,
						MAX_SCAN_RADIUS
				);

		INSTANCE.fallbackScanIntervalTicks =
				clamp(
						INSTANCE.fallbackScanIntervalTicks,
						MIN_SCAN_INTERVAL,
						MAX_SCAN_INTERVAL
				);

		// Screen offsets are limited to 0..10000, so a negative position becomes 0.
		INSTANCE.hudX =
				clamp(
						INSTANCE.hudX,
						0,
						10_000
				);

		INSTANCE.hudY =
				clamp(
						INSTANCE.hudY,
						0,
						10_000
				);

		INSTANCE.topItemCount =
				clamp(
						INSTANCE.topItemCount,
						MIN_TOP_ITEM_COUNT,
						MAX_TOP_ITEM_COUNT
				);

		// A zero or negative scale is reset to 100 rather than raised to the minimum. For example,
		// -20 becomes 100, while 30 becomes 50 and 200 becomes 150 in the clamp below.
		if (INSTANCE.hudScalePercent <= 0) {
			INSTANCE.hudScalePercent =
					DEFAULT_HUD_SCALE_PERCENT;
		}

		INSTANCE.hudScalePercent =
				clamp(
						INSTANCE.hudScalePercent,
						MIN_HUD_SCALE_PERCENT,
						MAX_HUD_SCALE_PERCENT
				);
	}

	/**
	 * Bounds value to minimum..maximum, assuming minimum <= maximum; e.g. clamp(70, 1, 64) gives
	 * 64 and clamp(0, 1, 64) gives 1.
	 */
	private static int clamp(
			int value,
			int minimum,
			int maximum
	) {
		return Math.max(
				minimum,
				Math.min(
						maximum,
						value
				)
		);
	}
}
