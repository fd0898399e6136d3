// Stand-in for the game's start, doing the host's part for the README's example and no more: loads the mod's
// entrypoints as Fabric does, puts the player next to a chest holding the stacks its arguments name
// (item_id=count), ticks the client once, looks at the chest, prints one HUD frame, then presses I and prints the
// screen that opens.
package net.minecraft.client.main;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import org.lwjgl.glfw.GLFW;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        ServerLevel world = new ServerLevel();
        BlockPos chestPosition = new BlockPos(0, 64, 2);
        world.setBlock(chestPosition, Blocks.CHEST.defaultBlockState());
        fill((Container) world.getBlockEntity(chestPosition), args);

        Minecraft client = Minecraft.getInstance();
        client.joinWorld(world, 0.5, 64, 0.5);
        client.tick();
        client.hitResult = new BlockHitResult(chestPosition);
        System.out.println("HUD, looking at the chest at " + chestPosition + ":");
        GuiGraphicsExtractor hud = new GuiGraphicsExtractor();
        HudElementRegistry.extractAll(hud, DeltaTracker.ZERO);
        hud.drawn().forEach(drawn -> System.out.println("  " + drawn));

        KeyMapping.click(GLFW.GLFW_KEY_I);
        client.tick();
        System.out.println("Key I opens " + client.gui.screen().getClass().getSimpleName() + ":");
        GuiGraphicsExtractor screen = new GuiGraphicsExtractor();
        client.gui.screen().extractRenderState(screen, 0, 0, 0.0F);
        screen.drawn().forEach(drawn -> System.out.println("  " + drawn));
    }

    // Each item_id=count in stacks of the item's max size, as the game would.
    private static void fill(Container chest, String[] args) {
        int slot = 0;
        for (String argument : args) {
            String[] parts = argument.split("=", 2);
            Item item = Items.byId(parts[0]);
            int count = parts.length == 2 && parts[1].matches("\\d{1,9}") ? Integer.parseInt(parts[1]) : 0;
            if (item == null || count <= 0) {
                System.out.println((item == null ? "Unknown item" : "Bad count") + ", skipped: " + argument);
                continue;
            }
            for (; count > 0 && slot < chest.getContainerSize(); count -= item.getDefaultMaxStackSize()) {
                chest.setItem(slot++, new ItemStack(item, Math.min(count, item.getDefaultMaxStackSize())));
            }
            if (count > 0) {
                System.out.println("The chest is full, " + count + " left out of: " + argument);
            }
        }
    }
}
