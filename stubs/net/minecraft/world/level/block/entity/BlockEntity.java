// Stand-in for the game's block entity: what a block keeps beyond its state.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
