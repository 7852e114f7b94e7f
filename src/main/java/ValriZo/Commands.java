/*
 * Runs the /valrizo subcommands that create, list, start, stop and remove clocks and that attach
 * chat commands to countdowns. Each branch reads and writes clock data under "Clock.<name>" in the
 * file configuration held by Main, and takes every reply text from the same configuration's
 * messages. A branch that changes a clock section sets the new value first and then calls
 * updateClocks. Reload swaps in a new Configuration, so later calls to getConfiguration see the
 * reloaded data. The player and non-player branches run the same logic, but only players get the
 * permission check and the clock-placing subcommands.
 */
package ValriZo;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Handles /valrizo for players and for any other sender. Subcommands are chosen first by
 * argument count and then by name, so a known name with the wrong count, or an unknown name, sends
 * nothing. Players must hold a permission, while other senders skip that check and have no
 * add-clock subcommands, since those use the player's location.
 */
public class Commands implements CommandExecutor {

	/**
	 * The count blocks are separate if statements, not an else-if chain. With three or four
	 * arguments, both the ">= 3" block and the exact-count block are tested. Their subcommand
	 * names differ, so at most one of them acts.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// The permission node is read from the messages under the key "Permission". The
			// command-name test sits in the same condition, so a player without that permission
			// gets no reply at all.
			if (player.hasPermission(Main.getInstance().getConfiguration()
					.getMessage("Permission"))
					&& cmd.getName().equalsIgnoreCase("valrizo")) {
				// With no arguments a player gets all ten usage lines, one per subcommand.
				if (args.length == 0) {
					player.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("AddTickClock"));
					player.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("AddTimer"));
					player.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("AddCountdown"));
					player.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("Remove"));
					player.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("List"));
					player.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("Start"));
					player.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("Stop"));
					player.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("AddCommand"));
					player.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("RemoveCommand"));
					player.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("Reload"));
				}

				// addCommand and removeCommand take the clock name and then any number of words
				// forming the command text, so they need at least three arguments.
				if (args.length >= 3) {
					if (args[0].equalsIgnoreCase("addCommand")) {
						String name = args[1];
						boolean exist = Main.getInstance().getConfiguration()
								.exist(name);
						if (exist) {
							StringBuilder builder = new StringBuilder();
							// The loop joins the words from index 2 with one space between them
							// and none at the end. For example, ["addCommand","x","say","hi"]
							// becomes "say hi".
							for (int i = 2; i < args.length; i++) {
								builder.append(args[i]
										+ ((args.length > i + 1) ? " " : ""));
							}
							String command = builder.toString();
							List<String> commands = Main.getInstance()
									.getConfiguration().getFileConfiguration()
									.getStringList(
											"Clock." + name + ".Commands");
							// The list lookup is an exact, case-sensitive string match. Because of
							// this check, addCommand never stores the same text twice for one
							// clock.
							if (commands.contains(command)) {
								player.sendMessage(Main
										.getInstance()
										.getConfiguration()
										.getMessage("CommandDoesAlreadyExist"));
							} else {
								String type = Main
										.getInstance()
										.getConfiguration()
										.getFileConfiguration()
										.getString("Clock." + name + ".Type");
								// Only Countdown clocks accept commands. This type test ignores
								// case, unlike the "TickClock" tests in start and stop.
								if (!type.equalsIgnoreCase("Countdown")) {
									player.sendMessage(Main
											.getInstance()
											.getConfiguration()
											.getMessage("WrongTypeCommand"));
								} else {
									// The changed list is set back under the same path before
									// updateClocks runs. Calling updateClocks first would leave it
									// working from the old list.
									commands.add(command);
									Main.getInstance().getConfiguration()
											.getFileConfiguration()
											.set("Clock." + name + ".Commands",
													commands);
									Main.getInstance().getConfiguration()
											.updateClocks();
									player.sendMessage(Main
											.getInstance()
											.getConfiguration()
											.getMessage("CommandAdded")
											.replace("%name%", name));
								}
							}
						} else {
							player.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("DoesNotExist")
									.replace("%name%", name));
						}
					}
					// The text must match a stored entry exactly, including case and spacing, or
					// the reply is CommandDoesNotExist.
					if (args[0].equalsIgnoreCase("removeCommand")) {
						String name = args[1];
						boolean exist = Main.getInstance().getConfiguration()
								.exist(name);
						if (exist) {
							StringBuilder builder = new StringBuilder();
							for (int i = 2; i < args.length; i++) {
								builder.append(args[i]
										+ ((args.length > i + 1) ? " " : ""));
							}
							String command = builder.toString();
							List<String> commands = Main.getInstance()
									.getConfiguration().getFileConfiguration()
									.getStringList(
											"Clock." + name + ".Commands");
							if (commands.contains(command)) {
								// List.remove(Object) drops only the first equal entry. Since
								// addCommand refuses duplicates, that is the only one.
								commands.remove(command);
								Main.getInstance().getConfiguration()
										.getFileConfiguration()
										.set("Clock." + name + ".Commands",
												commands);
								Main.getInstance().getConfiguration()
										.updateClocks();
								player.sendMessage(Main.getInstance()
										.getConfiguration()
										.getMessage("CommandRemoved")
										.replace("%name%", name));
							} else {
								player.sendMessage(Main
										.getInstance()
										.getConfiguration()
										.getMessage("CommandDoesNotExist"));
							}
						} else {
							player.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("DoesNotExist")
									.replace("%name%", name));
						}
					}
				}
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("list")) {
						// Only the direct children of "Clock" are read, because getKeys(false) is
						// shallow, so each key is one clock name.
						ConfigurationSection configurationSection = Main
								.getInstance().getConfiguration()
								.getFileConfiguration()
								.getConfigurationSection("Clock");
						if (configurationSection != null) {
							String names = "";
							for (String nameValue : configurationSection
									.getKeys(false)) {
								// Each name is shown in green, followed by a gray ", " separator.
								names += ChatColor.GREEN + nameValue
										+ ChatColor.GRAY + ", ";
							}
							// The trailing separator is four characters: ChatColor.GRAY is a
							// section sign plus a code letter, then a comma and a space. Cutting
							// four characters turns "§aA§7, §aB§7, " into "§aA§7, §aB".
							if (names.endsWith(ChatColor.GRAY + ", ")) {
								names = names.substring(0, names.length() - 4);
							}
							// A "Clock" section with no keys leaves names empty, so it gets the
							// same EmptyList reply as a missing section.
							if (!names.equals("")) {
								player.sendMessage(Main
										.getInstance()
										.getConfiguration()
										.getMessage("Listed")
										.replace("%names%", names));
							} else {
								player.sendMessage(Main.getInstance()
										.getConfiguration()
										.getMessage("EmptyList"));
							}

						} else {
							player.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("EmptyList"));
						}
					}
					// The new Configuration is installed before the reply is built, so the
					// Reloaded text comes from the reloaded messages.
					if (args[0].equalsIgnoreCase("reload")) {
						Main.getInstance().setConfiguration(
								new Configuration(true));
						player.sendMessage(Main.getInstance()
								.getConfiguration()
								.getMessage("Reloaded"));
					}
				}
				if (args.length == 2) {
					// Start refuses TickClock types (the match is case-sensitive here). For other
					// types it only flips the Running flag from false to true.
					if (args[0].equalsIgnoreCase("start")) {
						String name = args[1];
						boolean exist = Main.getInstance().getConfiguration()
								.exist(name);
						if (exist) {
							String type = Main.getInstance()
									.getConfiguration().getFileConfiguration()
									.getString("Clock." + name + ".Type");
							if (type.equals("TickClock")) {
								sender.sendMessage(Main.getInstance()
										.getConfiguration()
										.getMessage("NotStartable"));
							} else {
								// Bukkit's getBoolean gives false for a missing path, so a clock
								// with no Running entry counts as stopped and can be started.
								boolean running = Main.getInstance()
										.getConfiguration()
										.getFileConfiguration()
										.getBoolean("Clock." + name + ".Running");
								if (!running) {
									Main.getInstance().getConfiguration()
											.getFileConfiguration()
											.set("Clock." + name + ".Running",true);
									Main.getInstance().getConfiguration()
											.updateClocks();
									player.sendMessage(Main.getInstance()
											.getConfiguration()
											.getMessage("Started")
											.replace("%name%", name));
								} else {
									player.sendMessage(Main
											.getInstance()
											.getConfiguration()
											.getMessage("AlreadyStarted"));
								}
							}
						} else {
							player.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("DoesNotExist")
									.replace("%name%", name));
						}
					}
					// Stop mirrors start. It refuses TickClock types and only flips Running from
					// true to false.
					if (args[0].equalsIgnoreCase("stop")) {
						String name = args[1];
						boolean exist = Main.getInstance().getConfiguration()
								.exist(name);
						if (exist) {
							String type = Main.getInstance()
									.getConfiguration().getFileConfiguration()
									.getString("Clock." + name + ".Type");
							if (type.equals("TickClock")) {
								sender.sendMessage(Main.getInstance()
										.getConfiguration()
										.getMessage("NotStoppable"));
							} else {
								boolean running = Main.getInstance()
										.getConfiguration()
										.getFileConfiguration()
										.getBoolean("Clock." + name + ".Running");
								if (running) {
									Main.getInstance().getConfiguration()
											.getFileConfiguration()
											.set("Clock." + name + ".Running",
													false);
									Main.getInstance().getConfiguration()
											.updateClocks();
									player.sendMessage(Main.getInstance()
											.getConfiguration()
											.getMessage("Stopped")
											.replace("%name%", name));
								} else {
									player.sendMessage(Main
											.getInstance()
											.getConfiguration()
											.getMessage("AlreadyStopped"));
								}
							}
						} else {
							player.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("DoesNotExist")
									.replace("%name%", name));
						}
					}
					// Remove has no type or running check, so any existing clock is handed to
					// removeClock.
					if (args[0].equalsIgnoreCase("remove")) {
						String name = args[1];
						boolean exist = Main.getInstance().getConfiguration()
								.exist(name);
						if (exist) {
							Main.getInstance().getConfiguration()
									.removeClock(name);
							player.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("Removed")
									.replace("%name%", name));
						} else {
							player.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("DoesNotExist")
									.replace("%name%", name));
						}
					}
				}
				// The argument order is direction, then duration in milliseconds, then name. The
				// checks run in this order: duration, existing name, direction, then free space.
				// The first failing check decides the reply.
				if (args.length == 4) {
					if (args[0].equalsIgnoreCase("addCountdown")) {
						String direction = args[1];
						String ms = args[2];
						String name = args[3];
						long msValue;
						try {
							// Long.valueOf accepts an optional sign and decimal digits only.
							// "90000" gives 90000 ms, while "1.5" or "abc" throw.
							msValue = Long.valueOf(ms);
						} catch (NumberFormatException e) {
							// -1 is used as a marker so that text which is not a number falls into
							// the same usage reply as a negative value.
							msValue = -1;
						}
						// The upper limit, 86400000 ms, is 24 × 60 × 60 × 1000, so one day. A
						// negative duration, or one that is not a whole number, gets the usage line.
						if (msValue < 0) {
							player.sendMessage(Main.getInstance().getConfiguration()
									.getMessage("AddCountdown"));
						} else if (msValue <= 86400000) {
							// The name is checked only after the duration passes. A taken name
							// with a too-high duration therefore gets TooHighNumber, not
							// AlreadyExist.
							boolean exist = Main.getInstance()
									.getConfiguration().exist(name);
							if (!exist) {
								// NORTH is the starting value and is kept for "N". The guard below
								// limits the letter to N, S, E or W in any case, and anything else
								// gets InvalidDirection.
								BlockFace blockFace = BlockFace.NORTH;
								if (direction.equalsIgnoreCase("N")
										|| direction.equalsIgnoreCase("S")
										|| direction.equalsIgnoreCase("E")
										|| direction.equalsIgnoreCase("W")) {
									if (direction.equalsIgnoreCase("S")) {
										blockFace = BlockFace.SOUTH;
									}
									if (direction.equalsIgnoreCase("E")) {
										blockFace = BlockFace.EAST;
									}
									if (direction.equalsIgnoreCase("W")) {
										blockFace = BlockFace.WEST;
									}
									String type = "Countdown";
									// The current time, formatted with the Countdown date format,
									// is the text passed to isEmptyArea together with the player's
									// location and facing. If that check returns false, no clock
									// is added and the player gets BlockInWay.
									if (TextTranslator
											.isEmptyArea(
													Main.getInstance()
															.getConfiguration()
															.getDateFormat(type)
															.format(System
																	.currentTimeMillis()),
													player.getLocation(),
													blockFace)) {
										// For a countdown, the parsed duration goes to addClock as
										// its last argument. Tick clocks and timers pass 0L in
										// that place.
										Main.getInstance().getConfiguration()
												.addClock(
														player.getLocation(),
														blockFace, name, type,
														msValue);
										if (args[0]
												.equalsIgnoreCase("addCountdown")) {
											player.sendMessage(Main
													.getInstance()
													.getConfiguration()
													.getMessage(
															"CountdownAdded")
													.replace("%name%", name)
													.replace("%direction%",
															blockFace.name()));
										}
									} else {
										player.sendMessage(Main.getInstance()
												.getConfiguration()
												.getMessage("BlockInWay"));
									}
								} else {
									player.sendMessage(Main.getInstance()
											.getConfiguration()
											.getMessage("InvalidDirection")
											.replace("%direction%", direction));
								}
							} else {
								player.sendMessage(Main
										.getInstance()
										.getConfiguration()
										.getMessage("AlreadyExist")
										.replace("%name%", name));
							}
						} else {
							player.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("TooHighNumber"));
						}
					}
				}
				// addTickClock and addTimer share one path. They take direction and name, and
				// differ only in the stored type and the reply.
				if (args.length == 3) {
					if (args[0].equalsIgnoreCase("addTickClock")
							|| args[0].equalsIgnoreCase("addTimer")) {
						String direction = args[1];
						String name = args[2];
						boolean exist = Main.getInstance().getConfiguration()
								.exist(name);
						if (!exist) {
							// Direction handling is the same as for countdowns. NORTH is kept for
							// "N", and any other letter outside N, S, E and W is rejected.
							BlockFace blockFace = BlockFace.NORTH;
							if (direction.equalsIgnoreCase("N")
									|| direction.equalsIgnoreCase("S")
									|| direction.equalsIgnoreCase("E")
									|| direction.equalsIgnoreCase("W")) {
								if (direction.equalsIgnoreCase("S")) {
									blockFace = BlockFace.SOUTH;
								}
								if (direction.equalsIgnoreCase("E")) {
									blockFace = BlockFace.EAST;
								}
								if (direction.equalsIgnoreCase("W")) {
									blockFace = BlockFace.WEST;
								}
								// The outer condition admits only these two names, so one of the
								// two ifs below always replaces the empty type.
								String type = "";
								if (args[0].equalsIgnoreCase("addTickClock")) {
									type = "TickClock";
								}
								if (args[0].equalsIgnoreCase("addTimer")) {
									type = "Timer";
								}
								// Free space is checked using the current time formatted with the
								// format for the chosen type, so a tick clock and a timer can need
								// different room.
								if (TextTranslator
										.isEmptyArea(
												Main.getInstance()
														.getConfiguration()
														.getDateFormat(type)
														.format(System
																.currentTimeMillis()),
												player.getLocation(),
												blockFace)) {
									// A tick clock or timer is placed at the player's location,
									// facing the chosen direction.
									Main.getInstance()
											.getConfiguration()
											.addClock(player.getLocation(),
													blockFace, name, type, 0L);
									if (args[0].equalsIgnoreCase("addTimer")) {
										player.sendMessage(Main
												.getInstance()
												.getConfiguration()
												.getMessage("TimerAdded")
												.replace("%name%", name)
												.replace("%direction%",
														blockFace.name()));
									}
									if (args[0]
											.equalsIgnoreCase("addTickClock")) {
										player.sendMessage(Main
												.getInstance()
												.getConfiguration()
												.getMessage("TickClockAdded")
												.replace("%name%", name)
												.replace("%direction%",
														blockFace.name()));
									}
								} else {
									player.sendMessage(Main.getInstance()
											.getConfiguration()
											.getMessage("BlockInWay"));
								}
							} else {
								player.sendMessage(Main.getInstance()
										.getConfiguration()
										.getMessage("InvalidDirection")
										.replace("%direction%", direction));
							}
						} else {
							player.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("AlreadyExist")
									.replace("%name%", name));
						}
					}
				}
			}
		} else {

			// A sender that is not a player, such as the console, skips the permission check. It
			// gets five usage lines. addCommand and removeCommand still work here even though no
			// usage line is sent for them.
			if (cmd.getName().equalsIgnoreCase("valrizo")) {
				if (args.length == 0) {
					sender.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("Remove"));
					sender.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("List"));
					sender.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("Start"));
					sender.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("Stop"));
					sender.sendMessage(Main.getInstance().getConfiguration()
							.getMessage("Reload"));
				}

				// This matches the player's addCommand and removeCommand logic step by step, with
				// replies going to the sender.
				if (args.length >= 3) {
					if (args[0].equalsIgnoreCase("addCommand")) {
						String name = args[1];
						boolean exist = Main.getInstance().getConfiguration()
								.exist(name);
						if (exist) {
							StringBuilder builder = new StringBuilder();
							// The words are joined the same way as for players. For example,
							// ["removeCommand","x","say","hi"] looks for "say hi".
							for (int i = 2; i < args.length; i++) {
								builder.append(args[i]
										+ ((args.length > i + 1) ? " " : ""));
							}
							String command = builder.toString();
							List<String> commands = Main.getInstance()
									.getConfiguration().getFileConfiguration()
									.getStringList(
											"Clock." + name + ".Commands");
							if (commands.contains(command)) {
								sender.sendMessage(Main
										.getInstance()
										.getConfiguration()
										.getMessage("CommandDoesAlreadyExist"));
							} else {
								String type = Main
										.getInstance()
										.getConfiguration()
										.getFileConfiguration()
										.getString("Clock." + name + ".Type");
								// As for players, only Countdown clocks, matched ignoring case,
								// take commands.
								if (!type.equalsIgnoreCase("Countdown")) {
									sender.sendMessage(Main
											.getInstance()
											.getConfiguration()
											.getMessage("WrongTypeCommand"));
								} else {
									// The list is set back before updateClocks runs, in the same
									// order as the player branch.
									commands.add(command);
									Main.getInstance().getConfiguration()
											.getFileConfiguration()
											.set("Clock." + name + ".Commands",
													commands);
									Main.getInstance().getConfiguration()
											.updateClocks();
									sender.sendMessage(Main
											.getInstance()
											.getConfiguration()
											.getMessage("CommandAdded")
											.replace("%name%", name));
								}
							}
						} else {
							sender.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("DoesNotExist")
									.replace("%name%", name));
						}
					}
					if (args[0].equalsIgnoreCase("removeCommand")) {
						String name = args[1];
						boolean exist = Main.getInstance().getConfiguration()
								.exist(name);
						if (exist) {
							StringBuilder builder = new StringBuilder();
							for (int i = 2; i < args.length; i++) {
								builder.append(args[i]
										+ ((args.length > i + 1) ? " " : ""));
							}
							String command = builder.toString();
							List<String> commands = Main.getInstance()
									.getConfiguration().getFileConfiguration()
									.getStringList(
											"Clock." + name + ".Commands");
							// Only an exact match of the joined text is removed. Any other text
							// gets CommandDoesNotExist.
							if (commands.contains(command)) {
								commands.remove(command);
								Main.getInstance().getConfiguration()
										.getFileConfiguration()
										.set("Clock." + name + ".Commands",
												commands);
								Main.getInstance().getConfiguration()
										.updateClocks();
								sender.sendMessage(Main.getInstance()
										.getConfiguration()
										.getMessage("CommandRemoved")
										.replace("%name%", name));
							} else {
								sender.sendMessage(Main
										.getInstance()
										.getConfiguration()
										.getMessage("CommandDoesNotExist"));
							}
						} else {
							sender.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("DoesNotExist")
									.replace("%name%", name));
						}
					}
				}
				// List and reload behave exactly as for players, with replies going to the sender.
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("list")) {
						ConfigurationSection configurationSection = Main
								.getInstance().getConfiguration()
								.getFileConfiguration()
								.getConfigurationSection("Clock");
						if (configurationSection != null) {
							String names = "";
							for (String nameValue : configurationSection
									.getKeys(false)) {
								names += ChatColor.GREEN + nameValue
										+ ChatColor.GRAY + ", ";
							}
							if (names.endsWith(ChatColor.GRAY + ", ")) {
								// The same four-character cut removes the last gray ", "
								// separator.
								names = names.substring(0, names.length() - 4);
							}
							if (!names.equals("")) {
								sender.sendMessage(Main
										.getInstance()
										.getConfiguration()
										.getMessage("Listed")
										.replace("%names%", names));
							} else {
								sender.sendMessage(Main.getInstance()
										.getConfiguration()
										.getMessage("EmptyList"));
							}

						} else {
							sender.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("EmptyList"));
						}
					}
					if (args[0].equalsIgnoreCase("reload")) {
						// The new configuration is installed before the reply, so Reloaded is read
						// from the reloaded messages.
						Main.getInstance().setConfiguration(
								new Configuration(true));
						sender.sendMessage(Main.getInstance()
								.getConfiguration()
								.getMessage("Reloaded"));
					}
				}
				// Start, stop and remove take exactly two arguments, and their checks match the
				// player branch.
				if (args.length == 2) {
					if (args[0].equalsIgnoreCase("start")) {
						String name = args[1];
						boolean exist = Main.getInstance().getConfiguration()
								.exist(name);
						if (exist) {
							String type = Main.getInstance()
									.getConfiguration().getFileConfiguration()
									.getString("Clock." + name + ".Type");
							// A TickClock type cannot be started. The name match is
							// case-sensitive.
							if (type.equals("TickClock")) {
								sender.sendMessage(Main.getInstance()
										.getConfiguration()
										.getMessage("NotStartable"));
							} else {
								boolean running = Main.getInstance()
										.getConfiguration()
										.getFileConfiguration()
										.getBoolean("Clock." + name + ".Running");
								// The flag is set to true and updateClocks is called only when the
								// clock is not running already.
								if (!running) {
									Main.getInstance().getConfiguration()
											.getFileConfiguration()
											.set("Clock." + name + ".Running", true);
									Main.getInstance().getConfiguration()
											.updateClocks();
									sender.sendMessage(Main.getInstance()
											.getConfiguration()
											.getMessage("Started")
											.replace("%name%", name));
								} else {
									sender.sendMessage(Main
											.getInstance()
											.getConfiguration()
											.getMessage("AlreadyStarted"));
								}
							}
						} else {
							sender.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("DoesNotExist")
									.replace("%name%", name));
						}
					}
					if (args[0].equalsIgnoreCase("stop")) {
						String name = args[1];
						boolean exist = Main.getInstance().getConfiguration()
								.exist(name);
						if (exist) {
							String type = Main.getInstance()
									.getConfiguration().getFileConfiguration()
									.getString("Clock." + name + ".Type");
							// A TickClock type cannot be stopped, as in the player branch.
							if (type.equals("TickClock")) {
								sender.sendMessage(Main.getInstance()
										.getConfiguration()
										.getMessage("NotStoppable"));
							} else {
								boolean running = Main.getInstance()
										.getConfiguration()
										.getFileConfiguration()
										.getBoolean("Clock." + name + ".Running");
								// Running is cleared and updateClocks is called only when the
								// clock is currently running.
								if (running) {
									Main.getInstance().getConfiguration()
											.getFileConfiguration()
											.set("Clock." + name + ".Running",false);
									Main.getInstance().getConfiguration()
											.updateClocks();
									sender.sendMessage(Main.getInstance()
											.getConfiguration()
											.getMessage("Stopped")
											.replace("%name%", name));
								} else {
									sender.sendMessage(Main.getInstance()
											.getConfiguration()
											.getMessage("AlreadyStopped"));
								}
							}
						} else {
							sender.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("DoesNotExist")
									.replace("%name%", name));
						}
					}
					if (args[0].equalsIgnoreCase("remove")) {
						String name = args[1];
						boolean exist = Main.getInstance().getConfiguration()
								.exist(name);
						// removeClock gets the name once it exists, whatever the clock's type or
						// running state.
						if (exist) {
							Main.getInstance().getConfiguration()
									.removeClock(name);
							sender.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("Removed")
									.replace("%name%", name));
						} else {
							sender.sendMessage(Main.getInstance()
									.getConfiguration()
									.getMessage("DoesNotExist")
									.replace("%name%", name));
						}
					}
				}
			}
		}

		// Every path returns true, so Bukkit sends no usage text of its own after the messages
		// above.
		return true;
	}

}
