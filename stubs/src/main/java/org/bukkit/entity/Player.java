// Bukkit API stand-in.
package org.bukkit.entity;

import java.io.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
	public final Set<String> permissions = new HashSet<>();
	private Inventory inventory = new Inventory(this, 36, "inventory");
	private Inventory open;

	public Player(String name) { super(name); }
	public boolean hasPermission(String node) { return permissions.contains(node); }
	public Inventory getInventory() { return inventory; }
	/**
	 * Null when nothing is open; Bukkit gives an InventoryView even then.
	 */
	public Inventory getOpenInventory() { return open; }

	public void openInventory(Inventory inventory) {
		open = inventory;
		System.out.println(getName() + " sees " + inventory);
	}

	public void closeInventory() {
		if (open != null) System.out.println(getName() + " closes " + open.getName());
		open = null;
	}

	public void sendPluginMessage(Object plugin, String channel, byte[] message) {
		if (!Bukkit.getMessenger().isRegistered(channel)) throw new IllegalArgumentException(channel + " is not registered");
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
		try {
			System.out.println(getName() + " -> " + channel + " " + in.readUTF() + " " + in.readUTF());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
