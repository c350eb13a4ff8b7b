//Stand-in for the Bukkit API: a plugin, its config read from plugins/<name>/config.yml or else the bundled one
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Properties;

public abstract class JavaPlugin {

	public String name;
	Config config;

	public void onEnable() {}
	public void onDisable() {}
	File file() { return new File("plugins/" + name + "/config.yml"); }
	InputStream bundled() { return getClass().getResourceAsStream("/config.yml"); }

	public Config getConfig() {
		if(config == null) try(InputStream in = file().exists() ? new FileInputStream(file()) : bundled()) {
			config = new Config();
			config.load(in);
		} catch(IOException e) { throw new UncheckedIOException(e); }
		return config;
	}

	public void saveDefaultConfig() {
		if(!file().exists()) try(InputStream in = bundled()) {
			file().getParentFile().mkdirs();
			Files.copy(in, file().toPath());
		} catch(IOException e) { throw new UncheckedIOException(e); }
	}

	//Flat key: value lines
	public static class Config extends Properties {
		public Config options() { return this; }
		public void copyDefaults() {}
		public String getString(String key) { return getProperty(key); }
		/**
		 * Throws on a missing or non-numeric key, where Bukkit returns 0.
		 */
		public int getInt(String key) { return Integer.parseInt(getProperty(key)); }
	}
}
