/*
 * When any Ender Dragon dies and sendenderdragonkilledbroadcast is true, sends each line of
 * enderdragonkilledbroadcast to all players in list order, each with the prefix.
 */
package me.valderen.manhuntultimateplugin.listeners;

import me.valderen.manhuntultimateplugin.Main;
import me.valderen.manhuntultimateplugin.utilities.Message;
import me.valderen.manhuntultimateplugin.utilities.Utils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EnderDragon;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class DragonDeathEvent implements Listener {
	Main plugin = Main.getPlugin(Main.class);
	FileConfiguration config = plugin.getConfig();

	@EventHandler
	public void onDragonDeath(EntityDeathEvent e) {
		// Matches every dragon death, whatever killed it and whichever world it is in.
		if(e.getEntity() instanceof EnderDragon) {
			if(config.getBoolean("sendenderdragonkilledbroadcast")) {
				for (String message : config.getStringList("enderdragonkilledbroadcast")) {
					new Message(Utils.prefix + message).sendAll();
				}
			}
		}
	}
}
