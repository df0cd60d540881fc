package me.yourname.dragonbuff.compat;

import org.bukkit.Particle;

public final class ParticleCompat {
    /** The first of the names that this server's Particle knows, or null when it knows none. */
    public static Particle resolve(String... names) {
        for (String name : names) {
            // valueOf throws for a name this enum lacks; that only moves on to the next name.
            try {
                return Particle.valueOf(name);
            } catch (IllegalArgumentException notOnThisServer) {
            }
        }
        return null;
    }
}
