// Bukkit API stand-in.
package org.bukkit.plugin.messaging;

import java.util.*;

/**
 * Accepts any object as plugin and checks no channel name, unlike Bukkit.
 */
public class Messenger {
	private Set<String> channels = new HashSet<>();

	public void registerOutgoingPluginChannel(Object plugin, String channel) { channels.add(channel); }
	public boolean isRegistered(String channel) { return channels.contains(channel); }
}
