/*
 * Plugin entry point that holds the single shared plugin instance, the loaded Configuration and
 * the ClockHandler, and that unloads the loaded clocks when the plugin is disabled.
 */
package ValriZo;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main instance;
    private Configuration configuration;
    private ClockHandler clockHandler;

    @Override
    public void onEnable() {
        // Must come first, because the Configuration constructor reaches the plugin through
        // getInstance.
        instance = this;
        configuration = new Configuration(false);
        getCommand("valrizo").setExecutor(new Commands());
        clockHandler = new ClockHandler();
    }

    @Override
    public void onDisable() {
        clockHandler.unloadLoadedClocks();
    }

    public static Main getInstance() {
        return instance;
    }

    /**
     * Swaps in a new Configuration, so later getConfiguration calls return the replacement.
     */
    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public ClockHandler getClockHandler() {
        return clockHandler;
    }
}
