/*
 * Cancels block breaking by any player in ManhuntCommand.stuckinheadstart, keeping held hunters
 * from digging until their headstart timer removes them.
 */
package me.valderen.manhuntultimateplugin.listeners;

import me.valderen.manhuntultimateplugin.commands.ManhuntCommand;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockRemoveEvent implements Listener {
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if(ManhuntCommand.stuckinheadstart.contains(p)) {
			e.setCancelled(true);
		}
    }
}
