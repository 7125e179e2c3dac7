// Stand-in.
package org.bukkit.block;

import org.bukkit.Location;

public interface Jukebox {
    Location getLocation();

    boolean isPlaying();
}
