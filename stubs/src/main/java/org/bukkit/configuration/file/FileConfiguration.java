// Stand-in.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class FileConfiguration {
    final Map<String, Object> map;

    FileConfiguration(Map<String, Object> map) { this.map = map; }

    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    public boolean contains(String path) { return get(path) != null; }

    public boolean isSet(String path) { return contains(path); }

    public String getString(String path) { return contains(path) ? get(path).toString() : null; }

    public int getInt(String path) { return (int) getDouble(path); }

    public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }

    public boolean getBoolean(String path) { return getBoolean(path, false); }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    /**
     * Bukkit returns null for a missing section; this wraps a null map.
     */
    public FileConfiguration getConfigurationSection(String path) { return new FileConfiguration((Map) get(path)); }

    /**
     * deep is ignored; Bukkit lists nested paths too when it is true.
     */
    public Set<String> getKeys(boolean deep) { return map.keySet(); }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.", 2);
        if (keys.length == 1) map.compute(path, (k, old) -> value);
        else new FileConfiguration((Map) map.computeIfAbsent(keys[0], k -> new LinkedHashMap<>())).set(keys[1], value);
    }
}
