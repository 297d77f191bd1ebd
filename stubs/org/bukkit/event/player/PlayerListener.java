// Stand-in for Bukkit's PlayerListener.
package org.bukkit.event.player;

public class PlayerListener
{
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {}
}
