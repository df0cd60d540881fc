// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private double x, y, z;

    public Location(World world, double x, double y, double z) { this.world = world; this.x = x; this.y = y; this.z = z; }
    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Location add(double dx, double dy, double dz) { x += dx; y += dy; z += dz; return this; }
    public Location clone() { return new Location(world, x, y, z); }
    /**
     * Ignores the worlds; Bukkit throws IllegalArgumentException when they differ or either is
     * null.
     */
    public double distanceSquared(Location o) { return toVector().subtract(o.toVector()).lengthSquared(); }
    public Vector toVector() { return new Vector(x, y, z); }
    @Override public String toString() { return toVector().toString(); }
}
