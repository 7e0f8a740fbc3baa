// Stand-in for Bukkit's Particle: the one particle the plug-in spawns.
package org.bukkit;

public enum Particle {
	VILLAGER_HAPPY
}
