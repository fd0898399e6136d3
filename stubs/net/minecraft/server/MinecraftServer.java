// Stand-in for the game's server, run in this process for its one player.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    public final ServerPlayer player;

    public MinecraftServer(ServerPlayer player) {
        this.player = player;
    }

    public void execute(Runnable task) {
        // Runs at once on the caller's thread; the game queues calls from other threads.
        task.run();
    }
}
