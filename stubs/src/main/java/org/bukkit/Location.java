// Stand-in for Bukkit's Location: a point in a world and the unit direction it faces.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	private final World world;
	private double x, y, z;
	private Vector direction = new Vector(0, 0, 1);

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public double distance(Location o) {
		if(world != o.world) {
			throw new IllegalArgumentException("Cannot measure distance between " + world + " and " + o.world);
		}
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	/**
	 * A zero vector leaves NaN here; Bukkit instead points straight down or up when x and z are
	 * both zero.
	 */
	public Location setDirection(Vector v) {
		double length = Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);
		direction = new Vector(v.x / length, v.y / length, v.z / length);
		return this;
	}

	public Vector getDirection() {
		return new Vector(direction.x, direction.y, direction.z);
	}

	public Location add(Vector v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z).setDirection(direction);
	}

	@Override
	public String toString() {
		return String.format("%s %.2f %.2f %.2f", world, x, y, z);
	}
}
