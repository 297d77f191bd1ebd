// Stand-in for Bukkit's Event.
package org.bukkit.event;

public class Event
{
	public enum Type { PLAYER_COMMAND_PREPROCESS }
	public enum Priority { Normal }
}
