// Stand-in for the Bukkit server's Player: a sender whose game mode changes are printed.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Player(String name, String... permissions) {
		super(name, permissions);
	}

	public String getDisplayName() {
		return name;
	}

	public void setGameMode(GameMode mode) {
		System.out.println(name + "'s game mode: " + mode);
	}
}
