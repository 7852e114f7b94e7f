package org.bukkit.block.data;

import org.bukkit.Material;

/**
 * Stand-in for the Bukkit API: a material and its state, such as facing=north,half=top.
 */
public class BlockData {
    private final Material material;
    protected String state;

    /** state is null for a material that has none. */
    public BlockData(Material material, String state) {
        this.material = material;
        this.state = state;
    }

    public Material getMaterial() {
        return material;
    }

    public String getAsString() {
        return material.name() + (state == null ? "" : "[" + state + "]");
    }
}
