/*
 * Gives the phase-3 dragon its extra moves: ten crystals placed at once, and breath, void pulse
 * and lightning storm each started through runForPhase with phase 3. Only startLightningStorm
 * returns its BukkitTask, so a caller can cancel it and start a storm of another level.
 */
package me.yourname.dragonbuff.phase3;

import static me.yourname.dragonbuff.phase.DragonExtraAttackManager.runForPhase;

import java.util.concurrent.ThreadLocalRandom;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.utils.ParticleHelper;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public class DragonPhase3Manager {
    private final EnderDragon dragon;
    private final DragonBuffPlugin plugin;

    public DragonPhase3Manager(EnderDragon dragon, DragonBuffPlugin plugin) {
        this.dragon = dragon;
        this.plugin = plugin;
    }

    // The End's ten pillars stand in a ring of radius 42 around x 0, z 0.
    public void respawnEndCrystals() {
        World world = dragon.getWorld();
        for (int i = 0; i < 10; i++) {
            // Steps of 36 degrees: i = 1 gives 42·cos 36° ≈ 33.98 and 42·sin 36° ≈ 24.69, rounded
            // to (34, 25).
            int x = (int) Math.round(42 * Math.cos(Math.PI * i / 5));
            int z = (int) Math.round(42 * Math.sin(Math.PI * i / 5));
            // The +0.5 centres the crystal on the block; the +1 sets it above the highest block
            // there.
            world.spawn(new Location(world, x + 0.5, world.getHighestBlockYAt(x, z) + 1, z + 0.5), EnderCrystal.class);
        }
    }

    public void startBreathAttack() {
        runForPhase(dragon, plugin, 3, 80L, 80L, players -> {
            for (Player player : players) {
                // Squared distances avoid a square root: a player 31 blocks off gives 961 > 900
                // and is skipped.
                if (player.getLocation().distanceSquared(dragon.getLocation()) > 30 * 30) continue;
                ParticleHelper.spawn(player.getWorld(), Particle.DRAGON_BREATH, player.getLocation(), 40, 1, 0.5, 1, 0.02);
                player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 60, 1));
            }
        });
    }

    public void startVoidPulse() {
        runForPhase(dragon, plugin, 3, 200L, 200L, players -> {
            ParticleHelper.spawn(dragon.getWorld(), Particle.PORTAL, dragon.getLocation(), 200, 4, 2, 4, 0.5);
            for (Player player : players) {
                // Unlike the breath, this hits every listed player whatever the distance.
                player.damage(5.0, dragon);
                player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 0));
            }
        });
    }

    public BukkitTask startLightningStorm(int level) {
        return runForPhase(dragon, plugin, 3, 40L, 40L, players -> {
            for (int i = 0; i < level; i++) {
                // The same player can be picked more than once in a run; a level of 0 or less
                // strikes nobody, and an empty list with a positive level throws from nextInt(0).
                Player target = players.get(ThreadLocalRandom.current().nextInt(players.size()));
                target.getWorld().strikeLightningEffect(target.getLocation());
                target.damage(3.0, dragon);
            }
        });
    }
}
