// Stand-in for Bukkit's ChatColor: RED and the translation of alternate colour codes.
package org.bukkit;

public enum ChatColor {
	RED;

	@Override
	public String toString() {
		return "\u00a7c";
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote(altColorChar + "") + "(?=[0-9a-fk-orxA-FK-ORX])", "\u00a7");
	}
}
