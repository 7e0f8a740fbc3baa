/*
 * Stops hunters from throwing away any compass: the drop is cancelled, so the item stays in the
 * inventory, and the hunter is told why. Other players may drop compasses freely.
 */
package me.valderen.manhuntultimateplugin.listeners;

import me.valderen.manhuntultimateplugin.Main;
import me.valderen.manhuntultimateplugin.commands.ManhuntCommand;
import me.valderen.manhuntultimateplugin.utilities.Message;
import me.valderen.manhuntultimateplugin.utilities.Utils;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class DropEvent implements Listener {
	Main plugin = Main.getPlugin(Main.class);
	FileConfiguration config = plugin.getConfig();

	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		Item i = e.getItemDrop();
		if(ManhuntCommand.hunters.contains(p)) {
			// Only the material is checked, so any compass counts, not just the one /manhunt
			// hunter handed out.
			if(i.getItemStack().getType() == Material.COMPASS) {
				e.setCancelled(true);
				new Message(Utils.prefix + config.getString("cantdropcompass")).send(p);
			}
		}
	}
}
