package org.bukkit;

import org.bukkit.command.CommandSender;

import standin.StandInServer;

/**
 * Stand-in for the Bukkit API: the static entry point, answered by the running stand-in server.
 */
public final class Bukkit {
    private static StandInServer server;
    private static final UnsafeValues unsafe = new UnsafeValues();

    private Bukkit() {
    }

    /** Called by the stand-in server when it starts. */
    public static void setServer(StandInServer newServer) {
        server = newServer;
    }

    public static StandInServer getServer() {
        return server;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static UnsafeValues getUnsafe() {
        return unsafe;
    }

    public static CommandSender getConsoleSender() {
        return server.getConsole();
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatch(sender, commandLine);
    }
}
