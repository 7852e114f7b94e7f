package org.bukkit.block;

/**
 * Stand-in for the Bukkit API: the four directions, north being -Z and east +X.
 */
public enum BlockFace {
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    private final int modX;
    private final int modZ;

    BlockFace(int modX, int modZ) {
        this.modX = modX;
        this.modZ = modZ;
    }

    public int getModX() {
        return modX;
    }

    public int getModY() {
        return 0;
    }

    public int getModZ() {
        return modZ;
    }
}
