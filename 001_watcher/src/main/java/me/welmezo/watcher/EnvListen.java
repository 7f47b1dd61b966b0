/*
 * Keeps visibility and watch state consistent as players join and leave, and blocks world
 * interaction and item drops for anyone who is watching. All state lives in maps on the plugin's
 * static instance: watcher maps each watcher to the player it follows, while locs and oldinv hold
 * the location and inventory to restore when watching ends.
 */
package me.welmezo.watcher;

import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EnvListen implements Listener {

	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent event) {
		for (Player p : event.getPlayer().getServer().getOnlinePlayers()) {
			// A joiner sees and is seen by every non-watcher, but every watcher is hidden from the
			// joiner so watchers stay invisible to newcomers.
			if(!Main.plugin.watcher.containsKey(p))
			{
				event.getPlayer().showPlayer(p);
				p.showPlayer(event.getPlayer());
			}
			else
			{
				event.getPlayer().hidePlayer(p);
			}
		}
	}
	@EventHandler
	public void onPlayerQuit(final PlayerQuitEvent event) {
		for (Player p : event.getPlayer().getServer().getOnlinePlayers()) {
			event.getPlayer().showPlayer(p);
			p.showPlayer(event.getPlayer());
		}
		// The explicit iterator lets entries be removed mid-loop; removing through the map itself
		// would throw ConcurrentModificationException.
		for(Iterator<Player> it = Main.plugin.watcher.keySet().iterator(); it.hasNext();)
		{
			Player p = it.next();
			// Any watcher following the leaver is released and gets back its saved location and
			// inventory, since its target is gone.
			if(Main.plugin.watcher.get(p)==event.getPlayer())
			{
				it.remove();
				p.sendMessage(ChatColor.GREEN  + "You are no longer watching " + ChatColor.YELLOW + event.getPlayer().getName());
				p.teleport(Main.plugin.locs.get(p));
				p.getInventory().setContents(Main.plugin.oldinv.get(p));
				Main.plugin.locs.remove(p);
				Main.plugin.oldinv.remove(p);
			}
		}
		// If the leaver was itself watching, its saved inventory and location are restored before
		// the entry is dropped.
		if(Main.plugin.watcher.containsKey(event.getPlayer())){
			Main.plugin.watcher.remove(event.getPlayer());
			event.getPlayer().getInventory().setContents(Main.plugin.oldinv.get(event.getPlayer()));
			Main.plugin.oldinv.remove(event.getPlayer());
			event.getPlayer().teleport(Main.plugin.locs.get(event.getPlayer()));
			Main.plugin.locs.remove(event.getPlayer());
		}
	}
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event){
		if(Main.plugin.watcher.keySet().contains(event.getPlayer()))
		{
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.RED + "You can not interact with the world while watching another player.");
		}
	}
	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent event){
		// Its items are copies, so a drop would duplicate them.
		if(Main.plugin.watcher.keySet().contains(event.getPlayer()))
		{
			event.setCancelled(true);
		}
	}
}
