/*
 * Removes every compass from a dying hunter's drops, so a hunter's death leaves no compass on the
 * ground for others to take.
 */
package me.valderen.manhuntultimateplugin.listeners;

import me.valderen.manhuntultimateplugin.commands.ManhuntCommand;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathEvent implements Listener {

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		if(p instanceof Player) {
			if(ManhuntCommand.hunters.contains(p)) {
				e.getDrops().removeIf(next -> (next.getType() == Material.COMPASS));
			}
		}
	}
}
