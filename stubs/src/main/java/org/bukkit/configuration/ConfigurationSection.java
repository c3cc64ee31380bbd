// Bukkit API stand-in.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
	private Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values) { this.values = values; }

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public boolean contains(String path) { return get(path) != null; }
	public String getString(String path) { return Objects.toString(get(path), null); }
	public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (contains(path)) ((List<?>) get(path)).forEach(item -> list.add(item.toString()));
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map ? new ConfigurationSection((Map<String, Object>) get(path)) : null;
	}

	/**
	 * The deep flag is ignored; Bukkit also lists nested paths when it is true.
	 */
	public Set<String> getKeys(boolean deep) { return values.keySet(); }
	public ConfigurationSection options() { return this; }

	/** JavaPlugin adds the defaults anyway. */
	public void copyDefaults(boolean copy) { }
}
