// Bukkit API stand-in: it only prints where it heads.
package org.bukkit.entity;

public class DragonFireball extends Entity {
    /**
     * Only prints; nothing flies or explodes.
     */
    public void setDirection(org.bukkit.util.Vector direction) { System.out.println("[fireball] from " + getLocation() + " heading " + direction); }
}
