/*
 * Passes a particle spawn unchanged to World.spawnParticle: count, spread on each axis, then speed
 * as the extra value.
 */
package me.yourname.dragonbuff.utils;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;

public final class ParticleHelper {
    public static void spawn(World world, Particle particle, Location location, int count,
                             double offsetX, double offsetY, double offsetZ, double speed) {
        world.spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, speed);
    }
}
