// Stand-in for the Bukkit API.
package org.bukkit.event;

import org.bukkit.entity.Player;

/**
 * A class carrying the player here; Bukkit's Cancellable is an interface.
 */
public abstract class Cancellable extends Event {
	private boolean cancelled;

	protected Cancellable(Player player) {
		super(player);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
