// Stand-in for the Bukkit API.
package org.bukkit;

public class Location {

	World world;
	double x, y, z;

	/**
	 * Bukkit's Location also holds yaw and pitch; this keeps neither.
	 */
	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setZ(double z) {
		this.z = z;
	}
}
