//Stand-in for the Bukkit API: a block of a world, and its own block data
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public record Block(World world, int x, int y, int z) {
	public Block getRelative(int x, int y, int z) { return new Block(world, this.x + x, this.y + y, this.z + z); }
	/**
	 * Returns the block itself, unlike Bukkit's separate BlockData.
	 */
	public Block getBlockData() { return this; }
	public Material getMaterial() { return world.blocks.getOrDefault(this, y < 64 ? Material.STONE : Material.AIR); }
	public void setType(Material type) { world.blocks.put(this, type); }
}
