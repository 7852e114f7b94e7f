/*
 * Keeps block-built clocks in the world in step with their entries under the "Clock" configuration
 * section. The constructor builds every configured clock once through loadClocks, then starts a
 * task that runs every 20 ticks, after a first delay of 20. On each run the task rereads each
 * loaded clock's settings, erases its old blocks, moves countdown and timer values by one second
 * and saves them, and places new digits through TextTranslator. The loadedClocks map is the state
 * shared by the task, loadClock, unloadClock and unloadLoadedClocks, and it is what lets the
 * previous blocks be found and erased.
 */
package ValriZo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.scheduler.BukkitRunnable;

public class ClockHandler {

	/**
	 * Maps a clock name to the character groups last placed for it. Only names in this map are
	 * ticked, and each rebuild replaces the whole list.
	 */
	private Map<String, List<CharGroup>> loadedClocks = new HashMap<String, List<CharGroup>>();
	/**
	 * Read at the start of each task run. Only unloadLoadedClocks sets it, and nothing here sets
	 * it back to false.
	 */
	private boolean stopped = false;

	/**
	 * The clock handler. Handles the ticking of the clocks
	 * and how they operate.
	 */
	public ClockHandler() {
		// Load the clocks
		loadClocks();

		// Start the loop
		new BukkitRunnable() {
			public void run() {
				// Check if the clock handler was stopped
				if (stopped) {
					// Stops the repeating task from inside, so after unloadLoadedClocks no more
					// blocks are placed.
					cancel();
					return;
				}
				
				// Loop through the clocks
				List<String> names = new ArrayList<String>();
				// Iterates over a copy of the names, so the map can change during this pass
				// without disturbing the loop.
				for (String name : loadedClocks.keySet()) {
					names.add(name);
				}

				for (String name : names) {
					// Every setting is reread from the configuration on each run, so edited values
					// take effect on the next tick.
					String type = Main.getInstance().getConfiguration().getFileConfiguration().getString("Clock." + name + ".Type");
					boolean running = Main.getInstance().getConfiguration().getFileConfiguration().getBoolean("Clock." + name + ".Running");
					long time = Main.getInstance().getConfiguration().getFileConfiguration().getLong("Clock." + name + ".Time");

					String world = Main.getInstance().getConfiguration().getFileConfiguration().getString("Clock." + name + ".Location.World");
					int x = Main.getInstance().getConfiguration().getFileConfiguration().getInt("Clock." + name + ".Location.X");
					int y = Main.getInstance().getConfiguration().getFileConfiguration().getInt("Clock." + name + ".Location.Y");
					int z = Main.getInstance().getConfiguration().getFileConfiguration().getInt("Clock." + name + ".Location.Z");
					Location location = new Location(Bukkit.getWorld(world), x, y, z);
					// valueOf throws if the stored text is not the exact name of a BlockFace
					// constant.
					BlockFace blockFace = BlockFace.valueOf(Main.getInstance().getConfiguration().getFileConfiguration().getString("Clock." + name + ".BlockFace"));

					// A clock whose type has no date format is skipped entirely, and its current
					// blocks stay as they are.
					SimpleDateFormat simpleDateFormat = Main.getInstance().getConfiguration().getDateFormat(type);
					if (simpleDateFormat != null) {
						List<CharGroup> charGroupList = loadedClocks.get(name);
						// What to do to tick clock clocks
						if (type.equalsIgnoreCase("TickClock")) {
							// Clear old blocks
							if(charGroupList != null){
								// Old blocks are cleared before new ones are placed, so segments
								// that a new digit no longer uses do not remain.
								for (CharGroup charGroup : charGroupList) {
									TextTranslator.clearBlocks(charGroup);
								}
							}
							
							// Generate new blocks
							List<CharGroup> newCharGroupList = TextTranslator.translate(location, blockFace, simpleDateFormat.format(System.currentTimeMillis()),
									Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Slab")),
									Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Block")),
									Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Stairs")));
							loadClock(newCharGroupList, name);
						}
						// What do do to tick countdown clocks
						if (type.equalsIgnoreCase("Countdown") && (time > 0 && time <= 86400000)) {
							// Clear old blocks
							if(charGroupList != null){
								for (CharGroup charGroup : charGroupList) {
									TextTranslator.clearBlocks(charGroup);
								}
							}
							
							// Tick
							if (running) {
								// Counts down 1000 ms per run, one second at the 20-tick period.
								// For example, a stored 3000 shows 2000, then 1000, then 0.
								time = (time - 1000);
							}
							// Reaching zero runs the commands once. On the next run the time > 0
							// guard skips this branch, so nothing is cleared, redrawn or
							// dispatched again. Stored values above 86400000 also skip the branch.
							if (time <= 0) {
								time = 0;
								// Execute commands when countdown finished
								List<String> commands = Main.getInstance().getConfiguration().getFileConfiguration().getStringList("Clock." + name + ".Commands");
								for (String command : commands) {
									// Each configured command runs as the console, in list order.
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
								}
							}
							// The time is written back only while the clock still exists in the
							// configuration, so a deleted clock's path is not created again.
							if(Main.getInstance().getConfiguration().exist(name)){
								Main.getInstance().getConfiguration().getFileConfiguration().set("Clock." + name + ".Time", time);
								// Save the time instance
								Main.getInstance().getConfiguration().updateClocks();
							}
							// Generate new blocks
							List<CharGroup> newCharGroupList = TextTranslator.translate(location, blockFace, simpleDateFormat.format(time),
									Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Slab")),
									Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Block")),
									Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Stairs")));
							// Registering the new groups replaces the list that was cleared above,
							// ready for the next tick.
							loadClock(newCharGroupList, name);
						}
						// What to do to tick timer clocks
						if (type.equalsIgnoreCase("Timer") && (time < 86400000)) {
							// Clear old blocks
							if(charGroupList != null){
								for (CharGroup charGroup : charGroupList) {
									TextTranslator.clearBlocks(charGroup);
								}
							}
							
							// Tick
							if (running) {
								// Counts up 1000 ms per running tick. From 86399000 it reaches
								// 86400000, and after that the time < 86400000 guard freezes the
								// display.
								time = (time + 1000);
							}
							
							if(Main.getInstance().getConfiguration().exist(name)){
								Main.getInstance().getConfiguration().getFileConfiguration().set("Clock." + name + ".Time", time);
								// Save the time instance
								Main.getInstance().getConfiguration().updateClocks();
							}
							// Generate new blocks
							List<CharGroup> newCharGroupList = TextTranslator.translate(location, blockFace, simpleDateFormat.format(time),
									Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Slab")),
									Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Block")),
									Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Stairs")));
							// Stores the new blocks so the next run or an unload can erase them.
							loadClock(newCharGroupList, name);
						}
					}
				}
			}
		}.runTaskTimer(Main.getInstance(), 20, 20);
	}

	/**
	 * Clears the blocks of the loaded clocks
	 */
	public void unloadLoadedClocks() {
		// The flag is set first so the task cancels on its next run. The blocks are cleared, but
		// the map keeps its entries.
		stopped = true;
		for(List<CharGroup> charGroupList : loadedClocks.values()){
			for (CharGroup charGroup : charGroupList) {
				TextTranslator.clearBlocks(charGroup);
			}
		}
	}

	/**
	 * Loads all the current clocks
	 */
	public void loadClocks() {
		// This is null when no clock has been configured, and then nothing is loaded.
		ConfigurationSection configurationSection = Main.getInstance().getConfiguration().getFileConfiguration().getConfigurationSection("Clock");
		if(configurationSection != null){
			for (String name : configurationSection.getKeys(false)) {
				loadClock(name);
			}
		}
	}

	/**
	 * Loads a clock from its name
	 * @param name - The name of the clock
	 */
	public void loadClock(String name) {
		String world = Main.getInstance().getConfiguration().getFileConfiguration().getString("Clock." + name + ".Location.World");
		int x = Main.getInstance().getConfiguration().getFileConfiguration().getInt("Clock." + name + ".Location.X");
		int y = Main.getInstance().getConfiguration().getFileConfiguration().getInt("Clock." + name + ".Location.Y");
		int z = Main.getInstance().getConfiguration().getFileConfiguration().getInt("Clock." + name + ".Location.Z");

		Location location = new Location(Bukkit.getWorld(world), x, y, z);
		String type = Main.getInstance().getConfiguration().getFileConfiguration().getString("Clock." + name + ".Type");
		// A missing Type value makes the equalsIgnoreCase checks below throw.
		BlockFace blockFace = BlockFace.valueOf(Main.getInstance().getConfiguration().getFileConfiguration().getString("Clock." + name + ".BlockFace"));
		long time = Main.getInstance().getConfiguration().getFileConfiguration().getLong("Clock." + name + ".Time");

		// The three type checks are independent. An unknown type places nothing and registers
		// nothing, so the task never ticks that clock.
		if (type.equalsIgnoreCase("TickClock")) {
			// The TickClock type shows the current system time, while the other two types format
			// the stored time value.
			List<CharGroup> charGroupList = TextTranslator.translate(location, blockFace, Main.getInstance().getConfiguration().getDateFormat(type).format(System.currentTimeMillis()),
					Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Slab")),
					Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Block")),
					Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Stairs")));
			loadClock(charGroupList, name);
		}

		if (type.equalsIgnoreCase("Countdown")) {
			List<CharGroup> charGroupList = TextTranslator.translate(location, blockFace, Main.getInstance().getConfiguration().getDateFormat(type).format(time),
					Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Slab")),
					Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Block")),
					Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Stairs")));
			loadClock(charGroupList, name);
		}

		if (type.equalsIgnoreCase("Timer")) {
			List<CharGroup> charGroupList = TextTranslator.translate(location, blockFace, Main.getInstance().getConfiguration().getDateFormat(type).format(time),
					Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Slab")),
					Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Block")),
					Material.valueOf(Main.getInstance().getConfiguration().getMessage("Material.Stairs")));
			loadClock(charGroupList, name);
		}
	}

	/**
	 * Registers the block groups of a clock under its name
	 * @param charGroupList - The character group list (block locations)
	 * @param name - The name of the clock
	 */
	public void loadClock(List<CharGroup> charGroupList, String name) {
		// put replaces any earlier list without erasing its blocks, so callers clear the old
		// blocks before registering new ones.
		loadedClocks.put(name, charGroupList);
	}

	/**
	 * Unloads a clock by its name and erases its blocks
	 * @param name - The name of the clock
	 */
	public void unloadClock(String name) {
		// An unknown name is ignored.
		if(loadedClocks.containsKey(name)){
			List<CharGroup> charGroupList = loadedClocks.get(name);
			loadedClocks.remove(name);
	
			for (CharGroup charGroup : charGroupList) {
				for (Location location : charGroup.getLocations().keySet()) {
					// Sets every recorded location to air directly, whatever block stands there
					// now.
					location.getBlock().setType(Material.AIR);
				}
			}
		}
	}
	
}
