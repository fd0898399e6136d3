/*
 * Runs the client side of the container scan. A position-keyed map is filled from server responses
 * and shared with the HUD renderer. A per-tick handler processes the two keys and decides when to
 * send a scan request. It wants a scan when the player enters a new block, looks at a different
 * container, or the fallback timer reaches the configured interval. Any request is still held back
 * while the cooldown, which is set to that same interval, is running. Both the response handler
 * and the tick handler run on the client thread, so the map and counters are only touched there.
 */
package de.zalronex.client;

import de.zalronex.client.gui.SettingsScreen;
import de.zalronex.client.hud.HudRenderer;
import de.zalronex.config.ModSettings;
import de.zalronex.data.ContainerInfo;
import de.zalronex.network.ScanRequestPayload;
import de.zalronex.network.ScanResponsePayload;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecartContainer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class ZalroNexClient implements ClientModInitializer {

    /**
     * Replaced in full on each response. The HUD renderer receives this same map object, so it
     * sees each update.
     */
    private static final Map<BlockPos, ContainerInfo> SCANNED_CONTAINERS = new HashMap<>();

    /**
     * Counts ticks since the last request was sent. requestScan and resetScanState set it to zero.
     */
    private static int fallbackScanTimer = 0;
    /**
     * Counts down once per tick after a request. No new request is sent while it is above zero.
     */
    private static int scanCooldown = 0;

    /**
     * Last values seen, used for change detection. null means nothing has been recorded yet, so
     * the first tick after a reset counts as a change.
     */
    private static BlockPos lastPlayerPosition = null;
    private static BlockPos lastLookedAtContainerPosition = null;

    @Override
    public void onInitializeClient() {
        System.out.println("Chest Counter Client wurde geladen!");

        KeyBindings.register();
        registerNetworkReceiver();
        registerClientTick();
        HudRenderer.register(SCANNED_CONTAINERS);
    }

    private static void registerNetworkReceiver() {
        ClientPlayNetworking.registerGlobalReceiver(
                ScanResponsePayload.TYPE,
                (payload, context) -> {
                    context.client().execute(() -> {
                        // Clearing first removes containers that are missing from the new
                        // response. If two entries share a position, the later one wins.
                        SCANNED_CONTAINERS.clear();

                        for (ContainerInfo container : payload.containers()) {
                            SCANNED_CONTAINERS.put(container.position(), container);
                        }
                    });
                }
        );
    }

    private static void registerClientTick() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Both loops drain every press queued since the last tick. Two toggle presses in one
            // tick flip the flag twice and end in the starting state.
            while (KeyBindings.consumeOpenSettingsClick()) {
                client.gui.setScreen(new SettingsScreen(client.gui.screen()));
            }

            while (KeyBindings.consumeToggleHudClick()) {
                KeyBindings.hudEnabled = !KeyBindings.hudEnabled;
                // After the reset, the next tick sees a new player position and no cooldown, so
                // scanning resumes at once.
                resetScanState();

                if (!KeyBindings.hudEnabled) {
                    SCANNED_CONTAINERS.clear();
                }

                if (client.player != null) {
                    client.player.sendOverlayMessage(Component.translatable(KeyBindings.hudEnabled ? "message.zalronex.enabled" : "message.zalronex.disabled"));
                }

                if (KeyBindings.hudEnabled && client.player != null && client.level != null) {
                    requestScan(client);
                }
            }

            // Key handling above works without a world. Everything below needs both a player and a
            // level.
            if (client.player == null || client.level == null) {
                return;
            }

            if (scanCooldown > 0) {
                scanCooldown--;
            }

            fallbackScanTimer++;

            boolean shouldScan = false;

            BlockPos currentPlayerPosition = client.player.blockPosition();
            // Also true right after a reset, because equals(null) is false.
            if (!currentPlayerPosition.equals(lastPlayerPosition)) {
                // Stores an immutable copy, so later changes to a mutable position object cannot
                // alter the remembered value.
                lastPlayerPosition = currentPlayerPosition.immutable();
                shouldScan = true;
            }

            BlockPos currentLookedAtContainerPosition = getLookedAtContainerPosition(client);
            if (!positionsEqual(currentLookedAtContainerPosition, lastLookedAtContainerPosition)) {
                lastLookedAtContainerPosition = currentLookedAtContainerPosition == null
                        ? null
                        : currentLookedAtContainerPosition.immutable();

                // Looking away from a container (null) updates the memory but does not trigger a
                // scan. Only a newly targeted container does.
                if (currentLookedAtContainerPosition != null) {
                    shouldScan = true;
                }
            }

            if (fallbackScanTimer >= ModSettings.INSTANCE.fallbackScanIntervalTicks) {
                shouldScan = true;
            }

            // Example with an interval of 20: a request at tick 0 sets the cooldown to 20. A block
            // change at tick 5 is recorded but not sent. When the cooldown reaches 0, the fallback
            // timer has reached 20, so a scan goes out then and picks up that change.
            if (shouldScan && scanCooldown <= 0) {
                requestScan(client);
            }
        });
    }

    private static void requestScan(Minecraft client) {
        if (client.player == null || client.level == null) {
            return;
        }

        // If the server cannot receive this payload, nothing is sent and the counters stay as they
        // are, so a later tick tries again.
        if (!ClientPlayNetworking.canSend(ScanRequestPayload.TYPE)) {
            return;
        }

        ClientPlayNetworking.send(new ScanRequestPayload());

        fallbackScanTimer = 0;
        scanCooldown = ModSettings.INSTANCE.fallbackScanIntervalTicks;
    }

    /**
     * Returns the position of the container under the crosshair, or null. A targeted minecart with
     * an inventory yields its block position. A targeted block counts only if its block entity
     * implements Container.
     */
    private static BlockPos getLookedAtContainerPosition(Minecraft client) {
        if (client.level == null) {
            return null;
        }

        if (client.hitResult instanceof EntityHitResult entityHitResult) {
            if (entityHitResult.getEntity() instanceof AbstractMinecartContainer minecart) {
                return minecart.blockPosition();
            }
        }

        if (client.hitResult instanceof BlockHitResult blockHitResult) {
            BlockPos position = blockHitResult.getBlockPos();
            BlockEntity blockEntity = client.level.getBlockEntity(position);

            if (blockEntity instanceof Container) {
                return position;
            }
        }

        return null;
    }

    /**
     * Null-aware equality: two nulls are equal, and a null never equals a position.
     */
    private static boolean positionsEqual(BlockPos first, BlockPos second) {
        if (first == null) {
            return second == null;
        }

        return first.equals(second);
    }

    private static void resetScanState() {
        fallbackScanTimer = 0;
        scanCooldown = 0;
        lastPlayerPosition = null;
        lastLookedAtContainerPosition = null;
    }
}
