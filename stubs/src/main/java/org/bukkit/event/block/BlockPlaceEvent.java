//Stand-in for the Bukkit API
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPlaceEvent {

	/**
	 * No isCancelled; read this field.
	 */
	public boolean cancelled;
	final Block block;

	public BlockPlaceEvent(Block block) { this.block = block; }
	public Block getBlock() { return block; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
