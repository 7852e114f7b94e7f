/*
 * Manages the plugin's two YAML stores: clocks.yml, which holds each clock's type, running flag,
 * block position, facing and time, and config.yml, which holds chat messages, time-format patterns
 * and block material names. The constructor creates and loads clocks.yml, writes defaults into
 * config.yml, and then caches the colour-translated messages and three SimpleDateFormat instances.
 * addClock writes a clock entry, draws its first reading through TextTranslator and hands the
 * resulting character groups to the ClockHandler. removeClock unloads the clock from the handler
 * before deleting its entry. Every change to clocks.yml is written to disk at once by
 * updateClocks.
 */
package ValriZo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {

    /**
     * Keys are short names such as "Started" without the "Messages." section, plus "Permission",
     * the three format keys and the "Material.*" keys, all filled once in the constructor.
     */
    private Map<String, String> messages = new HashMap<>();
    /**
     * Prefix text with '&' codes already turned into colour codes; getMessage puts it in place of
     * %prefix%.
     */
    private String prefix;
    /**
     * Has no time zone set, so it formats the current wall-clock time in the JVM's default zone.
     */
    private SimpleDateFormat tickClockFormat;
    private SimpleDateFormat countdownFormat;
    private SimpleDateFormat timerFormat;

    /**
     * In-memory view of clocks.yml; clock entries live under "Clock.<name>".
     */
    private FileConfiguration fileConfiguration;
    private File file;

    /**
     * When reload is true, config.yml is not saved first, so edits made to it on disk are read
     * back as they are.
     */
    public Configuration(boolean reload) {
        // The data folder may not exist on first start, and createNewFile below fails without it.
        Main.getInstance().getDataFolder().mkdirs();
        file = new File(Main.getInstance().getDataFolder(), "clocks.yml");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty new file loads as an empty configuration, so later reads on a fresh install
        // return null instead of failing.
        fileConfiguration = YamlConfiguration.loadConfiguration(file);
        fileConfiguration.options().copyDefaults(true);
        // Saves and reloads at once, so clocks.yml exists on disk with whatever the loaded file
        // held.
        updateClocks();

        // With copyDefaults on, the saveConfig call below writes every default key that is missing
        // from config.yml, while values already in the file are kept.
        Main.getInstance().getConfig().options().copyDefaults(true);

        Main.getInstance().getConfig().addDefault("Prefix", "&7[&eValriZo&7] ");
        Main.getInstance().getConfig().addDefault("Permission", "valrizo.admin");
        Main.getInstance().getConfig().addDefault("Messages.AddTickClock", "%prefix%&7/&7blockclock &eaddTickClock <N|S|E|W> <Name> &7| &eAdd Tick-Clock");
        Main.getInstance().getConfig().addDefault("Messages.AddTimer", "%prefix%&7/&7blockclock &eaddTimer <N|S|E|W> <Name> &7| &eAdd Timer");
        Main.getInstance().getConfig().addDefault("Messages.AddCountdown", "%prefix%&7/&7blockclock &eaddCountdown <N|S|E|W> <ms> <Name> &7| &eAdd Countdown");
        Main.getInstance().getConfig().addDefault("Messages.Remove", "%prefix%&7/&7blockclock &eremove <Name> &7| &eRemove Clock");
        Main.getInstance().getConfig().addDefault("Messages.List", "%prefix%&7/&7blockclock &elist &7| &eList all Clocks");
        Main.getInstance().getConfig().addDefault("Messages.Start", "%prefix%&7/&7blockclock &estart <name> &7| &eStart the Clock");
        Main.getInstance().getConfig().addDefault("Messages.Stop", "%prefix%&7/&7blockclock &estop <name> &7| &eStop the Clock");
        Main.getInstance().getConfig().addDefault("Messages.AddCommand", "%prefix%&7/&7blockclock &eaddCommand <name> <Command> &7| &eAdd Command");
        Main.getInstance().getConfig().addDefault("Messages.RemoveCommand", "%prefix%&7/&7blockclock &eremoveCommand <name> <Command> &7| &eRemove Command");
        Main.getInstance().getConfig().addDefault("Messages.Reload", "%prefix%&7/&7blockclock &ereload &7| &eReload the Configuration");
        Main.getInstance().getConfig().addDefault("Messages.TickClockAdded", "%prefix%&7Tick-Clock with Name &e%name% &7& Direction &e%direction% &7has been added.");
        Main.getInstance().getConfig().addDefault("Messages.TimerAdded", "%prefix%&7Timer with Name &e%name% &7& Direction &e%direction% &7has been added.");
        Main.getInstance().getConfig().addDefault("Messages.CountdownAdded", "%prefix%&7Countdown with Name &e%name% &7& Direction &e%direction% &7has been added.");
        Main.getInstance().getConfig().addDefault("Messages.Removed", "%prefix%&7Clock with Name &e%name% &7has been removed.");
        Main.getInstance().getConfig().addDefault("Messages.Listed", "%prefix% &7The Following Clocks are saved: %names%");
        Main.getInstance().getConfig().addDefault("Messages.Started", "%prefix% &7The Clock &e%name% &7has been started");
        Main.getInstance().getConfig().addDefault("Messages.Stopped", "%prefix% &7The Clock &e%name% &7has been stopped");
        Main.getInstance().getConfig().addDefault("Messages.CommandAdded", "%prefix% &7The Command has been added to Clock &e%name%");
        Main.getInstance().getConfig().addDefault("Messages.CommandRemoved", "%prefix% &7The Command has been removed from Clock &e%name%");
        Main.getInstance().getConfig().addDefault("Messages.Reloaded", "%prefix%&eConfiguration &7has been reloaded.");
        Main.getInstance().getConfig().addDefault("Messages.BlockInWay", "%prefix%&cFailed to place Clock, there are blocks in the way. Remove them first!");
        Main.getInstance().getConfig().addDefault("Messages.AlreadyExist", "%prefix%&cClock with Name &e%name% &cdoes already exist!");
        Main.getInstance().getConfig().addDefault("Messages.DoesNotExist", "%prefix%&cClock with Name &e%name% &cdoes not exist!");
        Main.getInstance().getConfig().addDefault("Messages.InvalidDirection", "%prefix%&e%direction% &cis an invalid Direction!");
        Main.getInstance().getConfig().addDefault("Messages.TooHighNumber", "%prefix%&eThe used number is too high!");
        Main.getInstance().getConfig().addDefault("Messages.EmptyList", "%prefix% &cThere are no Clocks stored.");
        Main.getInstance().getConfig().addDefault("Messages.NotStartable", "%prefix% &cThis Clock can\u00b4t be started!");
        Main.getInstance().getConfig().addDefault("Messages.NotStoppable", "%prefix% &cThis Clock can\u00b4t be stopped!");
        Main.getInstance().getConfig().addDefault("Messages.AlreadyStarted", "%prefix% &cThis Clock has already been started!");
        Main.getInstance().getConfig().addDefault("Messages.AlreadyStopped", "%prefix% &cThis Clock has already been stopped!");
        Main.getInstance().getConfig().addDefault("Messages.CommandDoesNotExist", "%prefix% &cThe Command does not exist.");
        Main.getInstance().getConfig().addDefault("Messages.CommandDoesAlreadyExist", "%prefix% &cThe Command does already exist.");
        Main.getInstance().getConfig().addDefault("Messages.WrongTypeCommand", "%prefix% &cThe Command doesn\u00b4t work for this Clock!");

        Main.getInstance().getConfig().addDefault("TickClockFormat", "HH:mm:ss aa");
        Main.getInstance().getConfig().addDefault("CountdownFormat", "HH:mm:ss");
        Main.getInstance().getConfig().addDefault("TimerFormat", "HH:mm:ss");

        Main.getInstance().getConfig().addDefault("Material.Slab", "QUARTZ_SLAB");
        Main.getInstance().getConfig().addDefault("Material.Stairs", "QUARTZ_STAIRS");
        Main.getInstance().getConfig().addDefault("Material.Block", "QUARTZ_BLOCK");

        // reloadConfig replaces the config object with one read again from config.yml, so on a
        // first start it is this save that carries the defaults added above into the values read
        // below.
        if (!reload) Main.getInstance().saveConfig();
        Main.getInstance().reloadConfig();

        // Example: the default "&7[&eValriZo&7] " becomes a grey bracket, yellow name and grey
        // bracket followed by a space.
        prefix = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Prefix"));

        // Stored without colour translation because it is a permission node, not chat text.
        messages.put("Permission", Main.getInstance().getConfig().getString("Permission"));

        messages.put("AddTickClock", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.AddTickClock")));
        messages.put("AddCountdown", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.AddCountdown")));
        messages.put("AddTimer", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.AddTimer")));
        messages.put("Remove", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Remove")));
        messages.put("List", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.List")));
        messages.put("Start", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Start")));
        messages.put("Stop", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Stop")));
        messages.put("AddCommand", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.AddCommand")));
        messages.put("RemoveCommand", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.RemoveCommand")));
        messages.put("Reload", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Reload")));

        messages.put("TickClockAdded", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.TickClockAdded")));
        messages.put("CountdownAdded", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.CountdownAdded")));
        messages.put("TimerAdded", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.TimerAdded")));
        messages.put("Removed", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Removed")));
        messages.put("Listed", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Listed")));
        messages.put("Started", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Started")));
        messages.put("Stopped", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Stopped")));
        messages.put("CommandAdded", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.CommandAdded")));
        messages.put("CommandRemoved", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.CommandRemoved")));
        messages.put("Reloaded", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Reloaded")));
        messages.put("BlockInWay", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.BlockInWay")));
        messages.put("AlreadyExist", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.AlreadyExist")));
        messages.put("DoesNotExist", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.DoesNotExist")));
        messages.put("InvalidDirection", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.InvalidDirection")));
        messages.put("TooHighNumber", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.TooHighNumber")));
        messages.put("EmptyList", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.EmptyList")));
        messages.put("NotStartable", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.NotStartable")));
        messages.put("NotStoppable", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.NotStoppable")));
        messages.put("AlreadyStarted", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.AlreadyStarted")));
        messages.put("AlreadyStopped", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.AlreadyStopped")));
        messages.put("CommandDoesNotExist", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.CommandDoesNotExist")));
        messages.put("CommandDoesAlreadyExist", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.CommandDoesAlreadyExist")));
        messages.put("WrongTypeCommand", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.WrongTypeCommand")));

        // Format patterns also go through colour translation; the default patterns contain no '&',
        // so they pass through unchanged.
        messages.put("TickClockFormat", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("TickClockFormat")));
        messages.put("CountdownFormat", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("CountdownFormat")));
        messages.put("TimerFormat", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("TimerFormat")));

        // Kept as raw enum names; addClock passes them to Material.valueOf, which throws
        // IllegalArgumentException for a name that is not a Material constant.
        messages.put("Material.Slab", Main.getInstance().getConfig().getString("Material.Slab"));
        messages.put("Material.Stairs", Main.getInstance().getConfig().getString("Material.Stairs"));
        messages.put("Material.Block", Main.getInstance().getConfig().getString("Material.Block"));

        // With the default "HH:mm:ss aa", a local time of 14:05:09 formats as "14:05:09 PM",
        // because HH is the 24-hour field and aa only adds the marker.
        tickClockFormat = new SimpleDateFormat(messages.get("TickClockFormat"));
        countdownFormat = new SimpleDateFormat(messages.get("CountdownFormat"));
        // GMT keeps the server's offset out of millisecond durations: 90000 ms shows as 00:01:30.
        // HH is the hour of day, so 24 hours or more wrap: 90000000 ms (25 h) shows as 01:00:00.
        countdownFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Same GMT handling as the countdown format, so a timer at 0 ms shows as 00:00:00.
        timerFormat = new SimpleDateFormat(messages.get("TimerFormat"));
        timerFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public FileConfiguration getFileConfiguration() {
        return fileConfiguration;
    }

    /**
     * Writes the in-memory clock data to clocks.yml and reads it back; any I/O or parse failure is
     * printed and not passed to the caller.
     */
    public void updateClocks() {
        try {
            fileConfiguration.save(file);
            fileConfiguration.load(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Only %prefix% is filled here; callers still have to replace placeholders such as %name%,
     * %direction% or %names%. A path that is not a key in the map gives null, and the replace call
     * then throws NullPointerException.
     */
    public String getMessage(String path) {
        return messages.get(path).replace("%prefix%", prefix);
    }

    /**
     * The type is matched ignoring case, so "timer" and "TIMER" both return the timer format; the
     * returned instances are the shared cached ones.
     */
    public SimpleDateFormat getDateFormat(String type) {
        if (type.equalsIgnoreCase("TickClock")) {
            return tickClockFormat;
        } else if (type.equalsIgnoreCase("Countdown")) {
            return countdownFormat;
        } else if (type.equalsIgnoreCase("Timer")) {
            return timerFormat;
        }
        // Any other type gives null, and calling format on that result throws.
        return null;
    }

    /**
     * A clock counts as existing only when its Type string is set, which addClock always writes
     * and removeClock removes along with the whole entry.
     */
    public boolean exist(String name) {
        return fileConfiguration.getString("Clock." + name + ".Type") != null;
    }

    /**
     * The location must have a non-null world, because its world name is stored. time is the start
     * value in milliseconds and is stored only for Timer and Countdown.
     */
    public void addClock(Location location, BlockFace blockFace, String name, String type, long time) {
        fileConfiguration.set("Clock." + name + ".Type", type);
        // Every new clock is saved as not running, whatever its type.
        fileConfiguration.set("Clock." + name + ".Running", false);

        // Only block coordinates are kept, so the fractional part of the location is dropped.
        String world = location.getWorld().getName();
        int x = location.getBlockX();
        int y = location.getBlockY();
        int z = location.getBlockZ();

        fileConfiguration.set("Clock." + name + ".Location.World", world);
        fileConfiguration.set("Clock." + name + ".Location.X", x);
        fileConfiguration.set("Clock." + name + ".Location.Y", y);
        fileConfiguration.set("Clock." + name + ".Location.Z", z);

        // Saved as the enum constant name, for example "NORTH".
        fileConfiguration.set("Clock." + name + ".BlockFace", blockFace.name());
        if (type.equalsIgnoreCase("Timer") || type.equalsIgnoreCase("Countdown"))
            fileConfiguration.set("Clock." + name + ".Time", time);
        // Stays null for a type other than TickClock, Countdown or Timer; such a clock is still
        // saved but no blocks are placed and the handler never loads it.
        List<CharGroup> charGroupList = null;
        // A tick clock starts by drawing the current time. Blocks are placed here without any
        // check for what is already at those positions.
        if (type.equalsIgnoreCase("TickClock"))
            charGroupList = TextTranslator.translate(location, blockFace, getDateFormat(type).format(System.currentTimeMillis()), Material.valueOf(messages.get("Material.Slab")), Material.valueOf(messages.get("Material.Block")), Material.valueOf(messages.get("Material.Stairs")));
        // A countdown starts by drawing its full duration; for example time = 90000 is drawn as
        // 00:01:30.
        if (type.equalsIgnoreCase("Countdown"))
            charGroupList = TextTranslator.translate(location, blockFace, getDateFormat(type).format(time), Material.valueOf(messages.get("Material.Slab")), Material.valueOf(messages.get("Material.Block")), Material.valueOf(messages.get("Material.Stairs")));
        // A timer starts at zero, drawn as 00:00:00 with the default format.
        if (type.equalsIgnoreCase("Timer"))
            charGroupList = TextTranslator.translate(location, blockFace, getDateFormat(type).format(0), Material.valueOf(messages.get("Material.Slab")), Material.valueOf(messages.get("Material.Block")), Material.valueOf(messages.get("Material.Stairs")));
        // The entry is written to disk before the handler is told about the clock.
        updateClocks();
        if (charGroupList != null)
            Main.getInstance().getClockHandler().loadClock(charGroupList, name);
    }

    /**
     * The handler is told about the removal first, while the clock's entry still exists in the
     * configuration.
     */
    public void removeClock(String name) {
        Main.getInstance().getClockHandler().unloadClock(name);
        // Setting the section to null removes the clock's whole subtree, including location, type,
        // time and any other keys under its name.
        fileConfiguration.set("Clock." + name, null);
        updateClocks();
    }
}
