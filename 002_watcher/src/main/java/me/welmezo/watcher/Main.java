/*
 * Bukkit plugin that lets a permitted player follow another online player without being seen by
 * them, then returns the watcher to where they started. Enabling stores the instance in a static
 * field that the listener and the tick task read, registers the listener, and schedules Watch to
 * run every tick, which teleports each watcher to its target. The /watch command adds and removes
 * entries in the watcher and locs maps, which must change together so a watcher who stops can be
 * teleported back.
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
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
  extends JavaPlugin
{
  public static Main plugin;
  public final Logger logger = Logger.getLogger("Minecraft");
  /**
   * Keyed by watcher, with the watched player as the value, so a player watches at most one target
   * at a time.
   */
  public HashMap<Player, Player> watcher = new HashMap<Player, Player>();
  public HashMap<Player, Location> locs = new HashMap<Player, Location>();
  public HashMap<Player, Boolean> hider = new HashMap<Player, Boolean>();
  private final EnvListen pListener = new EnvListen();
  
  public void onEnable()
  {
	plugin = this;
	// A delay and period of one tick means watchers are repositioned twenty times a second.
	Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Watch(), 1L, 1L);
    PluginManager pm = getServer().getPluginManager();
    pm.registerEvents(this.pListener, this);
    PluginDescriptionFile pdffile = getDescription();
    this.logger.info("[" + pdffile.getName() + "] " + pdffile.getName() + " V" + pdffile.getVersion() + " has been enabled!");
  }
  
  public void onDisable()
  {
    PluginDescriptionFile pdffile = getDescription();
    this.logger.info("[" + pdffile.getName() + "] " + pdffile.getName() + " V" + pdffile.getVersion() + " has been disabled!");
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
  {
    Player player = (Player)sender;
    if (commandLabel.equalsIgnoreCase("watch")) {
      if ((!player.hasPermission("watcher.watch")) && (!player.isOp())){
    	  player.sendMessage(ChatColor.RED + "You don't have permission to watch another player");
      }else {
        if (args.length > 0) {
          Player target = null;
          // Names match case-insensitively, and the loop keeps going after a match.
          for (Player p : player.getServer().getOnlinePlayers()) {
            if (p.getName().equalsIgnoreCase(args[0])) {
              target = p;
            }
          }
          if (target != null) {
            if (target != player) {
              // put returns the previous target, if there is one, and the mutual hiding with that
              // player is undone before switching.
              Player old = plugin.watcher.put(player, target);
              if (old != null) {
                player.showPlayer(old);
                old.showPlayer(player);
              }
              player.hidePlayer(target);
              target.hidePlayer(player);
              // putIfAbsent keeps the first saved spot, so switching from one target to another
              // still returns the watcher to where the first /watch was used.
              this.locs.putIfAbsent(player, player.getLocation());
              player.sendMessage(ChatColor.GREEN + "You are now watching " + ChatColor.YELLOW + plugin.watcher.get(player).getName());
            } else {
              player.sendMessage(ChatColor.RED + "You cannot watch yourself.");
            }
          } else {
        	  player.sendMessage("" + ChatColor.GREEN + ChatColor.RED + "Player is not online");
          }
        } else if (this.watcher.containsKey(player)) {
          player.showPlayer(plugin.watcher.get(player));
          plugin.watcher.get(player).showPlayer(player);
          // Newcomers hid it at join.
          for (Player p : getServer().getOnlinePlayers()) {
            // Players who are watching this one keep it hidden, since their own watch hid it.
            if (plugin.watcher.get(p) != player) {
              p.showPlayer(player);
            }
          }
          // The message reads the target before the entry is removed, because after removal get
          // would return null.
          player.sendMessage(ChatColor.GREEN + "You are no longer watching " + ChatColor.YELLOW + plugin.watcher.get(player).getName());
          plugin.watcher.remove(player);
          player.teleport(this.locs.get(player));
          this.locs.remove(player);
        }
        else {
          player.sendMessage(ChatColor.RED + "Usage: /watch <player>");
        }
      }
    }
    // Returning true for every input stops Bukkit from printing the command's usage text.
    return true;
  }
}
