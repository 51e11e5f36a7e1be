// Stand-in for the Bukkit server's GameMode: only what GamemodePlugin uses.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
