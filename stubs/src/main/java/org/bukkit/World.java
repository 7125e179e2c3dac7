// Stand-in.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final Map<Location, Block> blocks = new HashMap<>();

    /**
     * A fixed name here; Bukkit gives each world its own.
     */
    public String getName() { return "world"; }

    public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new); }
}
