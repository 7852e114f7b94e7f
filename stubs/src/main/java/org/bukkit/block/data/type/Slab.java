package org.bukkit.block.data.type;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/**
 * Stand-in for the Bukkit API: slab block data, bottom until set otherwise.
 */
public class Slab extends BlockData {

    /** Where the slab lies in its block. */
    public enum Type {
        TOP, BOTTOM, DOUBLE
    }

    public Slab(Material material) {
        super(material, null);
        setType(Type.BOTTOM);
    }

    public void setType(Type type) {
        state = "type=" + type.name().toLowerCase();
    }
}
