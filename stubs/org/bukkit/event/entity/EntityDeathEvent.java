// Bukkit API stand-in.
package org.bukkit.event.entity;

/**
 * Omits dropped experience.
 */
public record EntityDeathEvent(org.bukkit.entity.LivingEntity getEntity, java.util.List<org.bukkit.inventory.ItemStack> getDrops) { }
