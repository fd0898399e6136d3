package de.zalronex;

import static de.zalronex.TestGame.CLIENT;
import static de.zalronex.TestGame.hud;
import static de.zalronex.TestGame.place;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.zalronex.client.gui.HudColorScreen;
import de.zalronex.client.gui.SettingsScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class KeysTest {

    @Test
    void keyLHidesTheHudAndShowsItAgainWithANewScan() throws Exception {
        ServerLevel world = TestGame.start();
        BlockPos position = new BlockPos(2, 64, 0);
        Container chest = place(world, position, Blocks.CHEST.defaultBlockState(), new ItemStack(Items.DIAMOND, 5));
        TestGame.scan();
        assertEquals("Items: 5", hud(position).split(" \\| ")[1]);

        // One click and tick turn the HUD off: nothing is drawn even for a scanned chest.
        KeyMapping.click(GLFW.GLFW_KEY_L);
        CLIENT.tick();
        assertEquals("", hud(position));
        assertEquals("Chest Counter HUD disabled", CLIENT.gui.overlayMessage().getString());

        // Slot 1 gets 7 more diamonds while the HUD is off. Seeing 12 right after re-enabling
        // shows that enabling sent a new scan.
        chest.setItem(1, new ItemStack(Items.DIAMOND, 7));
        KeyMapping.click(GLFW.GLFW_KEY_L);
        CLIENT.tick();
        assertEquals("Chest Counter HUD enabled", CLIENT.gui.overlayMessage().getString());
        assertEquals("Items: 12", hud(position).split(" \\| ")[1]);
    }

    @Test
    void keyIOpensTheSettingsOverTheCurrentScreen() throws Exception {
        TestGame.start();
        // This screen is opened directly, so the settings menu takes it as its parent.
        Screen current = new HudColorScreen(null);
        CLIENT.gui.setScreen(current);

        KeyMapping.click(GLFW.GLFW_KEY_I);
        CLIENT.tick();
        assertInstanceOf(SettingsScreen.class, CLIENT.gui.screen());

        TestGame.press("Back");
        // assertSame checks that Back restores this very instance, not a new screen of the same
        // kind.
        assertSame(current, CLIENT.gui.screen());
    }
}
