// Stand-in for the game's world: block states and block entities by position, and entities. Every chunk is loaded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

public class Level {
    private final Map<BlockPos, BlockState> blockStates;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final List<Entity> entities;

    public Level() {
        blockStates = new HashMap<>();
        blockEntities = new HashMap<>();
        entities = new ArrayList<>();
    }

    // Another view of the same world.
    protected Level(Level world) {
        blockStates = world.blockStates;
        blockEntities = world.blockEntities;
        entities = world.entities;
    }

    public BlockState getBlockState(BlockPos position) {
        return blockStates.getOrDefault(position, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos position) {
        return blockEntities.get(position);
    }

    public boolean setBlock(BlockPos position, BlockState state) {
        blockStates.put(position, state);
        BlockEntity blockEntity = state.getBlock().newBlockEntity(position, state);
        if (blockEntity == null) {
            blockEntities.remove(position);
        } else {
            blockEntities.put(position, blockEntity);
        }
        // Always true here; the game returns false when the block did not change or cannot be set.
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        return true;
    }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        Map<BlockPos, BlockEntity> inChunk = new HashMap<>();
        blockEntities.forEach((position, blockEntity) -> {
            if (position.getX() >> 4 == chunkX && position.getZ() >> 4 == chunkZ) {
                inChunk.put(position, blockEntity);
            }
        });
        return new LevelChunk(inChunk);
    }

    /**
     * Tests each entity's position only; the game picks entities whose bounding box intersects the
     * area.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return entities.stream()
                .filter(entity -> type.isInstance(entity) && area.contains(entity.getX(), entity.getY(), entity.getZ()))
                .map(type::cast)
                .toList();
    }
}
