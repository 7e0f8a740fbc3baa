// Stand-in for Bukkit's static server access: online players, scheduler, plugin manager, console.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static final List<Player> players = new ArrayList<>();
	private static final BukkitScheduler scheduler = new BukkitScheduler();
	private static final PluginManager pluginManager = new PluginManager();

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The live list, which the stand-in server adds joining players to. */
	public static List<Player> getOnlinePlayers() {
		return players;
	}

	public static Player getPlayerExact(String name) {
		for(Player p : players) {
			if(p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public static CommandSender getConsoleSender() {
		return message -> System.out.println("[console] " + message);
	}

	public static void broadcastMessage(String message) {
		for(Player p : players) {
			p.sendMessage(message);
		}
	}
}
