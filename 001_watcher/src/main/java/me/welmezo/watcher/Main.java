/*
 * Plugin entry point that handles /watch and owns the shared maps read by the listener and the
 * per-tick follower task. onEnable must run first, since it sets the static plugin reference both
 * other classes read. Starting a watch records the pair, hides each side from the other and saves
 * the watcher's location and inventory; stopping reverses this and restores the saved state.
 */
package me.welmezo.watcher;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Main plugin;
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Keyed by watcher, valued by the watched player, so a player follows at most one target at a
	 * time.
	 */
	public HashMap<Player,Player>watcher=new HashMap<Player,Player>();
	public HashMap<Player,Location>locs=new HashMap<Player,Location>();
	public HashMap<Player,Boolean>hider=new HashMap<Player,Boolean>();
	public HashMap<Player,ItemStack[]>oldinv=new HashMap<Player,ItemStack[]>();
	private final EnvListen pListener = new EnvListen();
	@Override
	public void onEnable() {
		plugin = this;
		// Period of one tick, so watchers follow their targets almost continuously.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin,new Watch(), 1L,1L);
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this.pListener, this);
	    PluginDescriptionFile pdffile = this.getDescription();
	    this.logger.info("[" + pdffile.getName() + "] " + pdffile.getName() + " V" + pdffile.getVersion() + " has been enabled!");
	}

	@Override
	public void onDisable() {
		PluginDescriptionFile pdffile = this.getDescription();
		this.logger.info("[" + pdffile.getName() + "] " + pdffile.getName() + " V" + pdffile.getVersion() + " has been disabled!");
	}

	@Override
 
	  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	  {
	    Player player = (Player)sender;
	    if (commandLabel.equalsIgnoreCase("watch")) {
	      if ((player.hasPermission("watcher.watch")) || (player.isOp()))
	      {
	        if (args.length > 0) { //Player provided
	          Player target = null;
	          for (Player p : player.getServer().getOnlinePlayers()) {
	            if (p.getName().equalsIgnoreCase(args[0])) {
	              target = p;
	            }
	          }
	            if (target != null) {
	              if(target!=player)
	              {
	            	  // When switching targets, put returns the previous one, and visibility
	            	  // between the watcher and that player is restored.
	            	  Player old = plugin.watcher.put(player, target);
	            	  if (old != null) {
	            		  player.showPlayer(old);
	            		  old.showPlayer(player);
	            	  }
	            	  player.hidePlayer(target);
	            	  target.hidePlayer(player);
	            	  // putIfAbsent keeps the state from before the first watch, so switching from
	            	  // A to B still restores the original position and items rather than A's.
	            	  this.locs.putIfAbsent(player, player.getLocation());
	            	  this.oldinv.putIfAbsent(player,player.getInventory().getContents());
	            	  player.sendMessage(ChatColor.GREEN + "You are now watching " + ChatColor.YELLOW + plugin.watcher.get(player).getName());
				      return true;
	              }
	              else{
	            	player.sendMessage(ChatColor.RED + "You cannot watch yourself.");
	            	return true;
	              }
	            } else {
	            	player.sendMessage(ChatColor.GREEN.toString() + ChatColor.RED + "Player is not online");
	       	        return true;
	            }
	        }
	        else{
	        	if(watcher.containsKey(player))
		      	{
	        		// These steps read the current target from the map, so they must run before
	        		// the entry is removed.
	        		player.showPlayer(plugin.watcher.get(player));
	        		plugin.watcher.get(player).showPlayer(player);
	        		// Newcomers hid it at join.
	        		for (Player p : getServer().getOnlinePlayers()) {
	        			// Anyone currently watching this player keeps it hidden, as it did when
	        			// that watch started.
	        			if (plugin.watcher.get(p) != player) {
	        				p.showPlayer(player);
	        			}
	        		}
		      		player.sendMessage(ChatColor.GREEN  + "You are no longer watching " + ChatColor.YELLOW + plugin.watcher.get(player).getName());
		      		plugin.watcher.remove(player);
		      		// Restoring after the entry is removed stops the tick task from overwriting
		      		// the restored position and inventory.
		      		player.teleport(this.locs.get(player));
		      		player.getInventory().setContents(oldinv.get(player));
		      		this.oldinv.remove(player);
		      		this.locs.remove(player);
		      	}
	        	else{
		      		player.sendMessage(ChatColor.RED  + "Usage: /watch <player>");
	        	}
	        }
	      }
	      else{
	    	  player.sendMessage(ChatColor.RED + "You don't have permission to watch another player");
	      }
	    }
	    // Every path returns true, so Bukkit never prints the command's own usage text.
	    return true;
	  }

}
