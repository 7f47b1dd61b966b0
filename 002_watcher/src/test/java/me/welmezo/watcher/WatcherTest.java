/*
 * Tests the same /watch command without inventories, checking that a watcher is sent back to spawn
 * and barred from placing and breaking blocks. Start loads the plugin afresh and joins an op, a
 * player with no permissions and one holding watcher.watch, then moves bob to 10 65 -3 so that
 * following him shows.
 */
package me.welmezo.watcher;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.Before;
import org.junit.Test;

public class WatcherTest {
	private Server server;
	private Player alice, bob, carol;

	@Before
	public void start() throws Exception {
		server = new Server();
		server.load();
		alice = server.join("alice", true);
		bob = server.join("bob", false);
		carol = server.join("carol", false, "watcher.watch");
		bob.teleport(new Location(10, 65, -3));
	}

	private static String last(Player player) {
		return player.getMessages().get(player.getMessages().size() - 1);
	}

	@Test
	public void enableAndDisableAreLogged() throws Exception {
		List<String> log = new ArrayList<>();
		Logger.getLogger("Minecraft").setFilter(record -> log.add(record.getMessage()));
		server.load();
		server.stop();
		// Clears the filter: the logger is shared across the JVM, so if left set it would keep
		// recording in later tests.
		Logger.getLogger("Minecraft").setFilter(null);
		// Exactly these two records must be logged, one by the second load and one by stop.
		assertEquals(Arrays.asList("[Watcher] Watcher V1.0 has been enabled!", "[Watcher] Watcher V1.0 has been disabled!"), log);
	}

	@Test
	public void operatorOrHolderWatchesAnyCaseUnseen() {
		server.dispatch(alice, "/watch BOB");
		assertTrue(last(alice).contains("You are now watching"));
		assertFalse(alice.canSee(bob) || bob.canSee(alice));
		server.dispatch(carol, "/watch bob");
		assertTrue(last(carol).contains("You are now watching"));
	}

	@Test
	public void refusesWithoutPermissionSelfOrOffline() {
		server.dispatch(bob, "/watch alice");
		assertTrue(last(bob).endsWith("You don't have permission to watch another player"));
		server.dispatch(alice, "/watch alice");
		assertTrue(last(alice).endsWith("You cannot watch yourself."));
		server.dispatch(alice, "/watch zed");
		assertTrue(last(alice).endsWith("Player is not online"));
		assertTrue(alice.canSee(bob) && bob.canSee(alice));
	}

	@Test
	public void watchAloneStopsAndSendsBack() {
		server.dispatch(alice, "/watch");
		assertTrue(last(alice).endsWith("Usage: /watch <player>"));
		server.dispatch(alice, "/watch bob");
		server.getScheduler().tick();
		// Stopping after a switch from bob to carol still ends at spawn.
		server.dispatch(alice, "/watch carol");
		server.dispatch(alice, "/watch");
		assertTrue(last(alice).contains("You are no longer watching"));
		assertTrue(alice.canSee(bob) && bob.canSee(alice));
		assertEquals("0.0 64.0 0.0", alice.getLocation().toString());
	}

	@Test
	public void eachTickFollowsTarget() {
		server.dispatch(alice, "/watch bob");
		// One tick must suffice, so the follow task has to be due by the first tick.
		server.getScheduler().tick();
		assertEquals("10.0 65.0 -3.0", alice.getLocation().toString());
	}

	@Test
	public void newcomerDoesNotSeeWatchers() {
		server.dispatch(alice, "/watch bob");
		Player dave = server.join("dave", false);
		assertFalse(dave.canSee(alice));
		assertTrue(dave.canSee(bob) && bob.canSee(dave));
		server.dispatch(alice, "/watch");
		assertTrue(dave.canSee(alice));
	}

	@Test
	public void quittingTargetOrWatcherSendsWatcherBack() {
		server.dispatch(alice, "/watch bob");
		// Two watchers on one target: carol quitting must send only her back, since alice is still
		// told she stops watching when bob leaves later.
		server.dispatch(carol, "/watch bob");
		server.getScheduler().tick();
		server.quit(carol);
		assertEquals("0.0 64.0 0.0", carol.getLocation().toString());
		server.quit(bob);
		assertTrue(last(alice).contains("You are no longer watching"));
		assertEquals("0.0 64.0 0.0", alice.getLocation().toString());
	}

	@Test
	public void onlyWatchersCannotPlaceOrBreak() {
		server.dispatch(alice, "/watch bob");
		// Events reach the plugin through the stub manager, which calls each @EventHandler method
		// whose parameter type accepts the event.
		Cancellable place = new BlockPlaceEvent(alice), breaking = new BlockBreakEvent(alice);
		Cancellable otherPlace = new BlockPlaceEvent(bob), otherBreak = new BlockBreakEvent(bob);
		server.getPluginManager().callEvent(place);
		// The message is checked after each event because last only sees the newest one.
		assertTrue(last(alice).contains("You can not place blocks"));
		server.getPluginManager().callEvent(breaking);
		assertTrue(last(alice).contains("You can not break blocks"));
		server.getPluginManager().callEvent(otherPlace);
		server.getPluginManager().callEvent(otherBreak);
		assertTrue(place.isCancelled() && breaking.isCancelled());
		// Bob is not watching, so his events must pass uncancelled.
		assertFalse(otherPlace.isCancelled() || otherBreak.isCancelled());
	}
}
