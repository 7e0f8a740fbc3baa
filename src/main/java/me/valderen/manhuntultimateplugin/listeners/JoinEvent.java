/*
 * On each join, applies the speedrunner name styling through Utils when setplayernamecolors is
 * true and the normal styling otherwise; ManhuntCommand.hunters is not checked, so a listed hunter
 * also gets the speedrunner styling.
 */
package me.valderen.manhuntultimateplugin.listeners;

import me.valderen.manhuntultimateplugin.Main;
import me.valderen.manhuntultimateplugin.utilities.Utils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {
    Main plugin = Main.getPlugin(Main.class);
    FileConfiguration config = plugin.getConfig();

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        if(config.getBoolean("setplayernamecolors")) {
            Utils.setSpeedrunnerName(e.getPlayer());
        }else {
            Utils.setNormalName(e.getPlayer());
        }
    }
}
