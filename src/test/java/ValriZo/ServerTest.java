package ValriZo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server in a new folder and reads what a player or the console sees.
 */
abstract class ServerTest {
    /** Each glyph facing east as its rows from the top: e/w stairs facing east or west (upper case
     * upside down), ^ and _ top and bottom slabs, # a full block, . air. */
    private static final Map<Character, String[]> GLYPHS = new HashMap<>();
    static {
        GLYPHS.put('0', new String[] {"e^w", "#.#", "E_W"});
        GLYPHS.put('1', new String[] {"_#.", ".#.", "_#_"});
        GLYPHS.put('2', new String[] {"e^w", "._W", "e__"});
        GLYPHS.put('3', new String[] {"e^w", ".^w", "E_W"});
        GLYPHS.put(':', new String[] {"._.", "...", ".^."});
    }

    private final TimeZone zone = TimeZone.getDefault();

    @TempDir
    File folder;
    StandInServer server;

    /** The server runs in a zone off GMT, where durations and the time of day differ. */
    @BeforeEach
    void setZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
    }

    @AfterEach
    void resetZone() {
        TimeZone.setDefault(zone);
    }

    void start() throws Exception {
        server = new StandInServer(folder);
    }

    /** Runs a typed line and gives the messages it brought, colour codes kept. */
    String say(String line) {
        int before = server.getMessages().size();
        server.handle(line);
        List<String> messages = server.getMessages();
        return String.join("\n", messages.subList(before, messages.size()));
    }

    /** The same without colour codes. */
    String plain(String line) {
        return say(line).replaceAll("\u00a7.", "");
    }

    YamlConfiguration clocks() {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/ValriZo/clocks.yml"));
    }

    /** The rows y 100 to 98, "|" between them, of width blocks from x z along dx dz. */
    String picture(int x, int z, int dx, int dz, int width) {
        Map<String, String> blocks = new HashMap<>();
        for (String block : server.blocks()) {
            int space = block.lastIndexOf(' ');
            blocks.put(block.substring(0, space), block.substring(space + 1));
        }
        StringBuilder picture = new StringBuilder();
        for (int y = 100; y >= 98; y--) {
            if (y < 100) picture.append('|');
            for (int i = 0; i < width; i++) picture.append(symbol(blocks.get((x + i * dx) + " " + y + " " + (z + i * dz))));
        }
        return picture.toString();
    }

    /** What text looks like facing east, drawn from the digit and colon glyphs. */
    static String expected(String text) {
        StringBuilder picture = new StringBuilder();
        for (int row = 0; row < 3; row++) {
            if (row > 0) picture.append('|');
            for (int i = 0; i < text.length(); i++) picture.append(i > 0 ? "." : "").append(GLYPHS.get(text.charAt(i))[row]);
        }
        return picture.toString();
    }

    private static char symbol(String data) {
        if (data == null) return '.';
        if (data.startsWith("QUARTZ_STAIRS")) {
            char facing = data.charAt(data.indexOf("facing=") + 7);
            return data.contains("half=top") ? Character.toUpperCase(facing) : facing;
        }
        if (data.equals("QUARTZ_SLAB[type=top]")) return '^';
        if (data.equals("QUARTZ_SLAB[type=bottom]")) return '_';
        return data.equals("QUARTZ_BLOCK") ? '#' : '?';
    }
}
