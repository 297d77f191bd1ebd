/*
 * Replaces the /reload and /stop commands typed by players with a ten-second broadcast countdown
 * that a player holding betterstop.admin can cancel by typing "/reload stop" or "/stop stop". The
 * command listener and the Stopper task share the reloading flag: the listener sets it to start a
 * countdown and clears it to cancel one. The Stopper re-checks it each second, so a countdown
 * always starts from the listener, and the scheduler then drives it.
 */
package de.Fentezo.BetterStop;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;

public class BetterStop extends JavaPlugin
{
	/**
	 * True while a countdown task is scheduled; it also blocks starting a second countdown.
	 */
	private boolean reloading = false;
	/**
	 * The plugin instance, used from the inner classes as the owner of scheduled tasks.
	 */
	private BetterStop that = this;
	
	@Override
	public void onEnable()
	{
		final Server s = getServer();
		s.getPluginManager().registerEvent(Event.Type.PLAYER_COMMAND_PREPROCESS, new BSPL(), Event.Priority.Normal, this);
		s.getLogger().info("[" + this.getDescription().getName() + "] Enabled!");
	}
	
	@Override
	public void onDisable()
	{
		this.getServer().getLogger().info("[" + this.getDescription().getName() + "] Disabled!");
	}
	
	private class BSPL extends PlayerListener
	{
		@Override
		public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
			// Skips commands that another listener has already cancelled.
			if(event.isCancelled())
				return;
			final String msg = event.getMessage();
			final String[] args;
			// args[0] is the command word with its leading slash, and args[1], if present, is its
			// first argument.
			if(msg.contains(" "))
				args = msg.split(" ");
			else
			{
				args = new String[1];
				args[0] = msg;
			}
			
			if(args[0].equalsIgnoreCase("/reload") || args[0].equalsIgnoreCase("/stop"))
			{
				if(args.length > 1 && args[1].equalsIgnoreCase("stop"))
				{
					Player p = event.getPlayer();
					if(!p.hasPermission("betterstop.admin"))
					{
						p.sendMessage(ChatColor.RED + "Bukkit sad. Bukkit want you to access command, but Bukkit cannot let you. Bukkit will leak teaks. :'(");
						event.setCancelled(true);
						return;
					}
					if(reloading)
					{
						reloading = false;
						final Server s = getServer();
						// Removes every task this plugin has scheduled, which includes the running
						// countdown.
						s.getScheduler().cancelTasks(that);
						s.broadcastMessage("Reload/Stop cancelled!");
					}
					else
						p.sendMessage("No reload/stop to cancel!");
				}
				else if(reloading)
					event.getPlayer().sendMessage("...");
				else if(!event.getPlayer().hasPermission("betterstop.admin"))
					return;
				else
				{
					reloading = true;
					// With no delay and a 20-tick period, the task runs once per second: c goes 10
					// at the first run, then down to 0 at the eleventh, about ten seconds later.
					getServer().getScheduler().scheduleSyncRepeatingTask(that, new Stopper(args[0].equalsIgnoreCase("/reload")), 0, 20);
				}
				// Cancelling keeps the server's own reload or stop from running right away.
				event.setCancelled(true);
			}
			
		}
	}
	
	private class Stopper implements Runnable
	{
		private final boolean reload;
		/**
		 * Seconds left in the countdown, lowered by one at the end of each run.
		 */
		private int c = 10;
		
		private Stopper(boolean reload)
		{
			this.reload = reload;
		}

		@Override
		public void run() {
			
			// Stops the task when a cancel has cleared the flag between runs.
			if(!reloading)
			{
				getServer().getScheduler().cancelTasks(that);
				return;
			}
			
			if(c == 10)
			{
				if(reload)
					getServer().broadcastMessage("Server reloading in 10 seconds!");
				else
					getServer().broadcastMessage("Server stopping in 10 seconds!");
			}
			else if(c == 5)
			{
				if(reload)
					getServer().broadcastMessage("Server reloading in 5 seconds!");
				else
					getServer().broadcastMessage("Server stopping in 5 seconds!");
			}
			else if(c == 3)
			{
				if(reload)
					getServer().broadcastMessage("Server reloading in 3 seconds!");
				else
					getServer().broadcastMessage("Server stopping in 3 seconds!");
			}
			else if(c == 2)
			{
				if(reload)
					getServer().broadcastMessage("Server reloading in 2 seconds!");
				else
					getServer().broadcastMessage("Server stopping in 2 seconds!");
			}
			else if(c == 1)
			{
				if(reload)
					getServer().broadcastMessage("Server reloading in 1 second");
				else
					getServer().broadcastMessage("Server stopping in 1 second!");
			}
			else if(c <= 0)
			{
				final Server s = getServer();
				if(!reload)
				{
					for(Player p : s.getOnlinePlayers())
						p.kickPlayer("Server stopping!");
					s.shutdown();
				}
				else
				{
					s.broadcastMessage("Server reloading NOW!");
					s.reload();
				}
			}
			c--;
		}
	}	
}
