// Stand-in for the game's rail.
package net.minecraft.world.level.block;

public class BaseRailBlock extends Block {
    public BaseRailBlock(String descriptionId) {
        super(descriptionId);
    }
}
