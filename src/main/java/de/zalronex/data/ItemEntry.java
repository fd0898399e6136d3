/*
 * Pairs an item stack with a count for top-item lists.
 */
package de.zalronex.data;

import net.minecraft.world.item.ItemStack;

public record ItemEntry(ItemStack stack, int count) {}
