// Stand-in for the client's view of the world: the same blocks and entities as the server's world in this process.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level world) {
        // Shares the given world's maps; the game's client world is a separate copy.
        super(world);
    }
}
