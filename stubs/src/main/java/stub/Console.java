// Console of the stand-in server: starts the plugin on the class path and reads lines until stop.
package stub;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Console {
	private static final String USAGE = "join NAME [op] [PERMISSION...] | NAME /COMMAND [ARG...] | move NAME X Y Z"
			+ " | give NAME ITEM... | interact NAME | drop NAME | place NAME | break NAME | look NAME | tick [N] | quit NAME | stop";

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			boolean done;
			try {
				done = line.trim().isEmpty() || run(server, line.trim().split(" +"));
			} catch (NumberFormatException e) {
				done = false;
			}
			if (!done) {
				System.out.println(USAGE);
			}
		}
		server.stop();
	}

	private static boolean run(Server server, String[] w) {
		if (w[0].equals("tick") && w.length <= 2) {
			for (int n = w.length == 2 ? Integer.parseInt(w[1]) : 1; n > 0; n--) {
				server.getScheduler().tick();
			}
			return true;
		}
		Player player = w.length > 1 ? server.getPlayer(w[w[1].startsWith("/") ? 0 : 1]) : null;
		if (w[0].equals("join") && w.length > 1 && player == null) {
			List<String> permissions = new ArrayList<>(Arrays.asList(w).subList(2, w.length));
			server.join(w[1], permissions.remove("op"), permissions.toArray(new String[0]));
		} else if (player == null) {
			return false;
		} else if (w[1].startsWith("/")) {
			server.dispatch(player, String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
		} else if (w[0].equals("move") && w.length == 5) {
			player.teleport(new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
		} else if (w[0].equals("give")) {
			ItemStack[] items = new ItemStack[w.length - 2];
			for (int i = 2; i < w.length; i++) {
				items[i - 2] = new ItemStack(w[i]);
			}
			player.getInventory().setContents(items);
		} else if (w[0].matches("interact|drop|place|break")) {
			Cancellable event = w[0].equals("interact") ? new PlayerInteractEvent(player)
					: w[0].equals("drop") ? new PlayerDropItemEvent(player)
					: w[0].equals("place") ? new BlockPlaceEvent(player) : new BlockBreakEvent(player);
			server.getPluginManager().callEvent(event);
			System.out.println(w[0] + (event.isCancelled() ? " cancelled" : " done"));
		} else if (w[0].equals("look")) {
			List<String> unseen = new ArrayList<>();
			for (Player other : server.getOnlinePlayers()) {
				if (!player.canSee(other)) {
					unseen.add(other.getName());
				}
			}
			System.out.println(player.getName() + " at " + player.getLocation() + " holding "
					+ Arrays.toString(player.getInventory().getContents()) + " not seeing " + unseen);
		} else if (w[0].equals("quit")) {
			server.quit(player);
		} else {
			return false;
		}
		return true;
	}
}
