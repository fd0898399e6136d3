/*
 * Checks what the HUD draws for the container under the crosshair after a scan: each line's
 * position, colour and text, the fill bar colour limits, and that each show setting removes only
 * its own lines. It also checks that nothing is drawn for a rail under a minecart, a container
 * placed after the scan, or no target at all. Expectations are compared as whole lists of Drawn
 * records, so the draw order is part of what is tested.
 */
package de.zalronex;

import static de.zalronex.TestGame.hud;
import static de.zalronex.TestGame.hudDrawn;
import static de.zalronex.TestGame.hudText;
import static de.zalronex.TestGame.place;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.zalronex.config.ModSettings;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.vehicle.minecart.MinecartChest;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.Test;

class HudTest {

    @Test
    void drawsTheLookedAtContainerAtTheHudPositionInTheHudColour() throws Exception {
        ServerLevel world = TestGame.start();
        BlockPos chest = new BlockPos(2, 64, 0);
        // 64 diamonds plus 3 stone give 67 items of 2 kinds in 2 of 27 slots. 4 % matches a full
        // slot plus 3/64 of one, about 1.05 of 27 slots, rounded.
        place(world, chest, Blocks.CHEST.defaultBlockState(), new ItemStack(Items.DIAMOND, 64), new ItemStack(Items.STONE, 3));
        TestGame.scan();

        List<Drawn> drawn = hudDrawn(new BlockHitResult(chest));

        // Line steps are 16 after the name, 12 between the counts, and 17 before the top items.
        // The bar row is three draws at y 62: the filled part (empty text at 4 %) in the HUD
        // colour, the empty cells in another colour, and the percent at x 75.
        assertEquals(List.of(
                new Drawn(10, 10, 0xFF55FF55, "Chest"),
                new Drawn(10, 26, 0xFF55FF55, "Items: 67"),
                new Drawn(10, 38, 0xFF55FF55, "Kinds: 2"),
                new Drawn(10, 50, 0xFF55FF55, "Slots: 2 / 27"),
                new Drawn(10, 62, 0xFF55FF55, ""),
                new Drawn(10, 62, 0xFF555555, "░░░░░░░░░░"),
                new Drawn(75, 62, 0xFF55FF55, "4 %"),
                new Drawn(10, 79, 0xFF55FF55, "Top items:"),
                new Drawn(10, 91, 0xFF55FF55, "64× Diamond"),
                new Drawn(10, 103, 0xFF55FF55, "3× Stone")), drawn);
    }

    @Test
    void theFillBarIsGreenUpTo60YellowUpTo85ThenRed() throws Exception {
        ServerLevel world = TestGame.start();
        // Keys are fill percents on each side of the 60 and 85 limits. For example, 16*64+13 =
        // 1037 stones fill 16.2 of 27 slots, which is 60.0 %, while 23*64+14 = 1486 fill 23.2,
        // which is 86.0 %.
        Map<Integer, Integer> colourByFill = Map.of(60, 0xFF55FF55, 61, 0xFFFFFF55, 85, 0xFFFFFF55, 86, 0xFFFF5555);
        Map<Integer, Integer> stonesByFill = Map.of(60, 16 * 64 + 13, 61, 16 * 64 + 30, 85, 22 * 64 + 60, 86, 23 * 64 + 14);
        for (int fill : colourByFill.keySet()) {
            // (n + 63) / 64 rounds up to whole stacks: 1037 stones need 17 stacks, and the last
            // one holds 13.
            ItemStack[] stacks = new ItemStack[(stonesByFill.get(fill) + 63) / 64];
            for (int slot = 0; slot < stacks.length; slot++) {
                stacks[slot] = new ItemStack(Items.STONE, Math.min(64, stonesByFill.get(fill) - slot * 64));
            }
            // fill - 70 puts the chests at x -10, -9, 15 and 16, all within the default radius of
            // 16.
            place(world, new BlockPos(fill - 70, 64, 0), Blocks.CHEST.defaultBlockState(), stacks);
        }
        TestGame.scan();

        for (int fill : colourByFill.keySet()) {
            List<Drawn> drawn = hudDrawn(new BlockHitResult(new BlockPos(fill - 70, 64, 0)));
            // Index 6 is the percent text and index 4 is the bar's filled part, following the draw
            // order in the first test.
            assertEquals(fill + " %", drawn.get(6).text());
            assertEquals(colourByFill.get(fill), drawn.get(4).color(), fill + " %");
        }
    }

    @Test
    void eachShowSettingHidesItsLine() throws Exception {
        ServerLevel world = TestGame.start();
        BlockPos chest = new BlockPos(2, 64, 0);
        place(world, chest, Blocks.CHEST.defaultBlockState(), new ItemStack(Items.DIAMOND, 64));
        TestGame.scan();
        // The bar's filled part is an empty text, which shows up as two separators with nothing
        // between them.
        String all = "Chest | Items: 64 | Kinds: 1 | Slots: 1 / 27 |  | ░░░░░░░░░░ | 4 % | Top items: | 64× Diamond";
        assertEquals(all, hud(chest));

        // Each value is the exact span its setting removes, with one neighbouring separator.
        // Turning off the bar removes its three draws, and turning off top items removes the
        // heading and the item lines.
        Map<String, String> hiddenLines = Map.of(
                "showContainerName", "Chest | ",
                "showUniqueItems", "Kinds: 1 | ",
                "showSlots", "Slots: 1 / 27 | ",
                "showProgressBar", " | ░░░░░░░░░░ | 4 % | ",
                "showTopItems", " | Top items: | 64× Diamond");
        for (Map.Entry<String, String> hidden : hiddenLines.entrySet()) {
            // The field is set by name through reflection and set back to true before the next
            // entry, so each check hides exactly one setting.
            ModSettings.class.getField(hidden.getKey()).setBoolean(ModSettings.INSTANCE, false);
            assertEquals(all.replace(hidden.getValue(), ""), hud(chest), hidden.getKey());
            ModSettings.class.getField(hidden.getKey()).setBoolean(ModSettings.INSTANCE, true);
        }
    }

    @Test
    void drawsNothingForTheRailUnderAMinecartAnUnscannedBlockOrNothing() throws Exception {
        ServerLevel world = TestGame.start();
        BlockPos rail = new BlockPos(3, 64, 3);
        world.setBlock(rail, Blocks.RAIL.defaultBlockState());
        MinecartChest minecart = new MinecartChest();
        minecart.setPos(3.5, 64, 3.5);
        // The chest minecart stands on the rail, so looking at the rail block must not show the
        // minecart's contents.
        world.addFreshEntity(minecart);
        TestGame.scan();
        BlockPos placedAfterTheScan = new BlockPos(1, 64, 1);
        // The barrel is placed after the scan, so it has no result and its HUD stays empty until a
        // later scan.
        place(world, placedAfterTheScan, Blocks.BARREL.defaultBlockState(), new ItemStack(Items.EGG, 1));

        assertEquals("Minecart with Chest", hudDrawn(new EntityHitResult(minecart)).get(0).text());
        assertEquals("", hud(rail));
        assertEquals("", hud(placedAfterTheScan));
        // A null hit result, meaning nothing is looked at, also draws nothing.
        assertEquals("", hudText(null));
    }
}
