// Bukkit API stand-in.
package org.bukkit.entity;

public class Wither extends LivingEntity {
    public Wither() { super(300); }
}
