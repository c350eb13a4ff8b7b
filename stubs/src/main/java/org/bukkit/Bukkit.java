//Stand-in for the Bukkit API and a Minecraft server
package org.bukkit;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Bukkit {

	static Bukkit server;
	public final List<Player> players = new ArrayList<>();
	public final Map<NamespacedKey, ShapedRecipe> recipes = new HashMap<>();
	final Map<String, World> worlds = new HashMap<>();
	final List<Listener> listeners = new ArrayList<>();
	final List<BukkitRunnable> tasks = new ArrayList<>();
	long tick;

	/**
	 * Unlike Bukkit, whose constructor is private, each new Bukkit here replaces the server all
	 * static methods use.
	 */
	public Bukkit() {
		server = this;
		worlds.put("world", new World("world", World.Environment.NORMAL));
		worlds.put("world_the_end", new World("world_the_end", World.Environment.THE_END));
	}

	public static World getWorld(String name) { return server.worlds.get(name); }
	public static Collection<Player> getOnlinePlayers() { return server.players; }
	public static void addRecipe(ShapedRecipe recipe) { server.recipes.put(recipe.key, recipe); }
	/**
	 * Returns the server itself, not a separate PluginManager as in Bukkit.
	 */
	public static Bukkit getPluginManager() { return server; }
	public static Bukkit getScheduler() { return server; }
	/**
	 * The plugin argument is ignored, unlike Bukkit's registerEvents.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public void schedule(BukkitRunnable task, long delay) { task.next = tick + delay; tasks.add(task); }

	public void runTaskLater(JavaPlugin plugin, Runnable run, long delay) {
		schedule(new BukkitRunnable() { public void run() { run.run(); } }, delay);
	}

	//Creates and enables the class that plugin.yml names
	public JavaPlugin load() throws Exception {
		final Properties yml = new Properties();
		try(InputStream in = Bukkit.class.getResourceAsStream("/plugin.yml")) { yml.load(in); }
		final JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getConstructor().newInstance();
		plugin.name = yml.getProperty("name");
		plugin.onEnable();
		return plugin;
	}

	//Hands the event to each @EventHandler method that takes it
	public void call(Object event) throws Exception {
		// Ignores event priority and ignoreCancelled, which Bukkit's dispatch honours.
		for(Listener l : listeners)
			for(Method m : l.getClass().getMethods())
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
					m.invoke(l, event);
	}

	public void join(Player p) throws Exception {
		players.add(p);
		call(new PlayerJoinEvent(p));
	}

	//Runs the tasks due on each tick, 20 to a second
	public void run(long ticks) {
		for(long end = tick + ticks; tick < end;) {
			tick++;
			for(BukkitRunnable t : new ArrayList<>(tasks))
				if(!t.cancelled && t.next <= tick) {
					t.run();
					if(t.period > 0) t.next += t.period; else t.cancel();
				}
			tasks.removeIf(t -> t.cancelled);
		}
	}

	//The example: two players join, 61 seconds pass, and where they stand is shown
	public static void main(String[] args) throws Exception {
		final Bukkit s = new Bukkit();
		final JavaPlugin plugin = s.load();
		for(int x = 0; x < 2; x++)
			s.join(new Player(new Location(getWorld("world"), x, 64, 0)));
		s.run(20 * 61);
		for(Player p : s.players)
			System.out.println("A player stands at " + p.getLocation());
		plugin.onDisable();
	}
}
