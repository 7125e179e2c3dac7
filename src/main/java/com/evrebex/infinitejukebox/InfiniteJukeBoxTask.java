/*
 * Replays each registered looping jukebox once its configured length in seconds has passed. It
 * first stops the copies that players got on joining mid-cycle, then plays the sound for every
 * online player from the jukebox location.
 */
package com.evrebex.infinitejukebox;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class InfiniteJukeBoxTask extends BukkitRunnable {
    @Override
    public void run() {
        for (Location loc : InfiniteJukebox.getLocations()) {
            InfiniteJukebox ijuke = InfiniteJukebox.get(loc);

            int duration = ijuke.getMusicLength();
            // These are whole seconds since the cycle began. For example, a start of 0 ms and a
            // current time of 150999 ms give 150, which triggers the replay when the length is
            // 150.
            long time = (System.currentTimeMillis() - ijuke.getStartTime()) / 1000;
            if (time >= duration) {

                // Iterates a copy because syncPlayer removes from this same list inside the loop.
                ArrayList<Player> outOfSync = (ArrayList<Player>) ijuke.getOutOfSyncPlayers().clone();
                for (Player player : outOfSync) {
                    player.stopSound(ijuke.getSound());
                    ijuke.syncPlayer(player);
                }
                for (Player player : Bukkit.getOnlinePlayers()) {
                    player.playSound(ijuke.getJukebox(), ijuke.getSound(), 4, 1);
                }
                ijuke.setStartTime(System.currentTimeMillis());
                // Cleared after the first replay, so a later removal stops the sound for everyone.
                ijuke.setPlayingWithJukebox(false);
            }
        }
    }
}
