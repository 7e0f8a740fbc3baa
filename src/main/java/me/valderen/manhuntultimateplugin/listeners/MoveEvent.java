/*
 * Freezes any player held in ManhuntCommand.stuckinheadstart by undoing and cancelling each of
 * their move events.
 */
package me.valderen.manhuntultimateplugin.listeners;

import me.valderen.manhuntultimateplugin.commands.ManhuntCommand;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveEvent implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent e){
        Player p = e.getPlayer();

        if(ManhuntCommand.stuckinheadstart.contains(p)){
            // Resetting the destination to the origin and cancelling the event together keep the
            // player in place.
            e.setTo(e.getFrom());
            e.setCancelled(true);
        }
    }
}
