// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Entity {
    private final Map<String, MetadataValue> metadata = new HashMap<>();
    private Location location;
    private String customName;
    private int fireTicks;
    protected boolean dead;

    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public boolean teleport(Location to) { location = to.clone(); return true; }
    public boolean isDead() { return dead; }
    public boolean isValid() { return !dead; }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public boolean hasMetadata(String key) { return metadata.containsKey(key); }
    public List<MetadataValue> getMetadata(String key) { return hasMetadata(key) ? List.of(metadata.get(key)) : List.of(); }
    /**
     * One value per key whatever the plugin; Bukkit keeps one per key and owning plugin.
     */
    public void setMetadata(String key, MetadataValue value) { metadata.put(key, value); }
    public void removeMetadata(String key, JavaPlugin owningPlugin) { metadata.remove(key); }
}
