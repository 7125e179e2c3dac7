/*
 * Keeps a static registry of looping jukeboxes keyed by block location, plus a table of track
 * lengths in seconds read from the config. The create methods build an entry, look up its length
 * by the sound's name and store it, replacing any entry at the same location. The repeating task,
 * the listener and the plugin's shutdown save all read the registry through get and getLocations.
 * Track names serve at once as config keys, as material names of held records and as Sound
 * constant names.
 */
package com.evrebex.infinitejukebox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class InfiniteJukebox {
    private static HashMap<Location, InfiniteJukebox> jukeboxList = new HashMap<>();
    /**
     * Filled by loadDurations and keyed by name; the values are seconds, as the task compares them
     * to elapsed seconds.
     */
    private static HashMap<String, Integer> musicDurations = new HashMap<>();

    private Location jukebox;
    /**
     * Players who joined mid-cycle and were given their own copy of the sound; the task stops
     * their copy before the next shared replay.
     */
    private ArrayList<Player> outOfSyncPlayers;
    private long startTime;
    private Sound sound;
    /**
     * True from creation through a click until the task's first replay; while it is true, remove
     * leaves sounds playing.
     */
    private boolean isPlayingWithJukebox;
    private int duration;

    public static InfiniteJukebox create(Location loc, Sound sound) {
        return create(loc, sound, System.currentTimeMillis(), true);
    }

    public static InfiniteJukebox create(Location loc, Sound sound, long startTime) {
        return create(loc, sound, startTime, true);
    }

    public static InfiniteJukebox create(Location loc, Sound sound, boolean isPlayingWithJukebox) {
        return create(loc, sound, System.currentTimeMillis(), isPlayingWithJukebox);
    }

    public static InfiniteJukebox create(Location loc, Sound sound, long startTime, boolean isPlayingWithJukebox) {
        InfiniteJukebox infiniteJukebox = new InfiniteJukebox(loc, sound, startTime, isPlayingWithJukebox);
        jukeboxList.put(loc, infiniteJukebox);

        return infiniteJukebox;
    }

    public static InfiniteJukebox get(Location loc) {
        return jukeboxList.get(loc);
    }

    public static void remove(Location loc) {
        remove(jukeboxList.get(loc));
    }

    public static void remove(InfiniteJukebox ijuke) {
        // Runs only when the plugin's replays are the source. It stops the sound for every online
        // player and zeroes the start time of every entry with the same sound, so the next task
        // run finds them overdue and restarts them together.
        if (!ijuke.isPlayingWithJukebox) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.stopSound(ijuke.getSound());
            }
            for (InfiniteJukebox other : jukeboxList.values()) {
                if (other.getSound() == ijuke.getSound()) other.setStartTime(0);
            }
        }
        jukeboxList.remove(ijuke.getJukebox());
    }

    public static boolean isMusic(String material) {
        return musicDurations.containsKey(material);
    }

    public static boolean isMusic(Material material) {
        return isMusic(material.toString());
    }

    public static boolean contains(Location loc) {
        return jukeboxList.containsKey(loc);
    }

    /**
     * Relies on the record's material name also being a Sound constant name; valueOf throws
     * IllegalArgumentException otherwise.
     */
    public static Sound getSoundFromRecord(Material mat) {
        return Sound.valueOf(mat.toString());
    }

    /**
     * Returns the registry's live key set, not a copy.
     */
    public static Set<Location> getLocations() {
        return jukeboxList.keySet();
    }

    protected static boolean loadDurations(FileConfiguration config) {
        for (String path : config.getConfigurationSection("music-duration").getKeys(false)) {
            musicDurations.put(path, config.getInt("music-duration." + path));
        }

        // Always reports success.
        return true;
    }

    private InfiniteJukebox(Location loc, Sound sound, long startTime, boolean isPlayingWithJukebox) {
        jukebox = loc;
        this.sound = sound;
        this.startTime = startTime;
        this.isPlayingWithJukebox = isPlayingWithJukebox;

        // The sound's name must be a key loaded by loadDurations, because the looked-up Integer is
        // unboxed into an int.
        duration = musicDurations.get(sound.toString());

        outOfSyncPlayers = new ArrayList<>();
    }

    public Location getJukebox() {
        return jukebox;
    }

    public void addOutOfSyncPlayer(Player player) {
        outOfSyncPlayers.add(player);
    }

    public void syncPlayer(Player player) {
        outOfSyncPlayers.remove(player);
    }

    public ArrayList<Player> getOutOfSyncPlayers() {
        return outOfSyncPlayers;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Sound getSound() {
        return sound;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }

    public int getMusicLength() {
        return duration;
    }

    public boolean isPlayingWithJukebox() {
        return isPlayingWithJukebox;
    }

    public void setPlayingWithJukebox(boolean playingWithJukebox) {
        isPlayingWithJukebox = playingWithJukebox;
    }

}
