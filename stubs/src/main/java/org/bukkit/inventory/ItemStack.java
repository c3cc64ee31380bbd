// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private Material type;
	private String text;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(int id, int amount, short data) {
		type = Material.getMaterial(id);
		text = type + ":" + data + " x" + amount;
	}

	public Material getType() { return type; }
	/**
	 * Same object each call; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta() { return meta; }
	public void setItemMeta(ItemMeta meta) { this.meta = meta; }
	public String toString() { return text + " " + meta; }
}
