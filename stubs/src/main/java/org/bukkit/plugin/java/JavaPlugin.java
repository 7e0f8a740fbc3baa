// Stand-in for Bukkit's JavaPlugin: the plug-in instance, its commands and its config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
	// set by the stand-in server from plugin.yml
	public File dataFolder;
	public final Map<String, PluginCommand> commands = new HashMap<>();
	private final FileConfiguration config = new FileConfiguration();
	private boolean configLoaded;

	public JavaPlugin() {
		plugins.put(getClass(), this);
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		return clazz.cast(plugins.get(clazz));
	}

	public void onEnable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if(!configLoaded) {
			reloadConfig();
		}
		return config;
	}

	/** Reads the data folder's config.yml into the same FileConfiguration that getConfig gave out. */
	public void reloadConfig() {
		configLoaded = true;
		config.load(configFile());
	}

	public void saveConfig() {
		config.save(configFile());
	}

	/** Copies the jar's config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = configFile();
		if(!file.exists()) {
			file.getParentFile().mkdirs();
			try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(in, file.toPath());
			}catch(IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
	}

	private File configFile() {
		return new File(dataFolder, "config.yml");
	}
}
