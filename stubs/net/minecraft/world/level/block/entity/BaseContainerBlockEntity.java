// Stand-in for the game's block entity with an inventory and a display name (chest, barrel).
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;

public class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    private final ItemStack[] items;
    private final Component name;

    public BaseContainerBlockEntity(int size, Component name) {
        this.items = new ItemStack[size];
        this.name = name;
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
     * Fixed name here; the game shows a custom name when the block entity has one.
     */
    @Override
    public Component getDisplayName() {
        return name;
    }
}
