// Bukkit API stand-in.
package org.bukkit.configuration;

import java.util.Map;

public class ConfigurationSection {
    private final Map<?, ?> values;

    public ConfigurationSection(Map<?, ?> values) { this.values = values == null ? Map.of() : values; }
    public Object get(String path) {
        Object node = values;
        // Always splits on dots; Bukkit's path separator can be changed through options.
        for (String key : path.split("\\.")) node = node instanceof Map<?, ?> map ? map.get(key) : null;
        return node;
    }
    public String getString(String path, String def) { Object v = get(path); return v == null ? def : v.toString(); }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }
    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof Map<?, ?> m ? new ConfigurationSection(m) : null; }
}
