// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private File file = new File("plugins/" + resource("plugin.yml").get("name"), "config.yml");
	private Map<String, Object> values;
	private ConfigurationSection config;

	public JavaPlugin() { new Server(this); }

	public static Map<String, Object> resource(String name) {
		return new Yaml().load(JavaPlugin.class.getClassLoader().getResourceAsStream(name));
	}

	public ConfigurationSection getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		values = resource("config.yml");
		try {
			// Merges only top-level keys, so a file section replaces the whole default section;
			// Bukkit falls back to defaults per path.
			if (file.exists()) values.putAll(new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		config = new ConfigurationSection(values);
	}

	public void saveConfig() {
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), new Yaml().dump(values).getBytes("UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() { }

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
