// Stand-in for Bukkit's PotionEffectType: the one effect the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS
}
