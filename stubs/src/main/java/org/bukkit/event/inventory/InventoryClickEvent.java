// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class InventoryClickEvent {
	private Player player;
	private Inventory inventory;
	private ItemStack item;
	private boolean cancelled;

	public InventoryClickEvent(Player player, int slot) {
		this.player = player;
		inventory = player.getOpenInventory();
		item = inventory.getItem(slot);
	}

	public Player getWhoClicked() { return player; }
	public Inventory getInventory() { return inventory; }
	public ItemStack getCurrentItem() { return item; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
