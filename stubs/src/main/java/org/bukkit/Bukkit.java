// Stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    /**
     * Ignores the name and returns the one world, where Bukkit looks it up.
     */
    public static World getWorld(String name) { return server.world; }

    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
}
