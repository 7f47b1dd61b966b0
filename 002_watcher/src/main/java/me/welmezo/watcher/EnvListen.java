/*
 * Event listener that keeps visibility and the watch maps consistent as players join and quit, and
 * stops anyone who is watching from building. It reads and writes the shared maps on the plugin
 * instance: watcher maps each watcher to the player being watched, and locs holds the spot a
 * watcher is sent back to. Cancelling place and break events leaves the world untouched while the
 * repeating task moves a watcher around.
 */
package me.welmezo.watcher;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EnvListen implements Listener{
	
	
	
	@EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
		for (Player p : event.getPlayer().getServer().getOnlinePlayers()){
			if (!Main.plugin.watcher.containsKey(p)){
				event.getPlayer().showPlayer(p);
				p.showPlayer(event.getPlayer());
			}else{
				// Only this direction is set, so the watcher can still see the newcomer while the
				// newcomer cannot see the watcher.
				event.getPlayer().hidePlayer(p);
			}
		}
	}
	
	@EventHandler
    public void onPlayerQuit(PlayerQuitEvent event){
		for (Player p : event.getPlayer().getServer().getOnlinePlayers()){
			event.getPlayer().showPlayer(p);
			p.showPlayer(event.getPlayer());
		}
		// Iterate over a copy because entries are removed inside the loop
		for (Player p : new ArrayList<Player>(Main.plugin.watcher.keySet())){
			// Players are compared by reference, so only watchers whose target is the leaving
			// player are released and sent back.
			if (Main.plugin.watcher.get(p) == event.getPlayer()){
				Main.plugin.watcher.remove(p);
				p.sendMessage(ChatColor.GREEN + "You are no longer watching " + ChatColor.YELLOW + event.getPlayer().getName());
				p.teleport(Main.plugin.locs.get(p));
				Main.plugin.locs.remove(p);
			}
		}
		// A leaving watcher is sent back too.
		if (Main.plugin.watcher.remove(event.getPlayer()) != null){
			event.getPlayer().teleport(Main.plugin.locs.remove(event.getPlayer()));
		}
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event){
		if (Main.plugin.watcher.keySet().contains(event.getPlayer())){
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.RED + "You can not place blocks while watching another player.");
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event){
		if (Main.plugin.watcher.keySet().contains(event.getPlayer())){
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.RED + "You can not break blocks while watching another player.");
		}
	}
	

}
