package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

/**
 * Stand-in for the Bukkit API: one block position of a world.
 */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        BlockData data = world.getBlocks().get(new Location(world, x, y, z));
        return data == null ? Material.AIR : data.getMaterial();
    }

    public void setType(Material type) {
        setBlockData(type.createBlockData(), true);
    }

    /** Physics are not simulated, so applyPhysics changes nothing. */
    public void setBlockData(BlockData data, boolean applyPhysics) {
        Location location = new Location(world, x, y, z);
        if (data.getMaterial() == Material.AIR) world.getBlocks().remove(location);
        else world.getBlocks().put(location, data);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public World getWorld() {
        return world;
    }
}
