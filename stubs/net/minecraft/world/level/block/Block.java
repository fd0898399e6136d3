// Stand-in for the game's block: its name, its default state and the block entity it keeps, if any.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String descriptionId;

    public Block(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public Component getName() {
        return Component.translatable(descriptionId);
    }

    public BlockState defaultBlockState() {
        return new BlockState(this);
    }

    public BlockEntity newBlockEntity(BlockPos position, BlockState state) {
        return null;
    }
}
