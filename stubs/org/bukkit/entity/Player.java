// Stand-in for Bukkit's Player.
package org.bukkit.entity;

public class Player
{
	private final String name;
	private final boolean op;

	public Player(String name, boolean op)
	{
		this.name = name;
		this.op = op;
	}

	/**
	 * Ignores the permission name, unlike Bukkit, which checks it.
	 */
	public boolean hasPermission(String permission) { return op; }
	public void sendMessage(String message) { System.out.println(name + ": " + message); }
	public void kickPlayer(String message) { System.out.println(name + " kicked: " + message); }
}
