/*
 * Checks that one scan request reports every container within the scan radius of the player, and
 * none beyond it. It covers single and double chests, barrels and chest minecarts, and for each
 * checks the item total, kinds, used slots, fill and top items. The second test shows that the
 * radius and the number of top items are taken from the settings.
 */
package de.zalronex;

import static de.zalronex.TestGame.hud;
import static de.zalronex.TestGame.hudText;
import static de.zalronex.TestGame.place;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.zalronex.config.ModSettings;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.vehicle.minecart.MinecartChest;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.Test;

class ScanTest {

    @Test
    void aScanRequestAnswersEachContainerWithinTheRadius() throws Exception {
        ServerLevel world = TestGame.start();
        BlockPos single = new BlockPos(2, 64, 0);
        // The two stone stacks, 10 and 20, merge into one top item line of 30. That gives
        // 10+64+8+20 = 102 items of 3 kinds in 4 slots.
        place(world, single, Blocks.CHEST.defaultBlockState(), new ItemStack(Items.STONE, 10), new ItemStack(Items.DIAMOND, 64),
                new ItemStack(Items.ENDER_PEARL, 8), new ItemStack(Items.STONE, 20));
        BlockPos left = new BlockPos(-3, 64, 0);
        BlockPos right = new BlockPos(-3, 64, 1);
        // The LEFT and RIGHT halves form one double chest, so both positions must show the same
        // combined 54-slot result.
        place(world, left, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.LEFT), new ItemStack(Items.STONE, 5));
        place(world, right, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.RIGHT), new ItemStack(Items.DIAMOND_SWORD, 1));
        BlockPos barrel = new BlockPos(0, 63, 3);
        // One block below the player's level, to show that the radius also reaches down.
        place(world, barrel, Blocks.BARREL.defaultBlockState(), new ItemStack(Items.EGG, 16));
        MinecartChest minecart = new MinecartChest();
        minecart.setPos(5.5, 64, -5.5);
        // The gold sits in the minecart's last slot, 26 of 0 to 26, and is still counted.
        minecart.setItem(26, new ItemStack(Items.GOLD_INGOT, 32));
        world.addFreshEntity(minecart);
        BlockPos beyond = new BlockPos(17, 64, 0);
        // x 17 is one block past the default radius of 16, so this chest gets no result.
        place(world, beyond, Blocks.CHEST.defaultBlockState(), new ItemStack(Items.DIRT, 1));

        TestGame.scan();

        // 7 % matches the stacks' share of their maximum size: a full slot of diamonds, 30/64 of
        // stone, and 8 of 16 pearls, about 1.97 of 27 slots.
        assertEquals("Chest | Items: 102 | Kinds: 3 | Slots: 4 / 27 | █ | ░░░░░░░░░ | 7 % | Top items: | 64× Diamond | 30× Stone | 8× Ender Pearl",
                hud(single));
        String doubleChest = "Double Chest | Items: 6 | Kinds: 2 | Slots: 2 / 54 |  | ░░░░░░░░░░ | 2 % | Top items: | 5× Stone | 1× Diamond Sword";
        assertEquals(doubleChest, hud(left));
        assertEquals(doubleChest, hud(right));
        assertEquals("Barrel | Items: 16 | Kinds: 1 | Slots: 1 / 27 |  | ░░░░░░░░░░ | 4 % | Top items: | 16× Egg", hud(barrel));
        assertEquals("Minecart with Chest | Items: 32 | Kinds: 1 | Slots: 1 / 27 |  | ░░░░░░░░░░ | 2 % | Top items: | 32× Gold Ingot",
                hudText(new EntityHitResult(minecart)));
        assertEquals("", hud(beyond));
    }

    @Test
    void theRadiusAndTheTopItemCountComeFromTheSettings() throws Exception {
        ServerLevel world = TestGame.start();
        ModSettings.INSTANCE.scanRadius = 4;
        ModSettings.INSTANCE.topItemCount = 2;
        // The player is at block (0, 64, 0). (-4, 60, -4) is 4 away on all three axes at once and
        // still counts as inside, while 5 away on any single axis is outside. So the radius acts
        // as a box, not a sphere.
        BlockPos[] inside = {new BlockPos(4, 64, 0), new BlockPos(-4, 60, -4), new BlockPos(0, 68, 4)};
        BlockPos[] outside = {new BlockPos(5, 64, 0), new BlockPos(-5, 64, 0), new BlockPos(0, 59, 0), new BlockPos(0, 64, 5)};
        for (BlockPos position : inside) {
            place(world, position, Blocks.BARREL.defaultBlockState(), new ItemStack(Items.EGG, 1), new ItemStack(Items.DIRT, 3),
                    new ItemStack(Items.STONE, 2));
        }
        for (BlockPos position : outside) {
            place(world, position, Blocks.BARREL.defaultBlockState(), new ItemStack(Items.EGG, 1));
        }

        TestGame.scan();

        for (BlockPos position : inside) {
            // topItemCount 2 keeps dirt 3 and stone 2 and drops the single egg. Fill is 1 %,
            // rounded up from about 0.5 %.
            assertEquals("Barrel | Items: 6 | Kinds: 3 | Slots: 3 / 27 |  | ░░░░░░░░░░ | 1 % | Top items: | 3× Dirt | 2× Stone", hud(position));
        }
        for (BlockPos position : outside) {
            assertEquals("", hud(position), position.toString());
        }
    }
}
