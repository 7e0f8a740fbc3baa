/*
 * Starts the plug-in: writes the bundled config.yml when none exists, copies its name templates
 * and message prefix into static fields, hands /manhunt to ManhuntCommand and registers the event
 * listeners. loadConfig reads only the configuration already in memory, so a caller that wants
 * edits to the file applied must call reloadConfig first, as the tests do. Game state such as
 * ManhuntCommand.hunters lives in static fields, not in the instances created here.
 */
package me.valderen.manhuntultimateplugin;

import me.valderen.manhuntultimateplugin.commands.ManhuntCommand;
import me.valderen.manhuntultimateplugin.listeners.BlockAddEvent;
import me.valderen.manhuntultimateplugin.listeners.BlockRemoveEvent;
import me.valderen.manhuntultimateplugin.listeners.ChatEvent;
import me.valderen.manhuntultimateplugin.listeners.DamageEvent;
import me.valderen.manhuntultimateplugin.listeners.DeathEvent;
import me.valderen.manhuntultimateplugin.listeners.DragonDeathEvent;
import me.valderen.manhuntultimateplugin.listeners.DropEvent;
import me.valderen.manhuntultimateplugin.listeners.InteractEvent;
import me.valderen.manhuntultimateplugin.listeners.JoinEvent;
import me.valderen.manhuntultimateplugin.listeners.MoveEvent;
import me.valderen.manhuntultimateplugin.listeners.RespawnEvent;
import me.valderen.manhuntultimateplugin.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Player-list name templates, read by loadConfig; %player% is filled by Utils.
	 */
	public static String speedrunnername, huntername, normalname;

	@Override
	public void onEnable() {
		// Must run before loadConfig: on a first start both the file and the values in memory come
		// from the bundled config.yml, while an existing file is left as it is.
		saveDefaultConfig();
		loadConfig();
		// Bukkit gives null here when plugin.yml declares no manhunt command, so enabling would
		// stop with a NullPointerException.
		getCommand("manhunt").setExecutor(new ManhuntCommand());
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new BlockAddEvent(), this);
		pm.registerEvents(new BlockRemoveEvent(), this);
		pm.registerEvents(new ChatEvent(), this);
		pm.registerEvents(new DamageEvent(), this);
		pm.registerEvents(new DeathEvent(), this);
		pm.registerEvents(new DragonDeathEvent(), this);
		pm.registerEvents(new DropEvent(), this);
		pm.registerEvents(new InteractEvent(), this);
		pm.registerEvents(new JoinEvent(), this);
		pm.registerEvents(new MoveEvent(), this);
		pm.registerEvents(new RespawnEvent(), this);
	}

	public void loadConfig() {
		speedrunnername = getConfig().getString("speedrunnername");
		huntername = getConfig().getString("huntername");
		normalname = getConfig().getString("normalname");
		Utils.prefix = getConfig().getString("prefix");
		// A missing key reads as false, so names are only set when the setting is present and
		// true; a missing string key leaves its field null.
		if(getConfig().getBoolean("setplayernamecolors")) {
			Utils.setSpeedrunnerNames();
		}
	}
}
