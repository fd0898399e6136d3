// Stand-in for the game's block state property whose values are an enum's.
package net.minecraft.world.level.block.state.properties;

public final class EnumProperty<T extends Enum<T>> {
}
