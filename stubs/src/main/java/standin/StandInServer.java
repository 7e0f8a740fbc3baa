// Stand-in server: loads the plug-in from plugin.yml, then turns each line of standard input into a player's act.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	private static final Map<String, World> worlds = new HashMap<>();
	private static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			try {
				if(!line.isBlank()) {
					act(line.trim());
				}
			}catch(RuntimeException ex) {
				System.out.println("(cannot do that: " + ex + ")");
			}
		}
	}

	/** Creates plugin.yml's main class with the data folder plugins/NAME/, binds its commands and enables it. */
	public static JavaPlugin load() throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File("plugins", (String) yml.get("name"));
		for(Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
			plugin.commands.put((String) command, new PluginCommand());
		}
		plugin.onEnable();
		return plugin;
	}

	public static void act(String line) {
		String[] words = line.split(" +");
		switch(words[0]) {
			case "join" -> {
				Player p = new Player(words[1], words.length > 2 && words[2].equals("op"), new Location(world("world"), 0, 64, 0));
				Bukkit.getOnlinePlayers().add(p);
				Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(p));
			}
			case "dragon" -> Bukkit.getPluginManager().callEvent(new EntityDeathEvent(new EnderDragon(), new ArrayList<>()));
			case "wait" -> Bukkit.getScheduler().tick(Math.round(Double.parseDouble(words[1]) * 20));
			case "show" -> {
				Player p = player(words[1]);
				System.out.println("(" + p.getName() + ": at " + p.location + ", health " + p.health + ", list name "
						+ p.getPlayerListName() + ", inventory " + p.getInventory() + ", effects " + p.effects
						+ ", compass target " + p.compassTarget + ")");
			}
			default -> act(player(words[0]), words[1], Arrays.copyOfRange(words, 2, words.length));
		}
	}

	private static void act(Player p, String act, String[] args) {
		if(act.startsWith("/")) {
			PluginCommand command = plugin.getCommand(act.substring(1));
			if(command == null) {
				p.sendMessage("Unknown command.");
			}else {
				command.execute(p, act.substring(1), args);
			}
			return;
		}
		switch(act) {
			case "say" -> {
				AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, String.join(" ", args));
				if(happens(e)) {
					Bukkit.broadcastMessage(String.format(e.getFormat(), p.getName(), e.getMessage()));
				}
			}
			case "move" -> {
				World world = args.length > 3 ? world(args[3]) : p.getWorld();
				PlayerMoveEvent e = new PlayerMoveEvent(p, p.getLocation(), new Location(world,
						Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2])));
				if(happens(e)) {
					p.location = e.getTo();
				}
			}
			case "use" -> Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(p, item(p, args[0])));
			case "place" -> happens(new BlockPlaceEvent(p));
			case "break" -> happens(new BlockBreakEvent(p));
			case "hurt" -> {
				EntityDamageEvent e = args.length < 2 ? new EntityDamageEvent(p, 2)
						: args[1].equals("block") ? new EntityDamageByBlockEvent(p, 2)
						: new EntityDamageByEntityEvent(player(args[1]), p, 2);
				if(happens(e)) {
					// Health reaching 0 here fires no PlayerDeathEvent and leaves the player
					// alive, unlike a real server, where it kills the player; only the separate
					// die act raises the death event.
					p.health = Math.max(0, p.health - e.getDamage());
				}
			}
			case "drop" -> {
				ItemStack stack = item(p, args[0]);
				if(stack != null && happens(new PlayerDropItemEvent(p, new Item(stack)))) {
					p.getInventory().remove(stack);
				}
			}
			case "die" -> {
				PlayerDeathEvent e = new PlayerDeathEvent(p, new ArrayList<>(p.getInventory()));
				Bukkit.getPluginManager().callEvent(e);
				p.getInventory().clear();
				p.health = 0;
				System.out.println("(" + p.getName() + " died and dropped " + e.getDrops() + ")");
			}
			case "respawn" -> {
				p.health = 20;
				Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(p));
			}
			default -> throw new IllegalArgumentException("unknown act " + act);
		}
	}

	/** Fires the event and tells whether it happens: a cancelled one is said so and does not. */
	private static boolean happens(Event e) {
		Bukkit.getPluginManager().callEvent(e);
		if(e.isCancelled()) {
			System.out.println("(" + e.getClass().getSimpleName() + " cancelled)");
		}
		return !e.isCancelled();
	}

	private static ItemStack item(Player p, String name) {
		return p.getInventory().stream().filter(item -> item.toString().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	private static World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	private static Player player(String name) {
		Player p = Bukkit.getPlayerExact(name);
		if(p == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return p;
	}
}
