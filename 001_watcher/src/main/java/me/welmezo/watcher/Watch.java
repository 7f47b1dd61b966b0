/*
 * Runs every tick, moving each watcher to its target's location and copying the target's inventory
 * onto it.
 */
package me.welmezo.watcher;

import org.bukkit.entity.Player;

public class Watch implements Runnable{

	@Override
	public void run() {
		for(Player p : Main.plugin.watcher.keySet()){
			Player watched = Main.plugin.watcher.get(p);
			p.teleport(watched.getLocation());
			p.getInventory().setContents(watched.getInventory().getContents());
		}
	}

}
