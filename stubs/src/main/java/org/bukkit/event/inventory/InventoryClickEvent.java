// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class InventoryClickEvent {
	private Player player;
	private Inventory inventory;
	private Inventory clicked;
	private ItemStack item;
	private boolean cancelled;

	public InventoryClickEvent(Player player, int slot) {
		this.player = player;
		inventory = player.getOpenInventory();
		int size = inventory.getSize();
		clicked = slot < size ? inventory : player.getInventory();
		// Plain slot minus size; Bukkit puts the player's hotbar after the main rows.
		item = clicked.getItem(slot < size ? slot : slot - size);
	}

	public Player getWhoClicked() { return player; }
	public Inventory getInventory() { return inventory; }
	public Inventory getClickedInventory() { return clicked; }
	public ItemStack getCurrentItem() { return item; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
