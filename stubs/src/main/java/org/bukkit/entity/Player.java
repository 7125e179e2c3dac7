// Stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;

public class Player {
    private final String name;
    public Material mainHand = Material.AIR;
    public Material offHand = Material.AIR;

    public Player(String name) { this.name = name; }

    public Player getInventory() { return this; }

    public ItemStack getItemInMainHand() { return new ItemStack(mainHand); }

    public ItemStack getItemInOffHand() { return new ItemStack(offHand); }

    /**
     * Prints a line instead of playing the sound; volume and pitch are ignored.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        System.out.println(name + " hears " + sound + " at " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
    }

    public void stopSound(Sound sound) { System.out.println(name + " stops hearing " + sound); }
}
