/*
 * On enable, writes the default config and hands /gm to GamemodeCommand.
 */
package evtefen.gamemodeplugin;

import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
		getCommand("gm").setExecutor(new GamemodeCommand());
	}

}
