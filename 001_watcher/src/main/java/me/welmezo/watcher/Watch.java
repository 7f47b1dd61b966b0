package me.welmezo.watcher;

import org.bukkit.entity.Player;

public class Watch implements Runnable{

	@Override
	public void run() {
		// Each tick, moves every watcher to its target and copies the target's inventory.
		for(Player p : Main.plugin.watcher.keySet()){
			Player pp = Main.plugin.watcher.get(p);
			p.teleport(pp.getLocation());
			p.getInventory().setContents(pp.getInventory().getContents());
		}
	}

}
