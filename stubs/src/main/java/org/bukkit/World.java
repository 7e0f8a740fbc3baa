// Stand-in for Bukkit's World: a name, and the particles spawned in it, which it prints.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class World {
	private final String name;
	public final List<Location> particles = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public void spawnParticle(Particle particle, Location location, int count) {
		particles.add(location.clone());
		System.out.println("(" + count + " " + particle + " at " + location + ")");
	}

	@Override
	public String toString() {
		return name;
	}
}
