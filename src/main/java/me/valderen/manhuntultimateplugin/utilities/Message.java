/*
 * Holds a batch of chat lines, translates their &-colour codes, and sends them either to one
 * player or to every player. With a delay of zero, all lines go out at once. Otherwise a repeating
 * Bukkit task sends one line per interval and cancels itself once the array is used up.
 */
package me.valderen.manhuntultimateplugin.utilities;

import me.valderen.manhuntultimateplugin.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Message {

    Main plugin = Main.getPlugin(Main.class);
    /**
     * Seconds between lines; zero means every line is sent at once.
     */
    private int delay = 0;
    private String[] messages;

    public Message(String... messages) {
        this.messages = messages;
    }

    public Message(int delay, String... messages){
        this.messages = messages;
        this.delay = delay;
    }

    public void send(Player player) {
        if (delay == 0) {
            for(String message : messages){
                player.sendMessage(color(message));
            }
        } else {

            // The first line goes out on the first run (initial delay 0), and each later line
            // follows delay*20 ticks after the previous one. At 20 ticks per second, delay 3 gives
            // a 60-tick gap.
            new BukkitRunnable() {
                int index = 0;
                int maxIndex = messages.length;

                @Override
                public void run() {
                    if(index < maxIndex) {
                        player.sendMessage(color(messages[index]));
                        index++;
                    }else cancel();
                }
            }.runTaskTimer(plugin, 0L, delay * 20);
        }
    }

    public void sendAll() {
        if (delay == 0) {
            for(String message : messages){
                Bukkit.broadcastMessage(color(message));
            }
        } else {

            // Same timing as send, but each line is broadcast to all online players.
            new BukkitRunnable() {
                int index = 0;
                int maxIndex = messages.length;

                @Override
                public void run() {
                    if(index < maxIndex) {
                        Bukkit.broadcastMessage(color(messages[index]));
                        index++;
                    }else cancel();
                }
            }.runTaskTimer(plugin, 0L, delay * 20);
        }
    }

    public static String color(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
