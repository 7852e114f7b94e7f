package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Stand-in for the Bukkit API: a configuration kept in a file, with defaults read where no value
 * is set.
 */
public abstract class FileConfiguration extends ConfigurationSection {
    private final Map<String, Object> defaultValues = new LinkedHashMap<>();
    private final ConfigurationSection defaults = new ConfigurationSection(defaultValues);
    private final Options options = new Options();

    protected FileConfiguration() {
        super(new LinkedHashMap<String, Object>());
    }

    /** The value at path, else its default. */
    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value != null ? value : defaults.get(path);
    }

    public void addDefault(String path, Object value) {
        defaults.set(path, value);
    }

    public Options options() {
        return options;
    }

    /** Writes the values to the file, with the defaults where copyDefaults is set. */
    public void save(File file) throws IOException {
        if (options.copyDefaults) copyDefaults(defaultValues, values);
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    /** Replaces every value with the file's. */
    public void load(File file) throws IOException {
        values = loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static void copyDefaults(Map<String, Object> from, Map<String, Object> to) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object value = to.get(entry.getKey());
            if (entry.getValue() instanceof Map) {
                if (value == null) to.put(entry.getKey(), value = new LinkedHashMap<String, Object>());
                if (value instanceof Map) copyDefaults((Map<String, Object>) entry.getValue(), (Map<String, Object>) value);
            } else if (value == null) {
                to.put(entry.getKey(), entry.getValue());
            }
        }
    }

    protected abstract String saveToString();

    protected abstract Map<String, Object> loadFromString(String contents);

    /** The options of a file configuration. */
    public static class Options {
        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
