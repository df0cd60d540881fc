// Bukkit API stand-in; drops is host side.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.attribute.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.*;

public class LivingEntity extends Entity {
    public final List<ItemStack> drops = new ArrayList<>();
    private final Set<PotionEffectType> effects = EnumSet.noneOf(PotionEffectType.class);
    private final AttributeInstance maxHealth;
    private double health;

    protected LivingEntity(double maxHealth) { this.maxHealth = new AttributeInstance(maxHealth); health = maxHealth; }
    public double getHealth() { return health; }
    public void setHealth(double value) {
        if (value < 0 || value > maxHealth.getBaseValue()) throw new IllegalArgumentException("Health out of range: " + value);
        health = value;
    }
    public AttributeInstance getAttribute(Attribute attribute) { return attribute == Attribute.GENERIC_MAX_HEALTH ? maxHealth : null; }
    /**
     * Ignores the source; Bukkit fires EntityDamageByEntityEvent when one is given.
     */
    public void damage(double amount, Entity source) {
        if (dead) return;
        EntityDamageEvent event = new EntityDamageEvent(this, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        health = Math.max(0, health - event.getFinalDamage());
        if (health > 0) return;
        dead = true;
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(this, drops));
        System.out.println(getClass().getSimpleName() + " died and dropped " + drops);
    }
    /**
     * Stores only the type, so effects never wear off as Bukkit's do.
     */
    public boolean addPotionEffect(PotionEffect effect) { effects.add(effect.getType()); return true; }
    public boolean hasPotionEffect(PotionEffectType type) { return effects.contains(type); }
    public <T extends Entity> T launchProjectile(Class<? extends T> projectile) { return getWorld().spawn(getLocation(), projectile); }
}
