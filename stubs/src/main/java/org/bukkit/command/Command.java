package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command known by its name.
 */
public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
