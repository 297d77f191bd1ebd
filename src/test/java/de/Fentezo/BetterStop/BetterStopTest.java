/*
 * Runs the plugin on the stub server: the first tick loads it, players then send commands (alice
 * is op, bob is not), and all console output is matched against the expected countdown, kick and
 * cancel lines.
 */
package de.Fentezo.BetterStop;

import static org.junit.Assert.*;
import java.io.*;
import org.bukkit.Server;
import org.junit.Test;

public class BetterStopTest
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Server server = new Server("alice", "bob");

	/**
	 * Points System.out at out, then ticks n times (at least once) and returns whether the server
	 * still runs after the last tick.
	 */
	private boolean ticks(int n) throws Exception
	{
		System.setOut(new PrintStream(out));
		while(--n > 0)
			server.tick();
		return server.tick();
	}

	@Test
	public void stop() throws Exception
	{
		ticks(1);
		assertFalse(server.chat("bob", "/stop"));
		assertTrue(server.chat("alice", "/stop"));
		assertTrue(ticks(200));
		// Shutdown lands exactly on the 201st tick after /stop.
		assertFalse(ticks(1));
		assertTrue(out.toString().matches("(Server stopping in \\d+ seconds?!\n){5}((alice|bob) kicked: Server stopping!\n){2}"));
	}

	@Test
	public void reloadAndCancel() throws Exception
	{
		ticks(1);
		server.chat("alice", "/reload");
		server.chat("bob", "/reload stop");
		server.chat("bob", "/stop");
		ticks(201);
		server.chat("alice", "/stop");
		ticks(1);
		server.chat("alice", "/stop stop");
		server.chat("alice", "/reload stop");
		ticks(300);
		assertTrue(out.toString().matches("bob: \u00A7c.*\nbob: \\.{3}\n(Server reloading in \\d+ seconds?!?\n){5}Server reloading NOW!\nServer stopping in 10 seconds!\nReload/Stop cancelled!\nalice: No reload/stop to cancel!\n"));
	}
}
