/*
 * Hooks the plugin into the server: on enable it writes the default config, adds a crafting
 * recipe, registers its own event handlers and starts the GameManager's repeating teleport task,
 * which onDisable cancels. Held end portal frames act as one-use tickets to the end world, and
 * joining players go to the last group teleport spot.
 */
package com.selvilix.teleportsurvival;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	//Initializing game manager
	GameManager gm = new GameManager(this);
	
	@Override
	public void onEnable() {
		//Console Message
		System.out.println("TeleportSurvival enabled.");
		
		//Loading config
		getConfig().options().copyDefaults();
		// Creates the config file from the plugin's default if none exists; every key read later
		// comes from getConfig().
		saveDefaultConfig();
		
		//Loading recipe
		loadRecipe();
		
		//Registering event listeners
		Bukkit.getPluginManager().registerEvents(this, this);
		
		//Starting teleport task
		gm.startTask();
	}
	
	@Override
	public void onDisable() {
		//Cancel teleport task
		gm.cancelTask();
	}
	
	/**
	 * lastTeleport stays null until the first teleportAll finishes, so until then joining players
	 * keep their normal spawn.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		//Send joining players to the last teleport location
		if(gm.getLastTeleport() != null)
		e.getPlayer().teleport(gm.getLastTeleport());
	}
	
	@EventHandler
	public void onPlayerClicks(PlayerInteractEvent e) {
		final Player p = e.getPlayer();
		final Action a = e.getAction();
		final ItemStack i = p.getInventory().getItemInMainHand();
		final World end = Bukkit.getWorld(gm.getMain().getConfig().getString("EndName"));
		
		if(a.equals(Action.RIGHT_CLICK_AIR) || a.equals(Action.RIGHT_CLICK_BLOCK))
		if(i != null)
		if(i.getType() == Material.END_PORTAL_FRAME) {
			if(p.getWorld() != end) {
				final Location location = new Location(end, 0, 100, 0);
				
				// Location.add changes and returns the same object, so the player lands at (0,
				// 160, 0) in the end world.
				p.teleport(location.add(0,60,0));
				// A negative fall distance keeps the long drop from counting toward fall damage.
				p.setFallDistance(-500);
				// Takes one frame from the stack, clearing the hand when it was the last one.
				if(i.getAmount() > 1)
					i.setAmount(i.getAmount()-1);
				else
					p.getInventory().setItemInMainHand(null);
						
			}
		}
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		final Block b = e.getBlock();
		
		// Stops frames being placed, so crafted ones can only be spent by right-clicking.
		if(b.getBlockData().getMaterial() == Material.END_PORTAL_FRAME)
			e.setCancelled(true);
	}
	
	private void loadRecipe() {
		//Creating item
		final ItemStack item = new ItemStack(Material.END_PORTAL_FRAME, 9);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§aPortal");
        meta.setLore(Arrays.asList("Right click this", "portal to teleport", "directly to the end."));
        item.setItemMeta(meta);
        
        //Creating recipe
        final NamespacedKey key = new NamespacedKey(this, "endingportal");
		final ShapedRecipe recipe = new ShapedRecipe(key, item);
		// Nine ender eyes in a 3x3 grid craft a stack of nine named frames.
		recipe.shape("xxx", "xxx", "xxx");
		recipe.setIngredient('x', Material.ENDER_EYE);
		
		//Adding recipe
		Bukkit.addRecipe(recipe);
	}
	
}
