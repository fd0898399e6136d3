// Stand-in for the game's minecart with an inventory.
package net.minecraft.world.entity.vehicle.minecart;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractMinecartContainer extends Entity implements Container {
    private final ItemStack[] items;
    private final String descriptionId;

    protected AbstractMinecartContainer(int size, String descriptionId) {
        this.items = new ItemStack[size];
        this.descriptionId = descriptionId;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /**
     * No custom name here; the game shows an entity's custom name when it has one.
     */
    public Component getDisplayName() {
        return Component.translatable(descriptionId);
    }
}
