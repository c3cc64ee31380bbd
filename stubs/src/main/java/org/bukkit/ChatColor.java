// Bukkit API stand-in.
package org.bukkit;

public final class ChatColor {
	public static final String RED = "\u00a7c";

	/**
	 * Lowercase codes only, unlike Bukkit.
	 */
	public static String translateAlternateColorCodes(char code, String text) {
		return text.replaceAll(code + "(?=[0-9a-fk-or])", "\u00a7");
	}
}
