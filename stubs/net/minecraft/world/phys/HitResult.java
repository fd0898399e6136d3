// Stand-in for the game's result of what the player looks at.
package net.minecraft.world.phys;

public abstract class HitResult {
}
