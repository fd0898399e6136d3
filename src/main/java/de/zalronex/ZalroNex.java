/*
 * Sets up the server side of a scan request and reply. It loads the settings, registers the
 * request payload for client-to-server traffic and the response payload for server-to-client
 * traffic, and installs a receiver. For each request, the receiver builds a container list for the
 * sending player and sends it back.
 */
package de.zalronex;

import de.zalronex.config.ModSettings;
import de.zalronex.data.ContainerInfo;
import de.zalronex.network.ScanRequestPayload;
import de.zalronex.network.ScanResponsePayload;
import de.zalronex.scanner.ContainerScanner;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

public class ZalroNex implements ModInitializer {

    public static final String MOD_ID = "zalronex";

    @Override
    public void onInitialize() {
        ModSettings.load();

        // Each payload type is registered with its codec so the networking layer can encode and
        // decode it in the direction named by the registry.
        PayloadTypeRegistry.serverboundPlay().register(
                ScanRequestPayload.TYPE,
                ScanRequestPayload.CODEC
        );

        PayloadTypeRegistry.clientboundPlay().register(
                ScanResponsePayload.TYPE,
                ScanResponsePayload.CODEC
        );

        ServerPlayNetworking.registerGlobalReceiver(
                ScanRequestPayload.TYPE,
                (payload, context) -> {
                    // The receiver callback is handed to the server thread with execute, so the
                    // scan and the reply run there instead of on the network thread.
                    context.server().execute(() -> {
                        ServerPlayer player = context.player();
                        List<ContainerInfo> result = ContainerScanner.scan(player);
                        // The reply goes through this context's response sender, so it reaches
                        // only the player who sent the request.
                        context.responseSender().sendPacket(
                                new ScanResponsePayload(result)
                        );
                    });
                }
        );

        System.out.println("Chest Counter wurde geladen!");
    }
}
