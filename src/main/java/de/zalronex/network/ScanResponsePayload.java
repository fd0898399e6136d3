/*
 * Carries a list of container summaries as a custom packet under the zalronex:scan_response type.
 * encode writes a count, then for each container its position, five ints and a counted list of
 * stack-and-count pairs. decode reads the same fields in the same order, so the two methods must
 * change together.
 */
package de.zalronex.network;

import de.zalronex.data.ContainerInfo;
import de.zalronex.data.ItemEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record ScanResponsePayload(List<ContainerInfo> containers) implements CustomPacketPayload {

	public static final Type<ScanResponsePayload> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("zalronex", "scan_response"));

	public static final StreamCodec<RegistryFriendlyByteBuf, ScanResponsePayload> CODEC =
			StreamCodec.of(ScanResponsePayload::encode, ScanResponsePayload::decode);

	private static void encode(RegistryFriendlyByteBuf buffer, ScanResponsePayload payload) {
		buffer.writeInt(payload.containers().size());

		for (ContainerInfo info : payload.containers()) {
			buffer.writeBlockPos(info.position());
			buffer.writeInt(info.totalItems());
			buffer.writeInt(info.uniqueItems());
			buffer.writeInt(info.occupiedSlots());
			buffer.writeInt(info.totalSlots());
			buffer.writeInt(info.fillPercentage());

			// The top-item count goes before the entries so decode knows how many stack-and-count
			// pairs follow.
			buffer.writeInt(info.topItems().size());

			for (ItemEntry entry : info.topItems()) {
				ItemStack.STREAM_CODEC.encode(buffer, entry.stack());
				buffer.writeInt(entry.count());
			}
		}
	}

	private static ScanResponsePayload decode(RegistryFriendlyByteBuf buffer) {
		int size = buffer.readInt();
		// Initial capacity is capped by the readable bytes, so a large declared count cannot force
		// a huge allocation. The loop still runs size times, and reading past the end throws from
		// the buffer.
		List<ContainerInfo> containers = new ArrayList<>(Math.min(size, buffer.readableBytes()));

		for (int index = 0; index < size; index++) {
			BlockPos position = buffer.readBlockPos();
			int totalItems = buffer.readInt();
			int uniqueItems = buffer.readInt();
			int occupiedSlots = buffer.readInt();
			int totalSlots = buffer.readInt();
			int fillPercentage = buffer.readInt();
			int topItemCount = buffer.readInt();

			List<ItemEntry> topItems = new ArrayList<>(Math.min(topItemCount, buffer.readableBytes()));

			for (int itemIndex = 0; itemIndex < topItemCount; itemIndex++) {
				ItemStack stack = ItemStack.STREAM_CODEC.decode(buffer);
				int count = buffer.readInt();

				topItems.add(new ItemEntry(stack, count));
			}

			containers.add(new ContainerInfo(
					position,
					totalItems,
					uniqueItems,
					occupiedSlots,
					totalSlots,
					fillPercentage,
					List.copyOf(topItems)
			));
		}

		return new ScanResponsePayload(List.copyOf(containers));
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
