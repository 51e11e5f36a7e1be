// Stand-in for the Bukkit server: loads the plug-in jars named, then takes console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
	/**
	 * This console holds no permissions, so hasPermission is always false, unlike the Bukkit
	 * console, which is an operator.
	 */
	private static final CommandSender console = new CommandSender("console");
	private static final Map<String, Player> players = new HashMap<>();
	private static final Map<String, PluginCommand> commands = new HashMap<>();

	public static Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	public static PluginCommand getPluginCommand(String name) {
		// Any name yields a command here, unlike Bukkit, which returns null for a command no
		// plug-in declared.
		return commands.computeIfAbsent(name.toLowerCase(), key -> new PluginCommand());
	}

	public static void main(String[] args) throws Exception {
		for (String jar : args) {
			File file = new File(jar);
			JavaPlugin.load(new URLClassLoader(new URL[] { file.toURI().toURL() }, Bukkit.class.getClassLoader()), file.getParentFile());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			console(line);
		}
	}

	/** One console line: "join NAME [PERMISSION ...]", "NAME /COMMAND [ARGS ...]" or "COMMAND [ARGS ...]". */
	public static void console(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join")) {
			players.put(words[1].toLowerCase(), new Player(words[1], Arrays.copyOfRange(words, 2, words.length)));
		} else if (words.length > 1 && words[1].startsWith("/")) {
			dispatch(getPlayer(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (!words[0].isEmpty()) {
			dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private static void dispatch(CommandSender sender, String label, String[] args) {
		PluginCommand command = commands.get(label.toLowerCase());
		if (sender == null || command == null) {
			console.sendMessage("Unknown player or command: " + label);
		} else {
			command.execute(sender, label, args);
		}
	}
}
