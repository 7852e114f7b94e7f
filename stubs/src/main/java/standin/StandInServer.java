package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server: loads the plug-in that plugin.yml names, holds one world and
 * one player, runs the scheduler by ticks and hands typed lines to the plug-in's commands.
 */
public class StandInServer {
    private final World world = new World("world");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private final CommandSender console = message -> print("console", message);
    private final OnlinePlayer player = new OnlinePlayer();
    private final JavaPlugin plugin;
    private long currentTick;
    private boolean stopped;

    /** Starts the server in folder: loads the plug-in from plugin.yml and enables it. */
    @SuppressWarnings("unchecked")
    public StandInServer(File folder) throws Exception {
        Bukkit.setServer(this);
        Map<String, Object> description;
        try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey());
            commands.put(entry.getKey().toLowerCase(), command);
            Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
            if (aliases instanceof List) {
                for (Object alias : (List<?>) aliases) commands.put(alias.toString().toLowerCase(), command);
            }
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), commands);
        plugin.onEnable();
    }

    /** Reads standard input a line at a time and runs each on the tick thread, 20 ticks a second. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("target/server"));
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null;) lines.add(line);
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (!server.stopped) {
            for (String line; !server.stopped && (line = lines.poll()) != null;) server.handle(line);
            server.tick(1);
            Thread.sleep(50);
        }
    }

    /**
     * One typed line: "/..." from the player, "tp X Y Z", "op", "deop", "blocks", "stop", and
     * anything else at the console.
     */
    public void handle(String line) {
        String[] words = line.trim().split(" ");
        if (line.startsWith("/")) {
            dispatch(player, line.substring(1));
        } else if (words[0].equals("tp") && words.length == 4) {
            player.location = new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
        } else if (line.equals("op") || line.equals("deop")) {
            player.op = line.equals("op");
        } else if (line.equals("blocks")) {
            for (String block : blocks()) System.out.println(block);
        } else if (line.equals("stop")) {
            stop();
        } else {
            dispatch(console, line);
        }
    }

    /** The first word names a plugin command or one of its aliases, the rest are its arguments. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + commandLine);
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    /** Runs n ticks; each runs the timer tasks that are due. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.runnable.isCancelled()) {
                    tasks.remove(task);
                } else if (currentTick >= task.next) {
                    task.next += task.period;
                    task.runnable.run();
                }
            }
        }
    }

    /** Called by BukkitRunnable.runTaskTimer. */
    public void schedule(BukkitRunnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, currentTick + delay, period));
    }

    /** Disables the plug-in. */
    public void stop() {
        stopped = true;
        plugin.onDisable();
    }

    /** Each block that is not air as "X Y Z DATA", by Y from the top, then X, then Z. */
    public List<String> blocks() {
        List<Map.Entry<Location, BlockData>> entries = new ArrayList<>(world.getBlocks().entrySet());
        entries.sort(Comparator.comparing((Map.Entry<Location, BlockData> e) -> -e.getKey().getBlockY())
                .thenComparing(e -> e.getKey().getBlockX()).thenComparing(e -> e.getKey().getBlockZ()));
        List<String> lines = new ArrayList<>();
        for (Map.Entry<Location, BlockData> e : entries) {
            Location l = e.getKey();
            lines.add(l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ() + " " + e.getValue().getAsString());
        }
        return lines;
    }

    /** Every message sent so far, as "[player] ..." or "[console] ...". */
    public List<String> getMessages() {
        return messages;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public CommandSender getConsole() {
        return console;
    }

    private void print(String to, String message) {
        String line = "[" + to + "] " + message;
        messages.add(line);
        System.out.println(line);
    }

    /** The one player: op at first, standing at 0 100 0. */
    private class OnlinePlayer implements Player {
        private boolean op = true;
        private Location location = new Location(world, 0, 100, 0);

        public void sendMessage(String message) {
            print("player", message);
        }

        public boolean hasPermission(String name) {
            return op;
        }

        public Location getLocation() {
            return location;
        }
    }

    /** A timer task and the tick it runs next. */
    private static class Task {
        private final BukkitRunnable runnable;
        private long next;
        private final long period;

        Task(BukkitRunnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
