// Bukkit API stand-in.
package org.bukkit;

public enum Material { NETHERITE_INGOT, GOLDEN_APPLE, ENCHANTED_GOLDEN_APPLE }
