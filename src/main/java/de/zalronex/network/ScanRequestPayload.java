/*
 * Empty custom packet under the zalronex:scan_request type. Only its arrival carries meaning.
 */
package de.zalronex.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ScanRequestPayload() implements CustomPacketPayload {

	public static final Type<ScanRequestPayload> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("zalronex", "scan_request"));

	/**
	 * The encoder writes no bytes, so decoding consumes none and yields a new empty record.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ScanRequestPayload> CODEC =
			StreamCodec.of(
					(buffer, payload) -> {},
					buffer -> new ScanRequestPayload()
			);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
