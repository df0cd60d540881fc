/*
 * Offers four phase-2 attacks for one dragon, each a single runForPhase call given phase 2, one
 * long value twice and an action on a list of players: lightning on each player, a beam that hurts
 * and burns one random player, a growl that weakens and slows, and poison rain. Nothing is shared
 * beyond the two final fields.
 */
package me.yourname.dragonbuff.phase2;

import static me.yourname.dragonbuff.phase.DragonExtraAttackManager.runForPhase;

import java.util.concurrent.ThreadLocalRandom;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.utils.ParticleHelper;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DragonPhase2Manager {
    private final EnderDragon dragon;
    private final DragonBuffPlugin plugin;

    public DragonPhase2Manager(EnderDragon dragon, DragonBuffPlugin plugin) {
        this.dragon = dragon;
        this.plugin = plugin;
    }

    public void startPhase2Lightning() {
        runForPhase(dragon, plugin, 2, 100L, 100L, players -> {
            for (Player player : players) {
                player.getWorld().strikeLightningEffect(player.getLocation());
                // strikeLightningEffect is only visual, so the 4 damage, credited to the dragon,
                // is the whole harm.
                player.damage(4.0, dragon);
            }
        });
    }

    public void startPhase2BeamAttacks() {
        runForPhase(dragon, plugin, 2, 120L, 120L, players -> {
            // Needs a non-empty list: nextInt(0) throws IllegalArgumentException.
            Player target = players.get(ThreadLocalRandom.current().nextInt(players.size()));
            Location from = dragon.getLocation();
            Location to = target.getLocation();
            for (int i = 0; i <= 20; i++) {
                double t = i / 20.0;
                // Cloning matters because Location.add alters the location it is called on; t goes
                // from 0 to 1 over 21 points, so from (0,70,0) to (10,64,10), i = 10 gives
                // (5,67,5).
                ParticleHelper.spawn(dragon.getWorld(), Particle.END_ROD, from.clone().add((to.getX() - from.getX()) * t,
                        (to.getY() - from.getY()) * t, (to.getZ() - from.getZ()) * t), 2, 0.05, 0.05, 0.05, 0);
            }
            target.damage(6.0, dragon);
            // Keeps a longer burn already running rather than cutting it down to 80 ticks.
            target.setFireTicks(Math.max(target.getFireTicks(), 80));
        });
    }

    public void startPhase2Roar() {
        runForPhase(dragon, plugin, 2, 200L, 200L, players -> {
            dragon.getWorld().playSound(dragon.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 3.0f, 0.6f);
            for (Player player : players) {
                player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 100, 0));
                // Amplifier 1 means Slowness II, while the Weakness above is level I.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 60, 1));
            }
        });
    }

    public void startPhase2AcidRain() {
        runForPhase(dragon, plugin, 2, 160L, 160L, players -> {
            for (Player player : players) {
                ParticleHelper.spawn(player.getWorld(), Particle.FALLING_WATER, player.getLocation().add(0, 4, 0), 30, 1.5, 0.5, 1.5, 0);
                player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 80, 0));
            }
        });
    }
}
