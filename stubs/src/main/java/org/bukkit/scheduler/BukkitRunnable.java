// Stand-in for Bukkit's BukkitRunnable: a task repeated on the scheduler until it is cancelled.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Bukkit.getScheduler().runTaskLater(plugin, () -> {
			if(!cancelled) {
				run();
				runTaskTimer(plugin, period, period);
			}
		}, delay);
	}
}
