/*
 * Through runForPhase for phase 3, with 100L as both long values, launches a dragon fireball from
 * the dragon toward each listed player on every run of the action.
 */
package me.yourname.dragonbuff.phase3;

import static me.yourname.dragonbuff.phase.DragonExtraAttackManager.runForPhase;

import me.yourname.dragonbuff.DragonBuffPlugin;

import org.bukkit.entity.DragonFireball;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;

public class DragonPhase3FireballManager {
    private final EnderDragon dragon;
    private final DragonBuffPlugin plugin;

    public DragonPhase3FireballManager(EnderDragon dragon, DragonBuffPlugin plugin) {
        this.dragon = dragon;
        this.plugin = plugin;
    }

    public void startFireballBarrage() {
        runForPhase(dragon, plugin, 3, 100L, 100L, players -> {
            for (Player player : players) {
                DragonFireball fireball = dragon.launchProjectile(DragonFireball.class);
                // Player minus dragon, then normalised: dragon (0,70,0) and player (10,64,10) give
                // (10,-6,10), length about 15.4, so about (0.65,-0.39,0.65).
                fireball.setDirection(player.getLocation().toVector().subtract(dragon.getLocation().toVector()).normalize());
            }
        });
    }
}
