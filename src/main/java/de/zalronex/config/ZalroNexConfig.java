/*
 * Static, non-instantiable holder of HUD toggle, colour, background and scale values.
 */
package de.zalronex.config;

public final class ZalroNexConfig {
	public static boolean hudEnabled = true;

	public static int textColor = 0x0000FF00;

	public static int backgroundColor = 0x80000000;
	public static boolean backgroundEnabled = true;

	public static float hudScale = 1.0f;

	private ZalroNexConfig() {}
}
