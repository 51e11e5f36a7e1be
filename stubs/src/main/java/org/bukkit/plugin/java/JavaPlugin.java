// Stand-in for the Bukkit server's JavaPlugin, and its loader: reads plugin.yml, creates the main class and enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
	private Map<String, Object> description;
	private File dataFolder;
	private FileConfiguration config;

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		// Gives null for a class never loaded here, where Bukkit throws.
		return clazz.cast(plugins.get(clazz));
	}

	/** Loads the plug-in whose plugin.yml the loader holds, with its data folder in pluginsFolder. */
	public static void load(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.description = description;
		plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
		plugins.put(plugin.getClass(), plugin);
		plugin.onEnable();
	}

	public void onEnable() {
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// Reads only the data-folder file, with no defaults from the bundled config.yml,
			// unlike Bukkit.
			config = new FileConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public PluginCommand getCommand(String name) {
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		return commands != null && commands.containsKey(name) ? Bukkit.getPluginCommand(name) : null;
	}
}
