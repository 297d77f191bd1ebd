// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{
	private Server server;
	private PluginDescriptionFile description;

	public void initialize(Server server, PluginDescriptionFile description)
	{
		this.server = server;
		this.description = description;
	}

	public Server getServer() { return server; }
	public PluginDescriptionFile getDescription() { return description; }
	public abstract void onEnable();
	public abstract void onDisable();
}
