/*
 * Drives the plug-in end to end through the stub server and compares everything it prints. Each
 * run loads a new plug-in instance into the test's temporary plugins folder. It then feeds console
 * lines that join players with given permissions and type /gm. The stub's player and command
 * tables are static, so players joined in one run stay known in later runs, and each load replaces
 * the executor of the one shared gm command.
 */
package evtefen.gamemodeplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GamemodeCommandTest {
	/**
	 * Indexed by the numbers /gm takes, so MODES[1] is Creative.
	 */
	private static final String[] MODES = { "Survival", "Creative", "Adventure", "Spectator" };

	/**
	 * JUnit creates a new empty folder for each test, and it serves as the server's plugins
	 * folder.
	 */
	@TempDir
	File plugins;

	/** Loads the plug-in as the server does, types the console lines and returns what was printed. */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// UTF-8 with auto-flush keeps the » and § characters intact and leaves nothing buffered
		// when the text is read.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			// The test class loader finds plugin.yml and config.yml on the classpath.
			JavaPlugin.load(getClass().getClassLoader(), plugins);
			for (String line : lines) {
				Bukkit.console(line);
			}
		} finally {
			System.setOut(stdout);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private String runPlain(String... lines) throws Exception {
		// Strips § colour codes so expectations are plain text.
		return ChatColor.stripColor(run(lines));
	}

	private static String info(String name, String message) {
		return "[" + name + "] GamemodePlugin » Info » " + message + "\n";
	}

	private static String error(String name, String message) {
		return "[" + name + "] GamemodePlugin » Error » " + message + "\n";
	}

	private static String ownMode(String name, int mode) {
		// The stub prints the enum name in upper case when the mode is set, and this comes before
		// the confirmation: ownMode("Steve", 1) expects CREATIVE, then "Your game mode is now
		// Creative."
		return name + "'s game mode: " + MODES[mode].toUpperCase() + "\n" + info(name, "Your game mode is now " + MODES[mode] + ".");
	}

	@Test
	void noOrUnknownModeGivesUsage() throws Exception {
		String usage = info("Steve", "Usage: /gm <0|1|2|3|survival|creative|adventure|spectator> [player]");
		// A missing mode and an unknown one (9) each print usage once.
		assertEquals(usage + usage, runPlain("join Steve gm.self", "Steve /gm", "Steve /gm 9"));
		assertTrue(new File(plugins, "GamemodePlugin/config.yml").isFile());
	}

	@Test
	void setsOwnModeByNumberOrName() throws Exception {
		assertEquals(ownMode("Steve", 0) + ownMode("Steve", 1) + ownMode("Steve", 2) + ownMode("Steve", 3),
				runPlain("join Steve gm.*", "Steve /gm 0", "Steve /gm creative", "Steve /gm 2", "Steve /gm spectator"));
	}

	@Test
	void missingPermissionsGiveTheirRightsMessage() throws Exception {
		// One mode permission gives per-mode refusals, while Eve, holding none, gets the general
		// refusal.
		assertEquals(error("Bob", "You may not set your game mode to Survival.")
				+ error("Bob", "You may not set your game mode to Adventure.")
				+ error("Bob", "You may not set your game mode to Spectator.")
				+ error("Ann", "You may not set your game mode to Creative.")
				+ error("Eve", "You may not use /gm."),
				runPlain("join Bob gm.self.1", "Bob /gm 0", "Bob /gm 2", "Bob /gm 3", "join Ann gm.self.0", "Ann /gm 1", "join Eve", "Eve /gm 1"));
		String expected = "";
		for (int mode = 0; mode < 4; mode++) {
			expected += error("Bob", "You may not set the game mode of other players to " + MODES[mode] + ".");
		}
		assertEquals(expected, runPlain("join Bob gm.self", "join Alex", "Bob /gm 0 Alex", "Bob /gm 1 Alex", "Bob /gm 2 Alex", "Bob /gm 3 Alex"));
	}

	@Test
	void setsModeOfNamedPlayer() throws Exception {
		String expected = "";
		for (int mode = 0; mode < 4; mode++) {
			// For another player, the target is told first, then the mode is set, then the sender
			// is told.
			expected += info("Alex", "Steve set your game mode to " + MODES[mode] + ".")
					+ "Alex's game mode: " + MODES[mode].toUpperCase() + "\n"
					+ info("Steve", "You set the game mode of Alex to " + MODES[mode] + ".");
		}
		assertEquals(expected, runPlain("join Steve gm.self gm.others", "join Alex",
				"Steve /gm 0 Alex", "Steve /gm 1 Alex", "Steve /gm 2 Alex", "Steve /gm 3 Alex"));
		// An offline name gives only the not-online message, and naming oneself takes the own-mode
		// path.
		assertEquals(info("Steve", "Nobody is not online.") + ownMode("Steve", 0) + ownMode("Steve", 1) + ownMode("Steve", 2) + ownMode("Steve", 3),
				runPlain("join Steve gm.*", "Steve /gm 1 Nobody",
						"Steve /gm 0 Steve", "Steve /gm 1 Steve", "Steve /gm 2 Steve", "Steve /gm 3 Steve"));
	}

	@Test
	void consoleGetsCmdmsg() throws Exception {
		assertEquals("[console] Only players can use /gm.\n", runPlain("gm 1"));
	}

	@Test
	void messagesComeFromTheDataFolderConfig() throws Exception {
		File config = new File(plugins, "GamemodePlugin/config.yml");
		config.getParentFile().mkdirs();
		// Written before the plug-in loads, so saveDefaultConfig keeps this edited copy.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			String edited = new String(in.readAllBytes(), StandardCharsets.UTF_8)
					.replace("&7Your game mode is now Creative.", "&bCreative/nat last");
			Files.writeString(config.toPath(), edited);
		}
		// Unstripped, so the edited &b shows as §b and /n splits the message over two lines.
		assertEquals("Steve's game mode: CREATIVE\n[Steve] §f§6GamemodePlugin §f§8» §f§aInfo §f§8» §f§bCreative\nat last\n",
				run("join Steve gm.self", "Steve /gm 1"));
	}
}
