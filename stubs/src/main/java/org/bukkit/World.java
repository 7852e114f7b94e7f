package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

/**
 * Stand-in for the Bukkit API: a world held in memory, all air but for the blocks set in it.
 */
public class World {
    private final String name;
    private final Map<Location, BlockData> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** The blocks that are not air, by position; Block writes here. */
    public Map<Location, BlockData> getBlocks() {
        return blocks;
    }
}
