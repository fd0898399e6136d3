// Stand-in for the game's provider of an inventory screen, named by its display name.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface MenuProvider {
    Component getDisplayName();
}
