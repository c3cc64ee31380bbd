// Bukkit server stand-in. Its main is the start: see README.md.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;

public class Server {
	PluginManager pluginManager = new PluginManager();
	Messenger messenger = new Messenger();
	JavaPlugin plugin;

	public Server(JavaPlugin plugin) {
		this.plugin = plugin;
		// Each new plugin replaces the current server; Bukkit refuses to set a second one.
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public static void main(String[] args) throws Exception {
		((JavaPlugin) Class.forName((String) JavaPlugin.resource("plugin.yml").get("main")).getConstructor().newInstance()).onEnable();
		Map<String, Player> players = new HashMap<>();
		for (Scanner in = new Scanner(System.in, "UTF-8"); in.hasNextLine();) {
			String line = in.nextLine().trim();
			String[] words = (line + " /").split(" +");
			try {
				if (words[0].equals("join")) players.put(words[1], new Player(words[1]));
				Player player = players.get(words[words[1].startsWith("/") ? 0 : 1]);
				Object event = null;
				if (line.startsWith("/")) Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line.substring(1));
				else if (player == null) throw new IllegalArgumentException("no such player");
				else if (words[1].startsWith("/")) Bukkit.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
				else if (words[0].equals("perm")) player.permissions.add(words[2]);
				else if (words[0].equals("join")) event = new PlayerJoinEvent(player);
				else if (words[0].equals("respawn")) event = new PlayerRespawnEvent(player);
				else if (words[0].equals("use")) event = new PlayerInteractEvent(player, Action.valueOf(words[3]), player.getInventory().getItem(Integer.parseInt(words[2])));
				else if (words[0].equals("click")) event = new InventoryClickEvent(player, Integer.parseInt(words[2]));
				else throw new IllegalArgumentException("no such action");
				if (event != null) Bukkit.server.pluginManager.callEvent(event);
			} catch (Exception e) {
				System.out.println("? " + line + ": " + (e.getCause() == null ? e : e.getCause()));
			}
		}
	}
}
