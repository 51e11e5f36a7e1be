// Stand-in for the Bukkit server's CommandSender: prints what it is sent, holds exactly the permissions given.
package org.bukkit.command;

import java.util.Set;

public class CommandSender {
	protected final String name;
	private final Set<String> permissions;

	public CommandSender(String name, String... permissions) {
		this.name = name;
		this.permissions = Set.of(permissions);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		// No default or child permissions here, unlike Bukkit.
		return permissions.contains(permission);
	}
}
