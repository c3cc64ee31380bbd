// Bukkit API stand-in.
package org.bukkit;

public enum Material {
	/**
	 * Knows only four materials.
	 */
	AIR(0), GRASS(2), WOOL(35), COMPASS(345);

	private int id;

	Material(int id) { this.id = id; }

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}
}
