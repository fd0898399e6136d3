/*
 * Collects fill statistics for each container within a cube around a player. scan turns the
 * configured radius into a block box and the range of chunks covering it. It then walks the block
 * entities of those chunks that implement Container, resolving chests through resolveContainer,
 * and afterwards adds container minecarts found in the same box. countContainer summarises each
 * container into a ContainerInfo with item totals, slot usage, a fill percentage and its most
 * plentiful items. The radius and the number of top items are both read from ModSettings.INSTANCE
 * on every call.
 */
package de.zalronex.scanner;

import de.zalronex.config.ModSettings;
import de.zalronex.data.ContainerInfo;
import de.zalronex.data.ItemEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecartContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

public final class ContainerScanner {
    private ContainerScanner() {
    }

    /**
     * Block entities come first, in chunk order, then minecarts, and the returned list is an
     * unmodifiable copy. A radius of 0 scans only the player's own block.
     */
    public static List<ContainerInfo> scan(ServerPlayer player) {
        ServerLevel level = player.level();
        BlockPos playerPosition = player.blockPosition();
        int radius = ModSettings.INSTANCE.scanRadius;

        // The box spans 2 * radius + 1 blocks on each axis and is inclusive at both corners, so
        // radius 8 around x = 0 covers x from -8 to 8.
        BlockPos minimumPosition = playerPosition.offset(-radius, -radius, -radius);
        BlockPos maximumPosition = playerPosition.offset(radius, radius, radius);

        // Shifting right by 4 floors the division by 16, so negative coordinates land in the right
        // chunk: x = -8 gives chunk -1 and x = 8 gives chunk 0.
        int minimumChunkX = minimumPosition.getX() >> 4;
        int maximumChunkX = maximumPosition.getX() >> 4;
        int minimumChunkZ = minimumPosition.getZ() >> 4;
        int maximumChunkZ = maximumPosition.getZ() >> 4;

        List<ContainerInfo> results = new ArrayList<>();

        for (int chunkX = minimumChunkX; chunkX <= maximumChunkX; chunkX++) {
            for (int chunkZ = minimumChunkZ; chunkZ <= maximumChunkZ; chunkZ++) {
                // Chunks the level does not report as present are skipped instead of being
                // fetched.
                if (!level.hasChunk(chunkX, chunkZ))
                    continue;

                LevelChunk chunk = level.getChunk(chunkX, chunkZ);
                for (Map.Entry<BlockPos, BlockEntity> entry : chunk.getBlockEntities().entrySet()) {
                    BlockPos position = entry.getKey();
                    // Edge chunks reach past the box, so each block entity is checked again
                    // against the exact bounds.
                    if (!isInsideScanArea(position, minimumPosition, maximumPosition)) {
                        continue;
                    }

                    BlockEntity blockEntity = entry.getValue();
                    // Each half of a double chest gets its own entry with the combined inventory, so the HUD finds it from either half
                    if (blockEntity instanceof Container container) {
                        Container resolvedContainer = resolveContainer(level, position, container);
                        results.add(countContainer(position, resolvedContainer));
                    }
                }
            }
        }

        // AABB coordinates are continuous, so the maximum corner is pushed out by 1 to include the
        // whole last block, matching the inclusive block bounds above.
        AABB scanArea = new AABB(
                minimumPosition.getX(),
                minimumPosition.getY(),
                minimumPosition.getZ(),
                maximumPosition.getX() + 1,
                maximumPosition.getY() + 1,
                maximumPosition.getZ() + 1);

        List<AbstractMinecartContainer> minecartContainers = level.getEntitiesOfClass(
                AbstractMinecartContainer.class,
                scanArea);

        for (AbstractMinecartContainer minecart : minecartContainers) {
            // A minecart is reported at the block it occupies, not at its exact position.
            results.add(countContainer(minecart.blockPosition(), minecart));
        }

        return List.copyOf(results);
    }

    // Chests are resolved to their combined inventory when they form a double chest.
    private static Container resolveContainer(ServerLevel level, BlockPos position, Container originalContainer) {
        BlockState blockState = level.getBlockState(position);
        if (blockState.getBlock() instanceof ChestBlock chestBlock) {
            Container combinedChest = ChestBlock.getContainer(chestBlock, blockState, level, position, true);
            return combinedChest != null ? combinedChest : originalContainer;
        }
        return originalContainer;
    }

    /**
     * The check is inclusive on all six faces, matching the cube that scan builds.
     */
    private static boolean isInsideScanArea(BlockPos position, BlockPos minimum, BlockPos maximum) {
        return position.getX() >= minimum.getX() && position.getX() <= maximum.getX()
                && position.getY() >= minimum.getY() && position.getY() <= maximum.getY()
                && position.getZ() >= minimum.getZ() && position.getZ() <= maximum.getZ();
    }

    private static ContainerInfo countContainer(BlockPos position, Container container) {
        int totalItems = 0;
        int occupiedSlots = 0;
        // Each stack adds its fraction of its own maximum stack size, so a half-full slot counts
        // as 0.5.
        double filledSlotUnits = 0.0D;
        Map<Item, Integer> itemCounts = new HashMap<>();
        Map<Item, ItemStack> representativeStacks = new HashMap<>();

        int totalSlots = container.getContainerSize();
        for (int slot = 0; slot < totalSlots; slot++) {
            ItemStack stack = container.getItem(slot);
            if (stack.isEmpty())
                continue;

            occupiedSlots++;
            totalItems += stack.getCount();

            int maximumStackSize = stack.getMaxStackSize();
            // This guard keeps a maximum stack size of zero from causing a division by zero.
            if (maximumStackSize > 0) {
                filledSlotUnits += (double) stack.getCount() / maximumStackSize;
            }

            Item item = stack.getItem();
            itemCounts.merge(item, stack.getCount(), Integer::sum);
            // Only the first stack seen for each item becomes its display stack.
            representativeStacks.computeIfAbsent(item, ignored -> createRepresentativeStack(stack));
        }

        int fillPercentage;
        // A container with no slots reports 0 instead of dividing by zero.
        if (totalSlots <= 0) {
            fillPercentage = 0;
        } else {
            // For example, 27 slots holding one full stack of 64 and one stack of 32 out of 64
            // give 1.5 units, so 150 / 27 ≈ 5.56 rounds to 6. The clamp keeps the result between 0
            // and 100.
            fillPercentage = (int) Math.round((filledSlotUnits * 100.0D) / totalSlots);
            fillPercentage = Math.max(0, Math.min(100, fillPercentage));
        }

        // Items are ranked by their total count across all slots, largest first. Equal counts have
        // no defined order because they come from a HashMap.
        List<ItemEntry> topItems = itemCounts.entrySet().stream()
                .sorted(Map.Entry.<Item, Integer>comparingByValue().reversed())
                .limit(ModSettings.INSTANCE.topItemCount)
                .map(entry -> new ItemEntry(representativeStacks.get(entry.getKey()), entry.getValue()))
                .toList();

        // The number of distinct item types is the key count of itemCounts.
        return new ContainerInfo(
                position.immutable(),
                totalItems,
                itemCounts.size(),
                occupiedSlots,
                totalSlots,
                fillPercentage,
                topItems);
    }

    /**
     * Copying leaves the container's own stack untouched while the display stack is set to a count
     * of 1.
     */
    private static ItemStack createRepresentativeStack(ItemStack original) {
        ItemStack copy = original.copy();
        copy.setCount(1);
        return copy;
    }
}
