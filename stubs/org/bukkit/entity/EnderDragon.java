// Bukkit API stand-in.
package org.bukkit.entity;

public class EnderDragon extends LivingEntity {
    public EnderDragon() { super(200); }
}
