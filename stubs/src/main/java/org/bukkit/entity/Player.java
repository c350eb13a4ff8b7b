//Stand-in for the Bukkit API: a player, who is also his own inventory
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.inventory.ItemStack;

public class Player {

	public Location location, bedSpawn;
	public float fallDistance;
	public ItemStack hand;

	public Player(Location location) { this.location = location; }
	public Player getInventory() { return this; }
	public ItemStack getItemInMainHand() { return hand; }
	public void setItemInMainHand(ItemStack item) { hand = item; }
	public World getWorld() { return location.world; }
	public Location getLocation() { return location; }
	public void teleport(Location l) { location = l.clone(); }
	public void setFallDistance(float distance) { fallDistance = distance; }
	public Location getBedSpawnLocation() { return bedSpawn; }
	public void setBedSpawnLocation(Location l) { bedSpawn = l.clone(); }
	/**
	 * Does nothing here; Bukkit plays the sound to this player.
	 */
	public void playSound(Location l, Sound sound, float volume, float pitch) {}
}
