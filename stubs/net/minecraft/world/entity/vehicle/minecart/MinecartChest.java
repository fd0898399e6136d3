// Stand-in for the game's minecart with a chest.
package net.minecraft.world.entity.vehicle.minecart;

public class MinecartChest extends AbstractMinecartContainer {
    public MinecartChest() {
        super(27, "entity.minecraft.chest_minecart");
    }
}
