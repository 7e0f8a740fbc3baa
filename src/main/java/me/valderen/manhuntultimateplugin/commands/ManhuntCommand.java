/*
 * Parses /manhunt for players and branches on the first argument, each branch reading its texts
 * and switches from the plugin config and adding Utils.prefix. The reloadconfig, hunter and
 * headstart branches need the manhuntultimate permission, while the team features are gated by
 * config flags instead. The hunter branch fills the shared hunters list, headstart copies it into
 * stuckinheadstart and schedules each entry's removal, and toggleteamchat fills inteamchat; the
 * listeners read all three. A missing or unknown subcommand gets the help hint, and the method
 * returns true except when hunter is given no name.
 */
package me.valderen.manhuntultimateplugin.commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.valderen.manhuntultimateplugin.Main;
import me.valderen.manhuntultimateplugin.utilities.Message;
import me.valderen.manhuntultimateplugin.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Handles the /manhunt subcommands. The static lists below are shared with the listeners, and
 * membership in hunters decides a player's team everywhere. hunters and inteamchat are
 * copy-on-write, as ChatEvent reads them on the async chat thread.
 */
public class ManhuntCommand implements CommandExecutor {
	Main plugin = Main.getPlugin(Main.class);
	/**
	 * Branches read keys through this one object when they run rather than caching values, so a
	 * reload is seen by the next command.
	 */
	FileConfiguration config = plugin.getConfig();
	/**
	 * Team membership for the whole plugin: a player in this list is a hunter, and every online
	 * player not in it is treated as a speedrunner by the team branches here and in the listeners.
	 */
	public static List<Player> hunters = new CopyOnWriteArrayList<>();
	/**
	 * Hunters held by an active headstart, checked by the block, damage and compass listeners.
	 * Each headstart run adds an entry and later removes one occurrence, so running it twice keeps
	 * a hunter listed until the second run's timer fires.
	 */
	public static ArrayList<Player> stuckinheadstart = new ArrayList<>();
	/**
	 * Players whose normal chat ChatEvent redirects to their team; only toggleteamchat changes it.
	 */
	public static List<Player> inteamchat = new CopyOnWriteArrayList<>();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// The console and command blocks have no team or location, so they are refused.
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command.");
			return true;
		}
		Player p = (Player) sender;
		if(args.length < 0) {
			new Message(Utils.prefix + config.getString("unknownorillegalargument"),
					      Utils.prefix + config.getString("typehelpmessage")).send(p);
		}else if(args.length >= 1) {
			// The config is reloaded from disk before it is saved. Saving first would write the
			// in-memory values over any edits made to the file. It is read into the object that
			// this class and the listeners hold, as reloadConfig would give out a new one.
			if(args[0].equalsIgnoreCase("reloadconfig")) {
				if(hasPermission(p)) {
					try {
						config.load(new File(plugin.getDataFolder(), "config.yml"));
						plugin.saveConfig();
						plugin.loadConfig();
						new Message(Utils.prefix + config.getString("reloadconfig")).send(p);
					}catch(Exception ex) {
						Bukkit.getConsoleSender().sendMessage(ChatColor.RED + ex.toString());
						new Message(Utils.prefix + config.getString("reloadconfigfailed")).send(p);
					}
				}else if(!hasPermission(p)) {
					new Message(Utils.prefix + config.getString("nopermission")).send(p);
				}
			}else if(args[0].equalsIgnoreCase("help")) {
				for(String s : config.getStringList("helpmessage")) {
					new Message(s).send(p);
				}
			}else if(args[0].equalsIgnoreCase("hunter")) {
				if(hasPermission(p)) {
					if(args.length < 2) {
						new Message(Utils.prefix + config.getString("unknownorillegalargument"),
								      Utils.prefix + config.getString("typehelpmessage")).send(p);
						// Returning false makes Bukkit also send the command's usage text on top
						// of the hint above.
						return false;
					}
					// Matches only an online player by full name, ignoring case; a partial name
					// gives null and the not-found message.
					Player t = Bukkit.getPlayerExact(args[1]);
					if(t != null) {
						// The argument toggles: naming a current hunter removes them and anyone
						// else is added, and both outcomes are broadcast to everyone.
						if(hunters.contains(t)) {
							hunters.remove(t);
							if(config.getBoolean("setplayernamecolors")) {
								Utils.setSpeedrunnerName(t);
							}
							String message1 = config.getString("hunterremoved");
							message1 = message1.replace("%player%", t.getName());
							new Message(Utils.prefix + message1).sendAll();
						}else
						if(!hunters.contains(t)) {
							hunters.add(t);
							if(config.getBoolean("setplayernamecolors")) {
								Utils.setHunterName(t);
							}
							String message = config.getString("hunteradded");
							message = message.replace("%player%", t.getName());
							new Message(Utils.prefix + message).sendAll();
							// A compass is given only when the inventory holds none, so adding the
							// same player again does not pile up compasses.
							if(!t.getInventory().contains(Material.COMPASS)) {
								t.getInventory().addItem(new ItemStack(Material.COMPASS));
							}
						}
					}else if(t == null) {
						String message = config.getString("hunterplayernotfound");
						message = message.replace("%player%", args[1]);
						new Message(Utils.prefix + message).send(p);
					}
				}else if(!hasPermission(p)) {
					new Message(Utils.prefix + config.getString("nopermission")).send(p);
				}
			}else if(args[0].equalsIgnoreCase("headstart")) {
				if (hasPermission(p)) {
					if (!hunters.isEmpty()) {
						// Seconds from config, read once so the timers and the blindness share one
						// value; ticks are seconds times 20, so 30 gives 600 ticks.
						int headstarttime = config.getInt("headstartduration");
						String hmessage = config.getString("headstartactivated");
						hmessage = hmessage.replace("%duration%", config.getInt("headstartduration") + "");
						new Message(Utils.prefix + hmessage).sendAll();
						if (config.getBoolean("broadcastheadstartdeactivated")) {
							// This end broadcast is optional and separate from the per-hunter
							// release tasks below, which are always scheduled.
							Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
								public void run() {
									String dmessage = config.getString("headstartdeactivated");
									// %duration% is read again when the task fires, so a reload
									// during the headstart changes the number shown but not the
									// timer.
									dmessage = dmessage.replace("%duration%", config.getInt("headstartduration") + "");
									new Message(Utils.prefix + dmessage).sendAll();
								}
							}, headstarttime * 20L);
						}
						// Takes the hunters present now: a hunter added later is not held, and one
						// removed meanwhile stays held until the timer ends.
						for (Player h : hunters) {
							stuckinheadstart.add(h);
							Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
								public void run() {
									stuckinheadstart.remove(h);
								}
							}, headstarttime * 20L);
							if (config.getBoolean("blindhuntersonheadstart")) {
								// Amplifier 1 is Blindness II, lasting the same number of ticks as
								// the hold.
								h.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, headstarttime * 20, 1));
							}
						}
					}else
					if(hunters.isEmpty()) {
						new Message(Utils.prefix + config.getString("nohuntersadded")).send(p);
					}
				}else if(!hasPermission(p)) {
					new Message(Utils.prefix + config.getString("nopermission")).send(p);
				}
			}else if(args[0].equalsIgnoreCase("sharelocation")) {
				if(config.getBoolean("cansharelocations")) {
					if(hunters.contains(p)) {
						// Every hunter receives it, the sender included.
						for(Player hunter : hunters) {
							String locationmessage = config.getString("sharelocationmessagehunter");
							locationmessage = locationmessage.replace("%x%", p.getLocation().getBlockX() + "");
							locationmessage = locationmessage.replace("%y%", p.getLocation().getBlockY() + "");
							locationmessage = locationmessage.replace("%z%", p.getLocation().getBlockZ() + "");
							locationmessage = locationmessage.replace("%player%", p.getName());
							new Message(Utils.prefix + locationmessage).send(hunter);
						}
					}else if(!hunters.contains(p)) {
						// The speedrunner team is worked out here as online non-hunters, so the
						// sender also gets their own message.
						for(Player speedrunner : Bukkit.getOnlinePlayers()) {
							if(!hunters.contains(speedrunner)) {
								String locationmessage = config.getString("sharelocationmessagespeedrunner");
								locationmessage = locationmessage.replace("%x%", p.getLocation().getBlockX() + "");
								locationmessage = locationmessage.replace("%y%", p.getLocation().getBlockY() + "");
								locationmessage = locationmessage.replace("%z%", p.getLocation().getBlockZ() + "");
								locationmessage = locationmessage.replace("%player%", p.getName());
								new Message(Utils.prefix + locationmessage).send(speedrunner);
							}
						}
					}
				}else {
					new Message(Utils.prefix + config.getString("sharelocationdisabled")).send(p);
				}
			}else if(args[0].equalsIgnoreCase("chat")) {
				if(config.getBoolean("teamchats")) {
					if(args.length > 1) {
						// Each argument after chat gets a leading space, so '/manhunt chat go
						// left' yields ' go left', the same shape as the text ChatEvent sends.
						StringBuilder message = new StringBuilder();
						for(int i = 1; i < args.length; i++) {
							message.append(" ").append(args[i]);
						}
						if(hunters.contains(p)) {
							for(Player hunter : hunters) {
								String chatformat = config.getString("hunterchatformat");
								chatformat = chatformat.replace("%message%", message.toString());
								chatformat = chatformat.replace("%player%", p.getName());
								new Message(Utils.prefix + chatformat).send(hunter);
							}
						}else if(!hunters.contains(p)) {
							for(Player speedrunner : Bukkit.getOnlinePlayers()) {
								if(!hunters.contains(speedrunner)) {
									String chatformat = config.getString("speedrunnerchatformat");
									chatformat = chatformat.replace("%message%", message.toString());
									chatformat = chatformat.replace("%player%", p.getName());
									new Message(Utils.prefix + chatformat).send(speedrunner);
								}
							}
						}
					}else {
						new Message(Utils.prefix + config.getString("unknownorillegalargument"),
								      Utils.prefix + config.getString("typehelpmessage")).send(p);
					}
				}else {
					new Message(Utils.prefix + config.getString("teamchatdisabled")).send(p);
				}
			}else if(args[0].equalsIgnoreCase("toggleteamchat")) {
				if(config.getBoolean("teamchats")) {
					// The flag stays until toggled again, but it only has effect while teamchats
					// is true.
					if(inteamchat.contains(p)) {
						inteamchat.remove(p);
						new Message(Utils.prefix + config.getString("toggleteamchatdisabled")).send(p);
					}else if(!inteamchat.contains(p)) {
						inteamchat.add(p);
						new Message(Utils.prefix + config.getString("toggleteamchatenabled")).send(p);
					}
				}else {
					new Message(Utils.prefix + config.getString("teamchatdisabled")).send(p);
				}
			}else if(args[0].equalsIgnoreCase("teamhealth")) {
				if(config.getBoolean("teamhealthcommand")) {
					if(hunters.contains(p)) {
						for(Player teammate : hunters) {
							String message = config.getString("teamhealthmessagehunter");
							message = message.replace("%player%", teammate.getName());
							// Health is the raw double, so a full player shows 20.0; speedrunners
							// see every online non-hunter, themselves included.
							message = message.replace("%health%", teammate.getHealth() + "");
							new Message(Utils.prefix + message).send(p);
						}
					}else if(!hunters.contains(p)) {
						for(Player teammate : Bukkit.getOnlinePlayers()) {
							if(!hunters.contains(teammate)) {
								String message = config.getString("teamhealthmessagespeedrunner");
								message = message.replace("%player%", teammate.getName());
								message = message.replace("%health%", teammate.getHealth() + "");
								new Message(Utils.prefix + message).send(p);
							}
						}
					}
				}else {
					new Message(Utils.prefix + config.getString("teamhealthcommanddisabled")).send(p);
				}
			}else {
				new Message(Utils.prefix + config.getString("unknownorillegalargument"),
							      Utils.prefix + config.getString("typehelpmessage")).send(p);
			}
		}else {
			new Message(Utils.prefix + config.getString("unknownorillegalargument"),
						      Utils.prefix + config.getString("typehelpmessage")).send(p);
		}
		return true;
	}
	/**
	 * The single permission node that gates reloadconfig, hunter and headstart.
	 */
	public static boolean hasPermission(Player p) {
		if(p.hasPermission("manhuntultimate")) {
			return true;
		}else {
			return false;
		}
	}
}
