/*
 * Static helpers for colouring text and for setting tab-list names from templates held in Main,
 * replacing %player% with the player's name before translating & colour codes. setSpeedrunnerNames
 * applies the speedrunner template to every online player not in ManhuntCommand.hunters. The
 * single-player setters apply the hunter, speedrunner or normal template to one player.
 */
package me.valderen.manhuntultimateplugin.utilities;

import me.valderen.manhuntultimateplugin.Main;
import me.valderen.manhuntultimateplugin.commands.ManhuntCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Utils {

    /**
     * Resolved when the class loads, before prefix reads the config through it.
     */
    private  static Main plugin = Main.getPlugin(Main.class);

    /**
     * Read when the class is first loaded, and again by Main.loadConfig on each config reload.
     */
    public static String prefix = plugin.getConfig().getString("prefix");

    public static String color(String string){
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public static void setSpeedrunnerNames() {
        for (Player speedrunner : Bukkit.getOnlinePlayers()) {
            if (!ManhuntCommand.hunters.contains(speedrunner)) {
                // For example, the template "&a%player%" for a player named Steve becomes a green
                // "Steve".
                String speedrunnerName = Main.speedrunnername.replace("%player%", speedrunner.getName());
                speedrunner.setPlayerListName(color(speedrunnerName));
            }
        }
    }

    public static void setHunterName(Player hunter){
        String hunterName = Main.huntername.replace("%player%", hunter.getName());
        hunter.setPlayerListName(color(hunterName));
    }

    public static void setSpeedrunnerName(Player speedrunner){
        String speedrunnerName = Main.speedrunnername.replace("%player%", speedrunner.getName());
        speedrunner.setPlayerListName(color(speedrunnerName));
    }

    public static void setNormalName(Player player){
        String normalName = Main.normalname.replace("%player%", player.getName());
        player.setPlayerListName(color(normalName));
    }

}
