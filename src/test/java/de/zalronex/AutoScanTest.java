/*
 * Checks when the client asks the server for a new scan on its own: after the fallback interval,
 * when the player moves into another block, or when the player looks at another container, but not
 * again soon after the last request. Each test forces a first scan by toggling the HUD off and on.
 * It then changes the chest's contents and counts ticks until the HUD's item count follows.
 */
package de.zalronex;

import static de.zalronex.TestGame.CLIENT;
import static de.zalronex.TestGame.place;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.zalronex.config.ModSettings;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

// A scan shows in the HUD as the chest's item count: the count of the chest at the last scan.
class AutoScanTest {
    /**
     * Both chests lie within the default scan radius of the player at block (0, 64, 0).
     */
    private static final BlockPos CHEST = new BlockPos(2, 64, 0);
    private static final BlockPos OTHER_CHEST = new BlockPos(-2, 64, 0);

    /**
     * CHEST's container from the last start; tests change its slot 0 to see when a new scan
     * reaches the HUD.
     */
    private Container chest;

    // A scan at this tick, asked by pressing L twice.
    private void startWithAScan(int intervalTicks) throws Exception {
        ServerLevel world = TestGame.start();
        chest = place(world, CHEST, Blocks.CHEST.defaultBlockState(), new ItemStack(Items.DIAMOND, 1));
        place(world, OTHER_CHEST, Blocks.CHEST.defaultBlockState());
        CLIENT.hitResult = new BlockHitResult(CHEST);
        ModSettings.INSTANCE.fallbackScanIntervalTicks = intervalTicks;
        // Two clicks turn the HUD off and on again, and turning it on requests a scan, as KeysTest
        // shows.
        KeyMapping.click(GLFW.GLFW_KEY_L);
        KeyMapping.click(GLFW.GLFW_KEY_L);
        // A single tick handles both clicks, and the assertion proves that the scan's answer is
        // already in the HUD.
        CLIENT.tick();
        assertEquals(1, itemsShown());
    }

    // The chest holds 2 items now, while the HUD still shows 1.
    private void startPastTheLastRequestWithNoIntervalDue() throws Exception {
        startWithAScan(5);
        // A huge interval means that later rescans in these tests can only come from moves or look
        // changes. The five ticks let time pass since the first scan, so the next move or look
        // change may ask again.
        ModSettings.INSTANCE.fallbackScanIntervalTicks = 9999;
        ticks(5);
        chest.setItem(0, new ItemStack(Items.DIAMOND, 2));
    }

    private int itemsShown() {
        // Takes the second ' | '-separated HUD text, for example 'Items: 2', and parses what
        // follows the label. This relies on the container name line being shown.
        String items = TestGame.hud(CHEST).split(" \\| ")[1];
        return Integer.parseInt(items.substring("Items: ".length()));
    }

    private void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            CLIENT.tick();
        }
    }

    @Test
    void asksAgainWhenTheIntervalHasPassedAndNotBefore() throws Exception {
        startWithAScan(10);
        chest.setItem(0, new ItemStack(Items.DIAMOND, 2));
        // The loop stops on the tick the count changes, so the rescan may come anywhere within ten
        // ticks, and the next count starts from that exact tick.
        for (int tick = 0; tick < 10 && itemsShown() == 1; tick++) {
            CLIENT.tick();
        }
        assertEquals(2, itemsShown());
        chest.setItem(0, new ItemStack(Items.DIAMOND, 3));

        // Nine ticks after the request that showed 2, the HUD still shows 2. The tenth tick brings
        // 3, so the interval counts from the last request.
        ticks(9);
        assertEquals(2, itemsShown());
        ticks(1);
        assertEquals(3, itemsShown());
    }

    @Test
    void asksAgainWhenThePlayerMovesToAnotherBlockButNotWithinTheIntervalOfTheLastRequest() throws Exception {
        startPastTheLastRequestWithNoIntervalDue();

        // (0.9, 0.9) is still block (0, 64, 0), where the player started, so there is no new
        // request.
        CLIENT.movePlayer(0.9, 64, 0.9);
        ticks(1);
        assertEquals(1, itemsShown());
        // (1.5, 0.5) is block x 1, a new block, so the HUD picks up the 2 diamonds.
        CLIENT.movePlayer(1.5, 64, 0.5);
        ticks(1);
        assertEquals(2, itemsShown());

        chest.setItem(0, new ItemStack(Items.DIAMOND, 3));
        // Another new block only one tick after that request is too soon, so the HUD keeps 2
        // although the chest holds 3.
        CLIENT.movePlayer(2.5, 64, 0.5);
        ticks(1);
        assertEquals(2, itemsShown());
    }

    @Test
    void asksAgainWhenThePlayerLooksAtAnotherContainer() throws Exception {
        startPastTheLastRequestWithNoIntervalDue();

        // No container was placed at this position, so looking at it triggers no request.
        CLIENT.hitResult = new BlockHitResult(new BlockPos(0, 63, 0));
        ticks(1);
        assertEquals(1, itemsShown());
        // Looking at OTHER_CHEST during the tick asks again. itemsShown then reads CHEST's
        // refreshed count.
        CLIENT.hitResult = new BlockHitResult(OTHER_CHEST);
        ticks(1);
        assertEquals(2, itemsShown());
    }
}
