// Bukkit API stand-in.
package org.bukkit.potion;

public enum PotionEffectType { SLOWNESS, WEAKNESS, POISON, WITHER, BLINDNESS }
