// Bukkit API stand-in.
package org.bukkit.util;

public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vector subtract(Vector o) { x -= o.x; y -= o.y; z -= o.z; return this; }
    public double lengthSquared() { return x * x + y * y + z * z; }
    public Vector normalize() { double l = Math.sqrt(lengthSquared()); x /= l; y /= l; z /= l; return this; }
    /**
     * Rounds to one decimal, while Bukkit prints x,y,z unrounded.
     */
    @Override public String toString() { return String.format("(%.1f, %.1f, %.1f)", x, y, z); }
}
