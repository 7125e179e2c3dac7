/*
 * Event handlers that register a looping jukebox when a listed record is used on a jukebox and
 * unregister it when the playing jukebox is clicked again or broken. They also give each joining
 * player the tracks already playing.
 */
package com.evrebex.infinitejukebox;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Jukebox;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {

    @EventHandler(ignoreCancelled = true)
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (event.getClickedBlock().getType() != Material.JUKEBOX) return;

        Jukebox juke = (Jukebox) event.getClickedBlock().getState();
        // A click on a registered jukebox that is playing ends the loop instead of starting a new
        // one.
        if (juke.isPlaying() && InfiniteJukebox.contains(juke.getLocation())) {
            InfiniteJukebox.remove(juke.getLocation());
            return;
        }

        Material mat = event.getPlayer().getInventory().getItemInMainHand().getType();
        // Checks the main hand first; the off hand is checked only when the main-hand item is not
        // a listed track.
        mat = InfiniteJukebox.isMusic(mat) ? mat : null;
        if (mat == null) {
            mat = event.getPlayer().getInventory().getItemInOffHand().getType();
            mat = InfiniteJukebox.isMusic(mat) ? mat : null;
        }

        if (mat == null) return;
        InfiniteJukebox.create(juke.getLocation(), InfiniteJukebox.getSoundFromRecord(mat));
    }

    @EventHandler
    public void playerJoinEvent(PlayerJoinEvent event) {
        for (Location loc : InfiniteJukebox.getLocations()) {
            InfiniteJukebox ijuke = InfiniteJukebox.get(loc);
            // The joining player hears the track from its start, out of step with everyone else,
            // so they are marked for the task to stop at the next shared replay.
            event.getPlayer().playSound(ijuke.getJukebox(), ijuke.getSound(), 4, 1);
            ijuke.addOutOfSyncPlayer(event.getPlayer());
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void blockBreakEvent(BlockBreakEvent event) {
        if (InfiniteJukebox.contains(event.getBlock().getLocation())) {
            InfiniteJukebox.remove(event.getBlock().getLocation());
        }
    }
}
