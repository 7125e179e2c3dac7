/*
 * Plugin entry point: on enable it starts usage metrics, writes the default config if it is
 * absent, loads track lengths, registers the listener and starts the replay task, then recreates
 * jukeboxes saved under the backup section. On disable it writes every registered jukebox back
 * under backup with consecutive numeric keys, so the loops survive a restart. Durations must load
 * before any restore, because building an entry looks up its length.
 */
package com.evrebex.infinitejukebox;

import org.bstats.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.plugin.java.JavaPlugin;

public final class InfiniteJukeboxMain extends JavaPlugin {

    @Override
    public void onEnable() {
        int pluginId = 17807;
        new Metrics(this, pluginId);

        saveDefaultConfig();

        InfiniteJukebox.loadDurations(getConfig());

        getServer().getPluginManager().registerEvents(new PlayerListener(), this);

        // First run after 300 ticks, then every 60 ticks.
        new InfiniteJukeBoxTask().runTaskTimer(this, 300, 60);

        if (getConfig().contains("backup")) {
            for (String path : getConfig().getConfigurationSection("backup").getKeys(false)) {
                Location loc = new Location(Bukkit.getWorld(getConfig().getString("backup." + path + ".loc.world")),
                        getConfig().getInt("backup." + path + ".loc.x"),
                        getConfig().getInt("backup." + path + ".loc.y"),
                        getConfig().getInt("backup." + path + ".loc.z"));
                Sound sound = Sound.valueOf(getConfig().getString("backup." + path + ".sound"));

                // Skips saved entries whose block is no longer a jukebox.
                if (loc.getBlock().getType() == Material.JUKEBOX) {
                    InfiniteJukebox ijuke = InfiniteJukebox.create(loc, sound);
                    // Overrides the current time that create set, so an interrupted cycle resumes
                    // where it was; a start time of 0 makes the task replay at once.
                    ijuke.setStartTime((long) getConfig().getDouble("backup." + path + ".startTime"));
                    ijuke.setPlayingWithJukebox(getConfig().getBoolean("backup." + path + ".isPlayingWithJukebox"));
                }
            }
        }
    }

    @Override
    public void onDisable() {
        // Rereads the file from disk first, so the saved file holds its contents plus the backup
        // written below.
        reloadConfig();

        int id = 0;
        if (InfiniteJukebox.getLocations().size() > 0) {
            // Drop old entries so removed jukeboxes are not restored
            this.getConfig().set("backup", null);
            for (Location loc : InfiniteJukebox.getLocations()) {
                InfiniteJukebox ijuke = InfiniteJukebox.get(loc);

                this.getConfig().set("backup." + id + ".loc.x", ijuke.getJukebox().getBlockX());
                this.getConfig().set("backup." + id + ".loc.y", ijuke.getJukebox().getBlockY());
                this.getConfig().set("backup." + id + ".loc.z", ijuke.getJukebox().getBlockZ());
                this.getConfig().set("backup." + id + ".loc.world", ijuke.getJukebox().getWorld().getName());

                this.getConfig().set("backup." + id + ".sound", ijuke.getSound().toString());
                this.getConfig().set("backup." + id + ".isPlayingWithJukebox", ijuke.isPlayingWithJukebox());
                this.getConfig().set("backup." + id + ".startTime", ijuke.getStartTime());

                id++;
            }
        } else {
            this.getConfig().set("backup", null);
        }

        this.saveConfig();
    }

}
