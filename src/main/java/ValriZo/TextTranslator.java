/*
 * Draws text as large characters made of blocks. getLocations lays each character's BlockFormat
 * grid out from a start block along the given facing and records a shape code for each filled
 * cell. translate places a block for each code, isEmptyArea checks that the same positions hold
 * only air, and clearBlocks sets them back to air. Codes 1, -1, 4 and -4 give stairs turned by
 * facing, 2 and -2 give top and bottom slabs, and 3 gives a full block.
 */
package ValriZo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Slab;

public class TextTranslator {

    /**
     * Checks only the cells that translate would fill, and returns false as soon as any of them is
     * not AIR; an empty text or one with no known characters gives true.
     */
    public static boolean isEmptyArea(String text, Location blockLocation, BlockFace blockFace) {
        boolean empty = true;
        for (CharGroup charGroup : getLocations(text, blockLocation, blockFace))
            for (Location location : charGroup.getLocations().keySet())
                if (location.getBlock().getType() != Material.AIR)
                    empty = false;
        return empty;
    }

    /**
     * Returns one CharGroup for each character of the text in order, including characters with no
     * glyph, whose groups hold no positions; the groups are what clearBlocks later needs to erase
     * the text.
     */
    public static List<CharGroup> translate(Location blockLocation, BlockFace blockFace, String text, Material halfSlabType, Material fullBlockType, Material halfStairType) {
        List<CharGroup> storedChars = new ArrayList<>();
        for (CharGroup charGroup : getLocations(text, blockLocation, blockFace)) {
            storedChars.add(charGroup);
            for (Map.Entry<Location, Integer> locationValues : charGroup.getLocations().entrySet()) {
                Location location = locationValues.getKey();
                Integer id = locationValues.getValue();
                if (id == 0) continue;
                // stairs use legacy data values for facing and upside-down orientation
                switch (id) {
                    case 1:
                        if (blockFace == BlockFace.NORTH) setBlockType(location, halfStairType, (byte) 3);
                        if (blockFace == BlockFace.SOUTH) setBlockType(location, halfStairType, (byte) 2);
                        if (blockFace == BlockFace.EAST) setBlockType(location, halfStairType, (byte) 0);
                        if (blockFace == BlockFace.WEST) setBlockType(location, halfStairType, (byte) 1);
                        break;
                    // Uses the same data values as case 1 with north and south swapped and east
                    // and west swapped.
                    case -1:
                        if (blockFace == BlockFace.NORTH) setBlockType(location, halfStairType, (byte) 2);
                        if (blockFace == BlockFace.SOUTH) setBlockType(location, halfStairType, (byte) 3);
                        if (blockFace == BlockFace.EAST) setBlockType(location, halfStairType, (byte) 1);
                        if (blockFace == BlockFace.WEST) setBlockType(location, halfStairType, (byte) 0);
                        break;
                    case 2:
                        setBlockType(location, halfSlabType, Slab.Type.TOP);
                        break;
                    case -2:
                        setBlockType(location, halfSlabType, Slab.Type.BOTTOM);
                        break;
                    case 3:
                        setBlockType(location, fullBlockType, (byte) 0);
                        break;
                    case 4:
                        if (blockFace == BlockFace.NORTH) setBlockType(location, halfStairType, (byte) 7);
                        if (blockFace == BlockFace.SOUTH) setBlockType(location, halfStairType, (byte) 6);
                        if (blockFace == BlockFace.EAST) setBlockType(location, halfStairType, (byte) 4);
                        if (blockFace == BlockFace.WEST) setBlockType(location, halfStairType, (byte) 5);
                        break;
                    // Mirrors case 4 in the same way that -1 mirrors 1.
                    case -4:
                        if (blockFace == BlockFace.NORTH) setBlockType(location, halfStairType, (byte) 6);
                        if (blockFace == BlockFace.SOUTH) setBlockType(location, halfStairType, (byte) 7);
                        if (blockFace == BlockFace.EAST) setBlockType(location, halfStairType, (byte) 5);
                        if (blockFace == BlockFace.WEST) setBlockType(location, halfStairType, (byte) 4);
                        break;
                }
            }
        }
        return storedChars;
    }

    public static void clearBlocks(CharGroup charGroup) {
        for (Location location : charGroup.getLocations().keySet())
            location.getBlock().setType(Material.AIR);
    }

    /**
     * Bukkit.getUnsafe().fromLegacy turns a material and legacy data byte into modern BlockData;
     * passing true as the second argument applies physics to the placed block.
     */
    private static void setBlockType(Location location, Material material, byte dataId) {
        location.getBlock().setBlockData(Bukkit.getUnsafe().fromLegacy(material, dataId), true);
    }

    /**
     * If the material's BlockData is not a Slab, the slab type is ignored and the block is placed
     * with its default data.
     */
    private static void setBlockType(Location location, Material material, Slab.Type type) {
        BlockData blockData = material.createBlockData();
        if (blockData instanceof Slab) {
            ((Slab) blockData).setType(type);
        }
        location.getBlock().setBlockData(blockData, true);
    }

    /**
     * Each glyph is a grid whose outer index is a row going down and whose inner index is a column
     * moving one block along the facing. Cells with code 0 are left out of the map, so each group
     * holds only blocks to be filled.
     */
    private static List<CharGroup> getLocations(String text, Location location, BlockFace blockFace) {
        Block block = location.getBlock();
        World world = block.getWorld();
        int bX = block.getX();
        int bY = block.getY();
        int bZ = block.getZ();
        List<CharGroup> charGroupList = new ArrayList<>();
        for (char character : text.toCharArray()) {
            Map<Location, Integer> groupLocationList = new HashMap<>();
            int[][] letter = BlockFormat.getFormat(character);
            // A character with no glyph adds an empty group and does not move the cursor, so it
            // takes up no space.
            if (letter != null) {
                for (int x = 0; x < letter.length; x++) {
                    for (int y = 0; y < letter[x].length; y++) {
                        if (letter[x][y] != 0)
                            groupLocationList.put(new Location(world, bX, bY, bZ), letter[x][y]);
                        // The cursor moves after every cell, filled or not, so empty cells still
                        // take up space in the row.
                        bX += blockFace.getModX();
                        bY += blockFace.getModY();
                        bZ += blockFace.getModZ();
                    }
                    // return to the start of the row and move one block down
                    bX += blockFace.getModX() * -1 * letter[x].length;
                    bY += blockFace.getModY() * -1 * letter[x].length;
                    bZ += blockFace.getModZ() * -1 * letter[x].length;
                    // Example facing EAST from x=10 with a two-column row: the cells are x=10 and
                    // x=11, the cursor ends at 12, goes back to 10, and drops one block.
                    bY -= 1;
                }
                // back to the top row, then past the character plus one block of spacing
                bY += 3;
                // Example facing EAST, with a glyph two columns wide started at x=10: the next
                // glyph starts at x=13, leaving one empty column between them.
                bX += blockFace.getModX() * (letter[0].length + 1);
                bY += blockFace.getModY() * (letter[0].length + 1);
                bZ += blockFace.getModZ() * (letter[0].length + 1);
            }
            CharGroup charGroup = new CharGroup(groupLocationList, character);
            charGroupList.add(charGroup);
        }
        return charGroupList;
    }
}
