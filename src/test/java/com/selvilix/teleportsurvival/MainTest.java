/*
 * Drives the plugin's Main through the stub server with JUnit. Each test loads the plugin,
 * sometimes after writing a config file, joins players, then fires events or advances ticks. It
 * then checks where players and items end up. The config file is deleted before and after every
 * test, so a bare load starts from the bundled defaults. A new test instance, and so a new stub
 * server, is built for each test.
 */
package com.selvilix.teleportsurvival;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.junit.*;

public class MainTest {

	/**
	 * Location string of a player just joined in the overworld; asserting it means the player was
	 * not moved.
	 */
	static final String START = "world 5.0 64.0 5.0";
	final File config = new File("plugins/TeleportSurvival/config.yml");
	/**
	 * Must be built before the world fields, since Bukkit.getWorld reads the server this
	 * constructor installs.
	 */
	final Bukkit server = new Bukkit();
	final World world = Bukkit.getWorld("world"), end = Bukkit.getWorld("world_the_end");

	@Before @After
	public void removeConfig() { config.delete(); }

	/**
	 * The settings become the whole config file, read in place of the bundled one.
	 */
	Main load(String settings) throws Exception {
		config.getParentFile().mkdirs();
		Files.writeString(config.toPath(), settings);
		return (Main) server.load();
	}

	Player join(World w) throws Exception {
		final Player p = new Player(new Location(w, 5, 64, 5));
		server.join(p);
		return p;
	}

	void click(Player p, Action a, String at) throws Exception {
		server.call(new PlayerInteractEvent(p, a));
		assertEquals(at, p.getLocation().toString());
	}

	@Test
	public void enableSavesDefaultConfigAndAddsPortalRecipe() throws Exception {
		final Main m = (Main) server.load();
		assertTrue(Files.readString(config.toPath()).contains("BlockRange: 1000"));
		final ShapedRecipe r = server.recipes.get(new NamespacedKey(m, "endingportal"));
		assertEquals("[xxx, xxx, xxx] {x=ENDER_EYE} END_PORTAL_FRAME 9 §aPortal [Right click this, portal to teleport, directly to the end.]",
				Arrays.toString(r.shape) + " " + r.ingredients + " " + r.result.getType() + " " + r.result.getAmount() + " " + r.result.getItemMeta().displayName + " " + r.result.getItemMeta().lore);
		// A config already on disk is left unchanged.
		load("MaxSeconds: 60");
		assertEquals("MaxSeconds: 60", Files.readString(config.toPath()));
	}

	@Test
	public void timerSendsOverworldPlayersToOneSpotOnTheGround() throws Exception {
		final Main m = (Main) server.load();
		final Player bed = join(world), noBed = join(world), inEnd = join(end);
		bed.setBedSpawnLocation(bed.getLocation());
		// At 20 ticks a second this is one tick past 60 seconds.
		server.run(20 * 60 + 1);
		final Location at = m.gm.getLastTeleport();
		// x and z must lie within the default BlockRange, [-1000, 1000), and y must be exactly 65.
		assertTrue(at.x >= -1000 && at.x < 1000 && at.y == 65 && at.z >= -1000 && at.z < 1000);
		for(Location l : new Location[] {bed.getLocation(), noBed.getLocation(), bed.getBedSpawnLocation(), world.spawn})
			assertEquals(at.toString(), l.toString());
		assertEquals(-500, bed.fallDistance, 0);
		// No bed spawn is given to a player who had none.
		assertNull(noBed.getBedSpawnLocation());
		// Players in the end are not moved.
		assertEquals("world_the_end 5.0 64.0 5.0", inEnd.getLocation().toString());
	}

	@Test
	public void waterOrLavaGetsAPlatform() throws Exception {
		final Main m = load("WorldName: world\nMinSeconds: 1\nMaxSeconds: 1\nBlockRange: 1");
		final Player p = join(world);
		for(Material liquid : new Material[] {Material.WATER, Material.LAVA}) {
			for(int x = -2; x < 2; x++)
				for(int z = -2; z < 2; z++)
					new Block(world, x, 63, z).setType(liquid);
			server.run(200);
			// Two blocks below the block at the player's feet; a 3x3 layer is expected there, with
			// cobblestone in the middle.
			final Block b = p.getLocation().getBlock().getRelative(0, -2, 0);
			for(int x = -1; x < 2; x++)
				for(int z = -1; z < 2; z++)
					assertEquals(x == 0 && z == 0 ? Material.COBBLESTONE : Material.STONE, b.getRelative(x, 0, z).getMaterial());
		}
	}

	@Test
	public void joinSendsToLastTeleport() throws Exception {
		final Main m = (Main) server.load();
		assertEquals(START, join(world).getLocation().toString());
		server.run(20 * 60 + 1);
		assertEquals(m.gm.getLastTeleport().toString(), join(world).getLocation().toString());
	}

	@Test
	public void portalItemSendsToTheEndOnce() throws Exception {
		server.load();
		final Player p = join(world);
		p.hand = new ItemStack(Material.STONE, 2);
		click(p, Action.RIGHT_CLICK_AIR, START);
		p.hand = new ItemStack(Material.END_PORTAL_FRAME, 2);
		click(p, Action.LEFT_CLICK_AIR, START);
		click(p, Action.RIGHT_CLICK_AIR, "world_the_end 0.0 160.0 0.0");
		assertEquals(-500, p.fallDistance, 0);
		p.teleport(new Location(end, 5, 64, 5));
		// In the end the item neither teleports nor is used up; one of the two is left from the
		// first use.
		click(p, Action.RIGHT_CLICK_BLOCK, "world_the_end 5.0 64.0 5.0");
		assertEquals(1, p.hand.getAmount());
		p.teleport(new Location(world, 5, 64, 5));
		click(p, Action.RIGHT_CLICK_BLOCK, "world_the_end 0.0 160.0 0.0");
		// Using the last item empties the hand to null.
		assertNull(p.hand);
	}

	@Test
	public void portalItemGoesToEndName() throws Exception {
		// EndName names the target world, here the overworld.
		load("EndName: world");
		final Player p = join(end);
		p.hand = new ItemStack(Material.END_PORTAL_FRAME, 1);
		click(p, Action.RIGHT_CLICK_AIR, "world 0.0 160.0 0.0");
	}

	@Test
	public void onlyPortalFramesCannotBePlaced() throws Exception {
		server.load();
		for(Material type : Material.values()) {
			final BlockPlaceEvent e = new BlockPlaceEvent(new Block(world, 0, 64, 0));
			e.getBlock().setType(type);
			server.call(e);
			// Only END_PORTAL_FRAME placement may be cancelled.
			assertEquals(type == Material.END_PORTAL_FRAME, e.cancelled);
		}
	}

	@Test
	public void disableStopsTheTimer() throws Exception {
		final Main m = (Main) server.load();
		m.onDisable();
		server.run(20 * 60 + 1);
		// After onDisable the timer never teleports, even past the delay.
		assertNull(m.gm.getLastTeleport());
	}
}
