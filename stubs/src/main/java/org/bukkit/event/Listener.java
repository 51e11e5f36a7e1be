// Stand-in for the Bukkit server's Listener: a marker, as in Bukkit.
package org.bukkit.event;

public interface Listener {
}
