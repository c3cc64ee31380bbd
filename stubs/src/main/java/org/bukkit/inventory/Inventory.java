// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/**
 * A class here rather than Bukkit's interface, and setItem also prints each change for an owned
 * inventory.
 */
public class Inventory {
	private Player owner;
	private String name;
	private ItemStack[] items;

	public Inventory(Player owner, int size, String name) {
		this.owner = owner;
		this.name = name;
		items = new ItemStack[size];
	}

	public String getName() { return name; }
	public int getSize() { return items.length; }
	public ItemStack getItem(int slot) { return items[slot]; }

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
		if (owner != null) System.out.println(owner.getName() + " gets in slot " + slot + ": " + item);
	}

	public String toString() {
		String text = name + " (" + items.length + " slots)";
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) text += "\n  " + slot + ": " + items[slot];
		}
		return text;
	}
}
