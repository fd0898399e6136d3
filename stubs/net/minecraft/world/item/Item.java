// Stand-in for the game's item: its id, its name and how many fit in one stack.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {
    private final String id;
    private final String descriptionId;
    private final int maxStackSize;

    public Item(String id, String descriptionId, int maxStackSize) {
        this.id = id;
        this.descriptionId = descriptionId;
        this.maxStackSize = maxStackSize;
    }

    public String getId() {
        return id;
    }

    public Component getName() {
        return Component.translatable(descriptionId);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }
}
