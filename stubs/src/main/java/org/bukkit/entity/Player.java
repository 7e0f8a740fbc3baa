// Stand-in for Bukkit's Player: the state the server keeps for one; each message it receives is printed as [NAME] text.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final boolean op;
	private String playerListName;
	private final PlayerInventory inventory = new PlayerInventory();
	// host state, which the stand-in server changes and shows
	public Location location;
	public double health = 20;
	public Location compassTarget;
	public final List<PotionEffect> effects = new ArrayList<>();
	public final List<String> received = new ArrayList<>();

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		this.location = location;
		playerListName = name;
	}

	public String getName() {
		return name;
	}

	/** An operator has every permission, others none. */
	public boolean hasPermission(String permission) {
		// Bukkit also grants non-operators permissions that default to true or were attached to
		// them; the name is ignored here.
		return op;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public double getHealth() {
		return health;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String name) {
		// Null is stored here; Bukkit resets the name.
		playerListName = name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.add(effect);
		Bukkit.getScheduler().runTaskLater(null, () -> effects.remove(effect), effect.duration());
	}

	public void setCompassTarget(Location target) {
		compassTarget = target;
		System.out.println("(" + name + "'s compass points to " + target + ")");
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[" + name + "] " + message);
	}
}
