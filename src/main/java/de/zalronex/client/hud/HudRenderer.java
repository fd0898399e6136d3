/*
 * Draws a text overlay, just before the chat layer, that describes the scanned container under the
 * player's crosshair. Each frame the registered callback turns the hit target into a block
 * position and a display name. It looks that position up in the caller's map of ContainerInfo,
 * then draws the enabled lines from ModSettings.INSTANCE from top to bottom under a pushed pose
 * transform. Nothing is drawn when the HUD toggle is off, there is no player or level, the target
 * is neither a container minecart nor a block, the position is not in the map, or the block at it
 * is a rail.
 */
package de.zalronex.client.hud;

import de.zalronex.client.KeyBindings;
import de.zalronex.config.ModSettings;
import de.zalronex.data.ContainerInfo;
import de.zalronex.data.ItemEntry;

import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecartContainer;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class HudRenderer {

	private static final int LINE_HEIGHT = 12;
	private static final int BAR_SEGMENTS = 10;
	private static final int BAR_GREEN = 0xFF55FF55;
	private static final int BAR_YELLOW = 0xFFFFFF55;
	private static final int BAR_RED = 0xFFFF5555;
	private static final int BAR_EMPTY = 0xFF555555;

	private HudRenderer() {}

	/**
	 * The callback keeps a reference to the map rather than a copy, so later changes to it show up
	 * on the next frame. Keys must match the positions computed here, which for a minecart is its
	 * floored block position.
	 */
	public static void register(Map<BlockPos, ContainerInfo> scannedContainers) {
		HudElementRegistry.attachElementBefore(
				VanillaHudElements.CHAT,
				Identifier.fromNamespaceAndPath("zalronex", "container_counter"),
				(graphics, deltaTracker) -> {
					Minecraft client = Minecraft.getInstance();

					if (!KeyBindings.hudEnabled || client.player == null || client.level == null) {
						return;
					}

					BlockPos lookedAt;
					Component containerDisplayName;

					HitResult hitResult = client.hitResult;

					// Among entity hits only container minecarts count; any other entity, or a
					// miss, ends the frame without drawing.
					if (hitResult instanceof EntityHitResult entityHitResult &&
							entityHitResult.getEntity() instanceof AbstractMinecartContainer minecart) {

						lookedAt = minecart.blockPosition();
						containerDisplayName = minecart.getDisplayName();

					} else if (hitResult instanceof BlockHitResult blockHitResult) {

						lookedAt = blockHitResult.getBlockPos();

						BlockEntity blockEntity = client.level.getBlockEntity(lookedAt);
						BlockState blockState = client.level.getBlockState(lookedAt);

						// A single chest keeps its block name, while either half of a double chest
						// gets one shared translation key, so both halves show the same title.
						if (blockState.getBlock() instanceof ChestBlock) {
							ChestType type = blockState.getValue(ChestBlock.TYPE);
							if (type == ChestType.SINGLE) {
								containerDisplayName = blockState.getBlock().getName();
							} else {
								containerDisplayName = Component.translatable("container.zalronex.double_chest");
							}
						} else if (blockEntity instanceof MenuProvider menuProvider) {
							containerDisplayName = menuProvider.getDisplayName();
						} else {
							containerDisplayName = blockState.getBlock().getName();
						}

					} else {
						return;
					}

					// Targets that were never scanned have no entry, and the overlay is skipped.
					ContainerInfo info = scannedContainers.get(lookedAt);
					if (info == null) {
						return;
					}

					// A looked-at rail shares its position with a minecart on it; only the cart itself shows the HUD
					if (client.hitResult instanceof BlockHitResult) {
						BlockState blockUnderCursor = client.level.getBlockState(lookedAt);

						if (blockUnderCursor.getBlock() instanceof BaseRailBlock) {
							return;
						}
					}

					ModSettings settings = ModSettings.INSTANCE;

					int color = settings.hudColor;
					// Converts percent to a factor, e.g. 125 becomes 1.25; load clamps the stored
					// value to 50..150.
					float scale = settings.hudScalePercent / 100.0f;

					// The pose is translated and then scaled, so hudX and hudY are unscaled screen
					// offsets while the line spacing below shrinks or grows with the scale. Every
					// early return happens before this push, so the matching popMatrix at the end
					// always runs.
					graphics.pose().pushMatrix();
					graphics.pose().translate(settings.hudX, settings.hudY);
					graphics.pose().scale(scale, scale);

					int x = 0;
					int y = 0;

					if (settings.showContainerName) {
						graphics.text(
								client.font,
								containerDisplayName,
								x,
								y,
								color,
								true
						);

						// Four extra pixels separate the title from the statistics lines.
						y += LINE_HEIGHT + 4;
					}

					graphics.text(
							client.font,
							Component.translatable("hud.zalronex.items", info.totalItems()),
							x,
							y,
							color,
							true
					);

					y += LINE_HEIGHT;

					if (settings.showUniqueItems) {
						graphics.text(
								client.font,
								Component.translatable("hud.zalronex.types", info.uniqueItems()),
								x,
								y,
								color,
								true
						);

						y += LINE_HEIGHT;
					}

					if (settings.showSlots) {
						graphics.text(
								client.font,
								Component.translatable(
										"hud.zalronex.slots",
										info.occupiedSlots(),
										info.totalSlots()
								),
								x,
								y,
								color,
								true
						);

						y += LINE_HEIGHT;
					}

					if (settings.showProgressBar) {
						drawProgressBar(graphics, client, info.fillPercentage(), x, y, color);
						y += LINE_HEIGHT;
					}

					// The header and entries are skipped when the list is empty. Five extra pixels
					// set the section apart, and y advances before each entry so the first one
					// sits a line below the header.
					if (settings.showTopItems && !info.topItems().isEmpty()) {
						y += 5;

						graphics.text(
								client.font,
								Component.translatable("hud.zalronex.top_items"),
								x,
								y,
								color,
								true
						);

						for (ItemEntry entry : info.topItems()) {
							y += LINE_HEIGHT;

							// Produces lines such as "64× Cobblestone" from the entry's count and
							// the stack's hover name.
							Component line =
									Component.literal(entry.count() + "× ")
											.append(entry.stack().getHoverName());

							graphics.text(
									client.font,
									line,
									x,
									y,
									color,
									true
							);
						}
					}

					graphics.pose().popMatrix();
				}
		);
	}

	/**
	 * Draws a ten-character bar and a percentage as three text runs on one line. The filled blocks
	 * are coloured by getBarColor, the empty shading is grey and placed right after them, and the
	 * percentage sits 5 pixels past the bar in the HUD text colour.
	 */
	private static void drawProgressBar(
			GuiGraphicsExtractor graphics,
			Minecraft client,
			int fillPercentage,
			int x,
			int y,
			int textColor
	) {
		// Rounds to the nearest segment, then clamps to 0..10. For example, 47 gives round(4.7) =
		// 5 filled and 5 empty, and 120 gives 12, which clamps to 10.
		int filledSegments = Math.round(fillPercentage / 100f * BAR_SEGMENTS);
		filledSegments = Math.max(0, Math.min(BAR_SEGMENTS, filledSegments));

		int emptySegments = BAR_SEGMENTS - filledSegments;

		String filled = "█".repeat(filledSegments);
		String empty = "░".repeat(emptySegments);

		int fillColor = getBarColor(fillPercentage);

		graphics.text(
				client.font,
				Component.literal(filled),
				x,
				y,
				fillColor,
				true
		);

		// Widths are measured from the font, not derived from the segment count, because the two
		// glyphs need not be equally wide.
		int filledWidth = client.font.width(filled);

		graphics.text(
				client.font,
				Component.literal(empty),
				x + filledWidth,
				y,
				BAR_EMPTY,
				true
		);

		int totalBarWidth = client.font.width(filled + empty);

		graphics.text(
				client.font,
				Component.literal(fillPercentage + " %"),
				x + totalBarWidth + 5,
				y,
				textColor,
				true
		);
	}

	/**
	 * Thresholds are inclusive: up to 60 is green, 61 to 85 is yellow, and anything above 85 is
	 * red.
	 */
	private static int getBarColor(int fillPercentage) {
		if (fillPercentage <= 60) {
			return BAR_GREEN;
		}

		if (fillPercentage <= 85) {
			return BAR_YELLOW;
		}

		return BAR_RED;
	}
}
