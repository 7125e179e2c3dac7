// Stand-in.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block implements Jukebox {
    private final Location location;
    public Material type = Material.AIR;
    public Material record;

    public Block(Location location) { this.location = location; }

    public Material getType() { return type; }

    /**
     * Returns the block itself, not Bukkit's snapshot.
     */
    public Jukebox getState() { return this; }

    public Location getLocation() { return location; }

    public boolean isPlaying() { return record != null; }
}
