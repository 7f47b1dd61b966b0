package me.welmezo.watcher;

import org.bukkit.entity.Player;

public class Watch implements Runnable{
	
	// Keeps every watcher at the location of the player they watch
	@Override
    public void run() {
		// Main schedules this to run every tick.
		for (Player p : Main.plugin.watcher.keySet()) {
			Player watched =Main.plugin.watcher.get(p);
			p.teleport(watched.getLocation());
		}
    }

}
