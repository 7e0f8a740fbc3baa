/*
 * Makes held hunters unable to take or deal harm: damage to a player in
 * ManhuntCommand.stuckinheadstart is cancelled, and for entity attacks so is damage that such a
 * player deals.
 */
package me.valderen.manhuntultimateplugin.listeners;

import me.valderen.manhuntultimateplugin.commands.ManhuntCommand;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class DamageEvent implements Listener {

	@EventHandler
	public void onDamageMain(EntityDamageEvent e) {
		Entity damaged = e.getEntity();
		if(damaged instanceof Player) {
			if(ManhuntCommand.stuckinheadstart.contains(damaged)) {
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onDamageByBlock(EntityDamageByBlockEvent e) {
		Entity damaged = e.getEntity();
		if(damaged instanceof Player) {
			if(ManhuntCommand.stuckinheadstart.contains(damaged)) {
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onDamageByEntity(EntityDamageByEntityEvent e) {
		Entity damaged = e.getEntity();
		Entity damager = e.getDamager();
		if(damaged instanceof Player) {
			if(ManhuntCommand.stuckinheadstart.contains(damaged)) {
				e.setCancelled(true);
			}
		}
		// Only a direct Player damager counts here, so a projectile fired by a held hunter is not
		// matched by this check.
		if(damager instanceof Player) {
			if(ManhuntCommand.stuckinheadstart.contains(damager)) {
				e.setCancelled(true);
			}
		}
	}

}
