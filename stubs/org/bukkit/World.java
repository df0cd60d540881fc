// Bukkit API stand-in: a world of entities, no blocks; lightning and explosions print.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.*;

public class World {
    public enum Environment { THE_END }

    private final Environment environment;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name, Environment environment) { this.environment = environment; Bukkit.getWorlds().add(this); }
    public Environment getEnvironment() { return environment; }
    public List<Player> getPlayers() { return getEntitiesByClass(Player.class); }
    public <T extends Entity> List<T> getEntitiesByClass(Class<T> type) { return entities.stream().filter(type::isInstance).map(type::cast).toList(); }
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getConstructor().newInstance();
            entity.teleport(location);
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
    /**
     * Always 0 in this stub; Bukkit returns the height of the top non-air block.
     */
    public int getHighestBlockYAt(int x, int z) { return 0; }
    /**
     * Only prints; Bukkit shows a harmless bolt and returns it.
     */
    public void strikeLightningEffect(Location at) { System.out.println("lightning at " + at); }
    public boolean createExplosion(Location at, float power, boolean setFire, boolean breakBlocks, Entity source) {
        System.out.println("explosion of power " + power + " at " + at);
        return true;
    }
    public void playSound(Location at, Sound sound, float volume, float pitch) { }
    public void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz, double extra) { }
}
