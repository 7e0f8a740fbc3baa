// Stand-in for Bukkit's scheduler: each task runs once its delay in ticks (20 a second) has passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
	private long tick;

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(Map.entry(tick + Math.max(delay, 1), task));
	}

	/** Lets that many ticks pass, running each task on its tick. */
	public void tick(long ticks) {
		for(long end = tick + ticks; tick < end;) {
			tick++;
			for(Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
				if(task.getKey() <= tick) {
					tasks.remove(task);
					task.getValue().run();
				}
			}
		}
	}
}
