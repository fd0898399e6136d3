/*
 * Test helpers that load the mod through its Fabric entrypoints, put the client into a fresh
 * world, and place filled containers. They also send scan requests and capture what the HUD and
 * the open screen draw as lists of Drawn records. Tests call start first: it resets the config
 * file so defaults apply and closes any screen. The screen, widget and button helpers need a
 * screen open in CLIENT.gui.
 */
package de.zalronex;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.zalronex.network.ScanRequestPayload;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

// The game as the stand-ins host it: the mod loaded through fabric.mod.json, a world, the HUD and the open screen.
final class TestGame {
    /**
     * The single client instance shared by every helper and test.
     */
    static final Minecraft CLIENT = Minecraft.getInstance();
    /**
     * A relative path, resolved against the working directory the tests run in.
     */
    static final Path CONFIG = Path.of("config", "zalronex.json");

    /**
     * Client entrypoints run only once per JVM, while the main entrypoint runs again on each start
     * and startServer.
     */
    private static boolean clientStarted;

    private TestGame() {
    }

    // A start with default settings: the main entrypoint (and once the client one) in a new world, player at 0.5 64 0.5.
    static ServerLevel start() throws IOException {
        Files.createDirectories(CONFIG.getParent());
        // An empty object leaves every setting at its default when the main entrypoint reads the
        // file next.
        Files.writeString(CONFIG, "{}");
        startServer();
        if (!clientStarted) {
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            clientStarted = true;
        }
        ServerLevel world = new ServerLevel();
        // The player's block is (0, 64, 0), the centre that the tests measure scan radii from.
        CLIENT.joinWorld(world, 0.5, 64, 0.5);
        // Closes any screen an earlier test left open.
        CLIENT.gui.setScreen(null);
        return world;
    }

    static void startServer() {
        // Runs every main entrypoint the loader lists. The tests use this to make the mod read the
        // config file again.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    }

    static JsonObject config() throws IOException {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    static Container place(ServerLevel world, BlockPos position, BlockState state, ItemStack... stacks) {
        world.setBlock(position, state);
        // The cast expects the state to have a container block entity. Stacks fill slots from 0 in
        // order, and the slots left over stay empty.
        Container container = (Container) world.getBlockEntity(position);
        for (int slot = 0; slot < stacks.length; slot++) {
            container.setItem(slot, stacks[slot]);
        }
        return container;
    }

    static void scan() {
        // Tests read the HUD straight after this call without a tick, so the answer must already
        // be in place when send returns.
        ClientPlayNetworking.send(new ScanRequestPayload());
    }

    static List<GuiGraphicsExtractor.Drawn> hudDrawn(HitResult lookedAt) {
        // The crosshair target is set before the HUD elements run and stays set afterwards.
        CLIENT.hitResult = lookedAt;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        HudElementRegistry.extractAll(graphics, DeltaTracker.ZERO);
        return graphics.drawn();
    }

    // The HUD's texts, joined by " | ", while looking at the block.
    static String hud(BlockPos lookedAt) {
        return hudText(new BlockHitResult(lookedAt));
    }

    static String hudText(HitResult lookedAt) {
        // Draws with empty text, such as the bar's filled part, still add a separator, giving ' |
        // | '.
        return hudDrawn(lookedAt).stream().map(GuiGraphicsExtractor.Drawn::text).collect(Collectors.joining(" | "));
    }

    static List<GuiGraphicsExtractor.Drawn> screenDrawn() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Renders the open screen with the mouse at 0, 0. If no screen is open, screen() is null
        // and this throws a NullPointerException.
        CLIENT.gui.screen().extractRenderState(graphics, 0, 0, 0.0F);
        return graphics.drawn();
    }

    static String screenText() {
        return screenDrawn().stream().map(GuiGraphicsExtractor.Drawn::text).collect(Collectors.joining(" | "));
    }

    static <T extends AbstractWidget> List<T> widgets(Class<T> type) {
        // Filters the open screen's direct children by type, keeping the order in which they are
        // listed.
        return CLIENT.gui.screen().children().stream().filter(type::isInstance).map(type::cast).toList();
    }

    static List<Button> buttons(String label) {
        // Labels must match exactly, so 'Fill bar: On' does not match 'Fill bar: Off'.
        return widgets(Button.class).stream().filter(button -> button.getMessage().getString().equals(label)).toList();
    }

    static void press(String label) {
        List<Button> found = buttons(label);
        // The failure message lists the screen's text to show what was there instead.
        if (found.isEmpty()) {
            throw new AssertionError("No button '" + label + "' on " + screenText());
        }
        // When several buttons share a label, only the first one is pressed.
        found.get(0).onPress();
    }
}
