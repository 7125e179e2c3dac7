// Stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Unlike Bukkit's, this event carries no player and cannot be cancelled.
 */
public record BlockBreakEvent(Block getBlock) {
}
