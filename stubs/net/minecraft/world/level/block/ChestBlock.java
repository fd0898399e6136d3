// Stand-in for the game's chest. A half of a double chest is joined with the chest beside it that is the other half.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ChestBlock extends Block {
    public static final EnumProperty<ChestType> TYPE = new EnumProperty<>();

    public ChestBlock() {
        super("block.minecraft.chest");
    }

    @Override
    public BlockState defaultBlockState() {
        return super.defaultBlockState().setValue(TYPE, ChestType.SINGLE);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos position, BlockState state) {
        return new BaseContainerBlockEntity(27, Component.translatable("container.chest"));
    }

    /**
     * ignoreBlocked is unused here; the game gives null for a blocked chest unless it is true.
     */
    public static Container getContainer(ChestBlock block, BlockState state, Level level, BlockPos position, boolean ignoreBlocked) {
        if (!(level.getBlockEntity(position) instanceof Container half)) {
            return null;
        }
        ChestType type = state.getValue(TYPE);
        if (type == ChestType.SINGLE) {
            return half;
        }
        ChestType otherType = type == ChestType.LEFT ? ChestType.RIGHT : ChestType.LEFT;
        // Searches all four sides; the game looks only at the side its facing and type name.
        BlockPos[] besides = {position.offset(1, 0, 0), position.offset(-1, 0, 0), position.offset(0, 0, 1), position.offset(0, 0, -1)};
        for (BlockPos beside : besides) {
            BlockState otherState = level.getBlockState(beside);
            if (otherState.getBlock() == block && otherState.getValue(TYPE) == otherType
                    && level.getBlockEntity(beside) instanceof Container otherHalf) {
                return type == ChestType.RIGHT ? new CompoundContainer(half, otherHalf) : new CompoundContainer(otherHalf, half);
            }
        }
        return half;
    }
}
