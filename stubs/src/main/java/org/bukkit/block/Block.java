/*
 * Reads and writes the world's non-air block map; Bukkit's Block is an interface, this stub a
 * class.
 */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/**
 * Stand-in for the Bukkit API: one block position of a world.
 */
public class Block {
    private final Location location;

    public Block(World world, int x, int y, int z) {
        location = new Location(world, x, y, z);
    }

    public Material getType() {
        BlockData data = getWorld().getBlocks().get(location);
        return data == null ? Material.AIR : data.getMaterial();
    }

    public void setType(Material type) {
        setBlockData(type.createBlockData(), true);
    }

    /** Physics are not simulated, so applyPhysics changes nothing. */
    public void setBlockData(BlockData data, boolean applyPhysics) {
        if (data.getMaterial() == Material.AIR) getWorld().getBlocks().remove(location);
        else getWorld().getBlocks().put(location, data);
    }

    public int getX() {
        return location.getBlockX();
    }

    public int getY() {
        return location.getBlockY();
    }

    public int getZ() {
        return location.getBlockZ();
    }

    public World getWorld() {
        return location.getWorld();
    }
}
