// Stand-in for Bukkit's PlayerInventory: the item stacks a player holds.
package org.bukkit.inventory;

import java.util.ArrayList;

import org.bukkit.Material;

public class PlayerInventory extends ArrayList<ItemStack> {
	public boolean contains(Material material) {
		return stream().anyMatch(item -> item.getType() == material);
	}

	public void addItem(ItemStack item) {
		add(item);
	}
}
