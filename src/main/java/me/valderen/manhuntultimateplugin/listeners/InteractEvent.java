/*
 * Turns a hunter's compass click into tracking of the nearest online non-hunter in the same world.
 * The hunter is told the target's name and rounded distance, the compass points at where the
 * target stands at that moment, and a particle trail may be drawn toward them. Hunters held by a
 * headstart may track only when cantrackinheadstart is set, with no particles, and non-hunters
 * holding a compass are told they cannot use it.
 */
package me.valderen.manhuntultimateplugin.listeners;

import java.util.Collections;
import java.util.HashMap;

import me.valderen.manhuntultimateplugin.Main;
import me.valderen.manhuntultimateplugin.commands.ManhuntCommand;
import me.valderen.manhuntultimateplugin.utilities.Message;
import me.valderen.manhuntultimateplugin.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;

public class InteractEvent implements Listener {
    Main plugin = Main.getPlugin(Main.class);
    FileConfiguration config = plugin.getConfig();

    @EventHandler
    public void Compass(PlayerInteractEvent e) {
        Player p = e.getPlayer();
		org.bukkit.inventory.ItemStack item = e.getItem();
		// getItem is null for an empty hand; any interaction while holding a compass triggers
		// tracking.
		if(item != null && item.getType() == Material.COMPASS) {
			if (ManhuntCommand.hunters.contains(p)) {
				if (!ManhuntCommand.stuckinheadstart.contains(p)) {
					try {

						HashMap<Integer, Player> dis = new HashMap<>();
						for (Player x : Bukkit.getOnlinePlayers()) {
							// Location.distance throws when the two worlds differ, so only
							// non-hunters in the hunter's world are measured.
							if (!ManhuntCommand.hunters.contains(x) && x.getWorld().equals(p.getWorld())) {
								// Keys are distances cut to whole blocks, so targets at 12.2 and
								// 12.7 both map to 12 and the later one overwrites, leaving a pick
								// within one block of the true nearest.
								dis.put((int) p.getLocation().distance(x.getLocation()), x);
							}
						}
						// Collections.min throws on an empty key set, which happens when no
						// non-hunter is online in the hunter's world. The player then gets no message.
						Integer lowKey = Collections.min(dis.keySet());
						Player lowest = dis.get(lowKey);

						String message = config.getString("tracking");
						message = message.replace("%target%", lowest.getName());
						// The shown distance is measured again and rounded, so 12.7 shows 13
						// though its key was 12.
						message = message.replace("%distance%", Math.round(p.getLocation().distance(lowest.getLocation())) + "");
						new Message(Utils.prefix + message).send(p);

						// A fixed position: the compass does not follow the target until the
						// hunter clicks again.
						p.setCompassTarget(lowest.getLocation());

						if (config.getBoolean("trackparticles")) {
							Location origin = p.getLocation();
							Vector target = lowest.getLocation().toVector();

							// getDirection returns the hunter-to-target direction as a unit
							// vector, so each step below is one block long.
							origin.setDirection(target.subtract(origin.toVector()));
							Vector increase = origin.getDirection();
							for (int counter = 0; counter < config.getInt("particlerange"); counter++) {
								// add changes origin in place, so the steps add up: particlerange
								// 10 puts particles at 1 through 10 blocks along the line.
								Location loc = origin.add(increase);
								p.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc, 1);
							}
						}

					} catch (Exception ex) {
						// no trackable target (none online in the hunter's world)
					}
				} else if (ManhuntCommand.stuckinheadstart.contains(p)) {
					try {
						if (config.getBoolean("cantrackinheadstart")) {
							HashMap<Integer, Player> dis = new HashMap<>();
							for (Player x : Bukkit.getOnlinePlayers()) {
								if (!ManhuntCommand.hunters.contains(x) && x.getWorld().equals(p.getWorld())) {
									dis.put((int) p.getLocation().distance(x.getLocation()), x);
								}
							}
							// With nobody to track in this world the key is null, so lowest is null too.
							Integer lowKey = dis.isEmpty() ? null : Collections.min(dis.keySet());
							Player lowest = dis.get(lowKey);

							if (lowest != null) {
								String message = config.getString("tracking");
								message = message.replace("%target%", lowest.getName());
								message = message.replace("%distance%", Math.round(p.getLocation().distance(lowest.getLocation())) + "");
								new Message(Utils.prefix + message).send(p);

								p.setCompassTarget(lowest.getLocation());
							} else if (lowest == null) {
								new Message(Utils.prefix + config.getString("notargettotrack")).send(p);
							}
						} else if (!config.getBoolean("cantrackinheadstart")) {
							new Message(Utils.prefix + config.getString("cannottrackinheadstartmessage")).send(p);
						}
					} catch (Exception ex) {
						// a message missing from config.yml
					}
				}
			} else {
				new Message(Utils.prefix + config.getString("compassnothunter")).send(p);
			}
		}
    }
}
