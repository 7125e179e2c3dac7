// Stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) { super(map); }

    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return new YamlConfiguration(new Yaml().load(Files.readString(file.toPath())));
        } catch (IOException e) {
            return new YamlConfiguration(new LinkedHashMap<>());
        }
    }

    public void addDefault(String path, Object value) {
        // Writes defaults into the values; Bukkit keeps them apart, saving them only when
        // copyDefaults is on.
        if (!isSet(path)) set(path, value);
    }

    public YamlConfigurationOptions options() { return new YamlConfigurationOptions(); }

    public void save(File file) {
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), new Yaml().dumpAsMap(map));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
