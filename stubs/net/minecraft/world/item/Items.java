// Stand-in for the game's item registry: a few of its items, by id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public final class Items {
    private static final Map<String, Item> BY_ID = new HashMap<>();

    public static final Item STONE = register("stone", "block", 64);
    public static final Item DIRT = register("dirt", "block", 64);
    public static final Item COBBLESTONE = register("cobblestone", "block", 64);
    public static final Item OAK_LOG = register("oak_log", "block", 64);
    public static final Item DIAMOND = register("diamond", "item", 64);
    public static final Item IRON_INGOT = register("iron_ingot", "item", 64);
    public static final Item GOLD_INGOT = register("gold_ingot", "item", 64);
    public static final Item ENDER_PEARL = register("ender_pearl", "item", 16);
    public static final Item EGG = register("egg", "item", 16);
    public static final Item DIAMOND_SWORD = register("diamond_sword", "item", 1);

    private Items() {
    }

    private static Item register(String path, String kind, int maxStackSize) {
        Item item = new Item("minecraft:" + path, kind + ".minecraft." + path, maxStackSize);
        BY_ID.put(item.getId(), item);
        return item;
    }

    // The item with this id, such as minecraft:diamond, or null.
    public static Item byId(String id) {
        // The game's item registry gives air, not null, for an unknown id.
        return BY_ID.get(id);
    }
}
