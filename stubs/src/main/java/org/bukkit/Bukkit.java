// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;

public final class Bukkit {
	static Server server;

	public static Server getServer() { return server; }
	public static Messenger getMessenger() { return server.messenger; }
	public static CommandSender getConsoleSender() { return new CommandSender("CONSOLE"); }
	public static Inventory createInventory(Object holder, int size, String title) { return new Inventory(null, size, title); }

	/**
	 * Commands missing from plugin.yml are only printed, as if run; Bukkit would execute them.
	 */
	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		if (((Map<?, ?>) JavaPlugin.resource("plugin.yml").get("commands")).containsKey(words[0])) {
			return server.plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		System.out.println(sender.getName() + " runs /" + line);
		return true;
	}
}
