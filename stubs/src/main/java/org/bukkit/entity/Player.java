package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit API: a player in the world.
 */
public interface Player extends CommandSender {
    boolean hasPermission(String name);

    Location getLocation();
}
