// Stand-in for Bukkit's Material: the one item the plug-in names.
package org.bukkit;

public enum Material {
	COMPASS
}
