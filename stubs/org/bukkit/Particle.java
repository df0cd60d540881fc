// Bukkit API stand-in.
package org.bukkit;

public enum Particle { END_ROD, SOUL_FIRE_FLAME, SMALL_FLAME, FLAME, DRAGON_BREATH, PORTAL, FALLING_WATER }
