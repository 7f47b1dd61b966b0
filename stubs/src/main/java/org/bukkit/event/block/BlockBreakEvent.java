// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockBreakEvent extends Cancellable {
	public BlockBreakEvent(Player player) {
		super(player);
	}
}
