// Bukkit API stand-in.
package org.bukkit.event.player;

/**
 * Takes no respawn location, unlike Bukkit.
 */
public class PlayerRespawnEvent extends PlayerEvent {
	public PlayerRespawnEvent(org.bukkit.entity.Player player) { super(player); }
}
