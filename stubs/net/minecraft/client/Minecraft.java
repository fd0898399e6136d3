// Stand-in for the Minecraft client: one player in a world whose server runs in this process.
// joinWorld, movePlayer and tick are the host's part, called by the example and the tests.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui(this);
    public final Options options = new Options();
    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;

    private MinecraftServer server;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        // Runs the task at once on the calling thread, while the game's own execute queues it when
        // it is called off the client thread.
        task.run();
    }

    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public void joinWorld(ServerLevel world, double x, double y, double z) {
        server = new MinecraftServer(new ServerPlayer(world));
        level = new ClientLevel(world);
        player = new LocalPlayer(this);
        hitResult = null;
        movePlayer(x, y, z);
    }

    public void movePlayer(double x, double y, double z) {
        player.setPos(x, y, z);
        server.player.setPos(x, y, z);
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoke(this);
    }
}
