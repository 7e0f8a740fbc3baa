/*
 * Gives each respawning player who is in ManhuntCommand.hunters a new compass.
 */
package me.valderen.manhuntultimateplugin.listeners;

import me.valderen.manhuntultimateplugin.Main;
import me.valderen.manhuntultimateplugin.commands.ManhuntCommand;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class RespawnEvent implements Listener{
    /**
     * Fetched when the listener is built; the respawn handler does not use it.
     */
    Main plugin = Main.getPlugin(Main.class);

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e){

        Player p = e.getPlayer();

        if(ManhuntCommand.hunters.contains(p)){
            // If no slot is free, addItem hands the compass back in its leftover map, which is
            // ignored here.
            p.getInventory().addItem(new ItemStack(Material.COMPASS));
        }
    }
}
