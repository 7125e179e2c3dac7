// Stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File configFile;
    private boolean enabled;
    private YamlConfiguration config;

    public void onEnable() {}

    public void onDisable() {}

    public final void enable(File dataFolder) {
        configFile = new File(dataFolder, "config.yml");
        enabled = true;
        onEnable();
    }

    public final void disable() {
        enabled = false;
        onDisable();
    }

    public Server getServer() { return Bukkit.getServer(); }

    public File getDataFolder() { return configFile.getParentFile(); }

    public boolean isEnabled() { return enabled; }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Only reads the file; Bukkit also loads the jar's config.yml as defaults.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(configFile); }

    public void saveConfig() { config.save(configFile); }

    public void saveDefaultConfig() {
        getDataFolder().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            // an owner's config.yml is kept
        }
    }
}
