// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

public class PluginDescriptionFile extends java.util.Properties
{
	public String getName() { return getProperty("name"); }
}
