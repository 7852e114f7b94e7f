package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Slab;

/**
 * Stand-in for the Bukkit API: air and the materials that config.yml names by default.
 */
public enum Material {
    AIR, QUARTZ_SLAB, QUARTZ_STAIRS, QUARTZ_BLOCK;

    /** A slab material gives a Slab, any other its plain block data. */
    public BlockData createBlockData() {
        return name().endsWith("_SLAB") ? new Slab(this) : new BlockData(this, null);
    }
}
