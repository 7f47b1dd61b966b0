// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[0];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		// Takes any length; Bukkit throws if the array outgrows the inventory.
		contents = items.clone();
	}
}
