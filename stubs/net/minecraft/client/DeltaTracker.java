// Stand-in for the game's frame timing, handed to each HUD element.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
