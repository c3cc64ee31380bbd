// Bukkit API stand-in.
package org.bukkit.event.player;

/**
 * Takes no join message, unlike Bukkit.
 */
public class PlayerJoinEvent extends PlayerEvent {
	public PlayerJoinEvent(org.bukkit.entity.Player player) { super(player); }
}
