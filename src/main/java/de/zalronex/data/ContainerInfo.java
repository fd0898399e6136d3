/*
 * Summary of one scanned container: item totals, slot usage, fill percentage and top item entries.
 */
package de.zalronex.data;

import java.util.List;

import net.minecraft.core.BlockPos;

public record ContainerInfo(
		BlockPos position,
		int totalItems,
		int uniqueItems,
		int occupiedSlots,
		int totalSlots,
		int fillPercentage,
		List<ItemEntry> topItems
) {
}
