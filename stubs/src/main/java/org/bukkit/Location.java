// Stand-in.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Coordinates are whole numbers here, while Bukkit's Location stores doubles plus yaw and pitch.
 */
public record Location(World getWorld, int getBlockX, int getBlockY, int getBlockZ) {
    public Block getBlock() { return getWorld.getBlockAt(getBlockX, getBlockY, getBlockZ); }
}
