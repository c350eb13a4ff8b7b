//Stand-in for the Bukkit API: a flat world, stone below y 64 and air above, but for the blocks set in it
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;

public class World {

	public enum Environment { NORMAL, THE_END }
	public final String name;
	public final Map<Block, Material> blocks = new HashMap<>();
	public Location spawn;
	final Environment environment;

	public World(String name, Environment environment) { this.name = name; this.environment = environment; }
	public Environment getEnvironment() { return environment; }
	/**
	 * Returns nothing, unlike Bukkit's boolean setSpawnLocation.
	 */
	public void setSpawnLocation(Location l) { spawn = l.clone(); }
}
