// Stand-in for the game's block registry: the blocks the example and the tests place.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final Block AIR = new Block("block.minecraft.air");
    public static final ChestBlock CHEST = new ChestBlock();
    public static final BaseRailBlock RAIL = new BaseRailBlock("block.minecraft.rail");
    public static final Block BARREL = new Block("block.minecraft.barrel") {
        @Override
        public BlockEntity newBlockEntity(BlockPos position, BlockState state) {
            return new BaseContainerBlockEntity(27, Component.translatable("container.barrel"));
        }
    };

    private Blocks() {
    }
}
