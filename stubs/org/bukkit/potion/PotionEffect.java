// Bukkit API stand-in: only the type is kept.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) { this.type = type; }
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) { this(type, duration, amplifier); }
    /**
     * No getDuration or getAmplifier, unlike Bukkit.
     */
    public PotionEffectType getType() { return type; }
}
