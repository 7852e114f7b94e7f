package org.bukkit;

import org.bukkit.block.data.BlockData;

/**
 * Stand-in for the Bukkit API: turns legacy data values into block data.
 */
public class UnsafeValues {
    private static final String[] FACINGS = {"east", "west", "south", "north"};

    /**
     * For stairs, the low two bits give the facing and 4 turns them upside down; any other
     * material gets its plain data.
     */
    public BlockData fromLegacy(Material material, byte data) {
        if (!material.name().endsWith("_STAIRS")) return material.createBlockData();
        return new BlockData(material, "facing=" + FACINGS[data & 3] + ",half=" + ((data & 4) != 0 ? "top" : "bottom"));
    }
}
