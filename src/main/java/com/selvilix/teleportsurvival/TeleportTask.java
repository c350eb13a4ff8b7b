/*
 * Moves every overworld player together to a random spot at random intervals. The GameManager
 * calls run() every 200 ticks; while no teleport is pending it schedules teleportAll after a
 * random configured delay, and isRunning blocks more scheduling until that teleport finishes.
 * teleportAll finds ground below a random column, moves players, then records the spot as last
 * teleport and world spawn.
 */
package com.selvilix.teleportsurvival;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TeleportTask extends BukkitRunnable {
	
	private GameManager gm;
	private boolean isRunning = false;
	
	public TeleportTask(GameManager gm) {
		this.gm = gm;
	}
	
	@Override
	public void run() {
		if(!isRunning) {
			isRunning = true;
			
			final int maxSeconds = gm.getMain().getConfig().getInt("MaxSeconds");
			final int minSeconds = gm.getMain().getConfig().getInt("MinSeconds");
			
			final Random rand = new Random();
			// With MinSeconds 30 and MaxSeconds 60, nextInt(31) gives 0 to 30, so the delay is 30
			// to 60 seconds, times 20 for 600 to 1200 ticks.
			final int random = (rand.nextInt(maxSeconds - minSeconds + 1) + minSeconds) * 20;
			
			Bukkit.getScheduler().runTaskLater(gm.getMain(), () -> teleportAll(), random);
		}
	}
	
	public void teleportAll() {
		//Creating random location and use placeBlocks if lava/water
		Location location = randomLoc();
		// subtract mutates location, so each check moves one block down from y 200 until the block
		// is neither air nor liquid; on liquid it paves a platform and stops there.
		while(location.subtract(0, 1, 0).getBlock().getBlockData().getMaterial() == Material.AIR || location.getBlock().getBlockData().getMaterial() == Material.LAVA || location.getBlock().getBlockData().getMaterial() == Material.WATER) {
			if(location.getBlock().getBlockData().getMaterial() == Material.LAVA || location.getBlock().getBlockData().getMaterial() == Material.WATER) {
				placeBlocks(location);
				break;
			}
		}
		
		// Players in nether or end worlds are left where they are.
		for(Player p : Bukkit.getOnlinePlayers())
			if(p.getWorld().getEnvironment() == World.Environment.NORMAL) {
				//Teleport every player in overworld
				p.teleport(location.clone().add(0, 2, 0));
				p.setFallDistance(-500);
				p.playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1, 1.5f);
				
				//Set the spawnpoint of that player if they have it set
				if(p.getBedSpawnLocation() != null)
					p.setBedSpawnLocation(location.clone().add(0, 2, 0));
			}
		
		//Set the world's spawnpoint
		gm.setLastTeleport(location.add(0, 2, 0));
		// The add above already raised location by 2, so spawn and lastTeleport are the same
		// object, two blocks over the ground block.
		Bukkit.getWorld(gm.getMain().getConfig().getString("WorldName")).setSpawnLocation(location);
		System.out.println("Teleported!");
		isRunning = false;
	}
	
	public void placeBlocks(Location location) {
		// Covers the 3x3 square around the liquid block at its level: cobblestone in the middle,
		// stone on the eight sides.
		location.getBlock().setType(Material.COBBLESTONE);
		location.getBlock().getRelative(1, 0, 0).setType(Material.STONE);
		location.getBlock().getRelative(1, 0, 1).setType(Material.STONE);
		location.getBlock().getRelative(-1, 0, -1).setType(Material.STONE);
		location.getBlock().getRelative(-1, 0, 0).setType(Material.STONE);
		location.getBlock().getRelative(0, 0, 1).setType(Material.STONE);
		location.getBlock().getRelative(0, 0, -1).setType(Material.STONE);
		location.getBlock().getRelative(-1, 0, 1).setType(Material.STONE);
		location.getBlock().getRelative(1, 0, -1).setType(Material.STONE);
	}
	
	public Location randomLoc() {
		Random rand = new Random();
		// nextInt(2R) - R gives -R to R-1; with BlockRange 1000 that is -1000 to 999.
		final double x = rand.nextInt(gm.getMain().getConfig().getInt("BlockRange")*2) - gm.getMain().getConfig().getInt("BlockRange");
		final double y = 200;
		final double z = rand.nextInt(gm.getMain().getConfig().getInt("BlockRange")*2) - gm.getMain().getConfig().getInt("BlockRange");
		
		return new Location(Bukkit.getWorld(gm.getMain().getConfig().getString("WorldName")), x, y, z);
	}
}
