/*
 * Routes ordinary chat: for players in ManhuntCommand.inteamchat the public message is cancelled
 * and a copy goes to their team, using the same formats and recipients as /manhunt chat. Everyone
 * else keeps public chat, with the format rebuilt from the chatformat template or as a plain
 * name-and-message line.
 */
package me.valderen.manhuntultimateplugin.listeners;

import me.valderen.manhuntultimateplugin.Main;
import me.valderen.manhuntultimateplugin.commands.ManhuntCommand;
import me.valderen.manhuntultimateplugin.utilities.Message;
import me.valderen.manhuntultimateplugin.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {
	/**
	 * Static, so both fields are fetched once when the class first loads and then read on the
	 * async chat thread for every message.
	 */
	static Main plugin = Main.getPlugin(Main.class);
	static FileConfiguration config = plugin.getConfig();

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// The leading space gives the same text shape that /manhunt chat builds, so both paths
		// render alike.
		String message = " " + e.getMessage();
		if(ManhuntCommand.inteamchat.contains(p)) {
			if(config.getBoolean("teamchats")) {
				// Cancelling keeps the message out of public chat; the team copies are sent
				// directly.
				e.setCancelled(true);
				if(ManhuntCommand.hunters.contains(p)) {
					for(org.bukkit.entity.Player hunter : ManhuntCommand.hunters) {
						String chatformat = config.getString("hunterchatformat");
						chatformat = chatformat.replace("%message%", message);
						chatformat = chatformat.replace("%player%", p.getName());
						new Message(Utils.prefix + chatformat).send(hunter);
					}
				}else if(!ManhuntCommand.hunters.contains(p)) {
					for(org.bukkit.entity.Player speedrunner : Bukkit.getOnlinePlayers()) {
						if(!ManhuntCommand.hunters.contains(speedrunner)) {
							String chatformat = config.getString("speedrunnerchatformat");
							chatformat = chatformat.replace("%message%", message);
							chatformat = chatformat.replace("%player%", p.getName());
							new Message(Utils.prefix + chatformat).send(speedrunner);
						}
					}
				}
			}else {
				// The event is not cancelled here, so after the notice the message still reaches
				// public chat.
				new Message(Utils.prefix + config.getString("teamchatdisabled")).send(p);
			}
		}else if(!ManhuntCommand.inteamchat.contains(p)) {
			if(config.getBoolean("setplayernamecolors")) {
				// Both branches apply the same format, so team membership does not change how
				// public chat looks.
				if(ManhuntCommand.hunters.contains(p)) {
					setCustomChatFormat(e, p);
				}else if(!ManhuntCommand.hunters.contains(p)) {
					setCustomChatFormat(e, p);
				}
			}else {
				// the format is passed through String.format, so a literal '%' must be escaped
				e.setFormat(Utils.color("&f<" + p.getName() + "&f> " + e.getMessage().replace("%", "%%")));
			}
		}
	}
	/**
	 * Builds the public format from the chatformat template using the player list name rather than
	 * the plain name, then applies it through Utils.color.
	 */
	public static void setCustomChatFormat(AsyncPlayerChatEvent e, org.bukkit.entity.Player player) {
		String formatmessage = config.getString("chatformat");
		formatmessage = formatmessage.replace("%player%", player.getPlayerListName());
		formatmessage = formatmessage.replace("%message%", e.getMessage().replace("%", "%%"));
		e.setFormat(Utils.color(formatmessage));
	}
}
