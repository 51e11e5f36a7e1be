// Stand-in for the Bukkit server's Command: handed to executors, nothing is read from it.
package org.bukkit.command;

public abstract class Command {
}
