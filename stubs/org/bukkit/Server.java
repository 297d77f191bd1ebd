// Stand-in for Bukkit's server.
package org.bukkit;

import java.io.*;
import java.util.LinkedHashMap;
import java.util.logging.Logger;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
	private final LinkedHashMap<String, Player> players = new LinkedHashMap<String, Player>();
	private boolean running = true;
	private JavaPlugin plugin;
	private PlayerListener listener;
	private Runnable task;
	private long due, period;

	public Server(String... names)
	{
		for(int i = 0; i < names.length; i++)
			players.put(names[i], new Player(names[i], i == 0));
	}

	public static void main(String[] args) throws Exception
	{
		final Server server = new Server(args);
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while(server.tick())
		{
			while(in.ready())
			{
				final String[] line = in.readLine().split(" ", 2);
				server.chat(line[0], line[1]);
			}
			Thread.sleep(50);
		}
	}

	public boolean tick() throws Exception
	{
		if(task != null && due-- <= 0)
		{
			due = period - 1;
			task.run();
		}
		if(plugin == null)
		{
			final PluginDescriptionFile description = new PluginDescriptionFile();
			description.load(getClass().getResourceAsStream("/plugin.yml"));
			plugin = (JavaPlugin) Class.forName(description.getProperty("main")).newInstance();
			plugin.initialize(this, description);
			plugin.onEnable();
		}
		return running;
	}

	public boolean chat(String name, String message)
	{
		final PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(players.get(name), message);
		listener.onPlayerCommandPreprocess(event);
		return event.isCancelled();
	}

	public Server getPluginManager() { return this; }
	public Server getScheduler() { return this; }
	public Logger getLogger() { return Logger.getLogger("Minecraft"); }
	public Iterable<Player> getOnlinePlayers() { return players.values(); }
	public void broadcastMessage(String message) { System.out.println(message); }

	/**
	 * Ignores type, priority and plugin and keeps only the last listener, unlike Bukkit, which
	 * registers every listener.
	 */
	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, JavaPlugin plugin) { this.listener = listener; }

	/**
	 * Holds one task and returns no id, unlike Bukkit, which keeps every task and returns its id.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period)
	{
		this.task = task;
		due = delay;
		this.period = period;
	}

	public void cancelTasks(JavaPlugin plugin) { task = null; }

	public void shutdown()
	{
		plugin.onDisable();
		running = false;
	}

	public void reload()
	{
		plugin.onDisable();
		task = null;
		plugin = null;
	}
}
