package com.selvilix.teleportsurvival;

import org.bukkit.Location;

/**
 * Holds the plugin, the teleport task it creates, the spot everyone was last sent to, and an
 * on/off flag.
 */
public class GameManager {
	
	//Initializing variables
	private TeleportTask task;
	private Main main;
	private Location lastTeleport;
	private boolean isOn = true;
	
	public GameManager(Main mainClass) {
		this.main = mainClass;
		
		task = new TeleportTask(this);
	}
	
	//Getter for teleport task
	public TeleportTask getTask() {
		return this.task;
	}
	
	//Getter for main plugin class
	public Main getMain() {
		return this.main;
	}
	
	//Run teleport task
	public void startTask() {
		// The first run comes at once, then every 200 ticks, which is 10 seconds at 20 ticks per
		// second.
		this.task.runTaskTimer(this.main, 0, 200);
	}
	
	//Cancel teleport task
	public void cancelTask() {
		this.task.cancel();
	}
	
	//Getter for the last teleport location
	public Location getLastTeleport() {
		return this.lastTeleport;
	}
	
	//Setter for the last teleport location
	public void setLastTeleport(Location loc) {
		this.lastTeleport = loc;
	}
	
	//Getter for isOn
	public boolean isOn() {
		return this.isOn;
	}
	
	//Setter for isOn
	public void setOn(boolean state) {
		this.isOn = state;
	}
	
}
