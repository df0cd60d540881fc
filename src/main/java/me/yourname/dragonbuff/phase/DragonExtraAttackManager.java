/*
 * Schedules extra attacks tied to one dragon phase; starfall is the only one. startStarfall reads
 * its settings and, if starfall is enabled for the given phase, uses runForPhase to fire waves on
 * a timer. Each wave picks random combat players and starts a separate strike task for each
 * target. The strike shows a warning ring, then explodes and damages nearby players. Every
 * repeating task checks isActiveForPhase on each run and cancels itself once the dragon is gone or
 * its phase flags no longer match.
 */
package me.yourname.dragonbuff.phase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.compat.ParticleCompat;
import me.yourname.dragonbuff.utils.ParticleHelper;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class DragonExtraAttackManager {
    /**
     * Resolved once when the class loads and shared by all strike tasks.
     */
    private static final Particle SMALL_FLAME_PARTICLE = ParticleCompat.resolve("SMALL_FLAME", "FLAME");

    private final EnderDragon dragon;
    private final DragonBuffPlugin plugin;

    public DragonExtraAttackManager(EnderDragon dragon, DragonBuffPlugin plugin) {
        this.dragon = dragon;
        this.plugin = plugin;
    }

    public void startConfiguredAttacks(int phase) {
        startStarfall(phase);
    }

    private void startStarfall(int phase) {
        String path = "dragon.extra-attacks.starfall.";
        if (!plugin.getConfig().getBoolean(path + "enabled", false)) return;
        // The phase defaults to 3, so starfall stays in phase 3 unless configured otherwise.
        if (plugin.getConfig().getInt(path + "phase", 3) != phase) return;

        // Delays are clamped to at least 1 tick and intervals to at least 20; the defaults are
        // 90/220 in phase 2 and 60/180 in phase 3.
        long initialDelay = Math.max(1L, plugin.getConfig().getLong(path + "initial-delay-ticks", phase == 2 ? 90L : 60L));
        long interval = Math.max(20L, plugin.getConfig().getLong(path + "interval-ticks", phase == 2 ? 220L : 180L));
        int targets = Math.max(1, plugin.getConfig().getInt(path + "targets-per-wave", 2));
        double spread = Math.max(0.0, plugin.getConfig().getDouble(path + "spread-radius", 2.5));
        int warningTicks = Math.max(10, plugin.getConfig().getInt(path + "warning-ticks", 28));
        double radius = Math.max(1.0, plugin.getConfig().getDouble(path + "damage-radius", 4.5));
        // Unlike the other settings, damage has no lower bound.
        double damage = plugin.getConfig().getDouble(path + "damage", 12.0);
        int fireTicks = Math.max(0, plugin.getConfig().getInt(path + "fire-ticks", 60));
        float explosionPower = (float) plugin.getConfig().getDouble(path + "explosion-power", 3.4);
        boolean breakBlocks = plugin.getConfig().getBoolean(path + "break-blocks", false);
        int slownessTicks = Math.max(0, plugin.getConfig().getInt(path + "slowness-duration-ticks", 60));

        runForPhase(dragon, plugin, phase, initialDelay, interval, candidates -> {
            // The list comes fresh from availablePlayers on each run, so shuffling it affects
            // nothing else.
            Collections.shuffle(candidates);
            // If targets exceeds the number of players, every player is struck once.
            int selected = Math.min(targets, candidates.size());
            for (int i = 0; i < selected; i++) {
                Player target = candidates.get(i);
                // The random offset is applied to this copy; X and Z each move up to the spread in
                // either direction and Y is unchanged.
                Location base = target.getLocation().clone();
                // A spread of zero strikes exactly at the player
                Location strike = base.add(
                        spread > 0 ? ThreadLocalRandom.current().nextDouble(-spread, spread) : 0,
                        0,
                        spread > 0 ? ThreadLocalRandom.current().nextDouble(-spread, spread) : 0
                );
                // Each target gets its own strike task, so several strikes can be in their warning
                // stage at once.
                scheduleStarfallStrike(phase, strike, warningTicks, radius, damage, fireTicks, explosionPower,
                        breakBlocks, slownessTicks);
            }
        });
    }

    /**
     * Runs every 2 ticks, and lived counts elapsed ticks in steps of 2. With warningTicks 28 the
     * warning shows at lived 0 to 26 (14 runs, with a sound at 0, 8, 16 and 24), and the strike
     * lands at lived 28.
     */
    private void scheduleStarfallStrike(int phase, Location strike, int warningTicks, double radius, double damage,
                                        int fireTicks, float explosionPower, boolean breakBlocks, int slownessTicks) {
        World world = strike.getWorld();
        // Without a world there is nothing to strike, so no task is scheduled.
        if (world == null) return;

        new BukkitRunnable() {
            int lived = 0;

            @Override
            public void run() {
                // If the phase ends during the warning, the strike is dropped and does no damage.
                if (!isActiveForPhase(dragon, phase)) {
                    cancel();
                    return;
                }

                Location marker = strike.clone().add(0, 0.15, 0);
                // The ring bobs between 0.15 and 0.65 above the marker.
                double pulseHeight = 0.4 + Math.sin(lived * 0.25) * 0.25;
                for (int i = 0; i < 8; i++) {
                    // Eight points 45 degrees apart on a radius of 2.3, turning 0.12 radians per
                    // run.
                    double angle = (Math.PI / 4.0) * i + (lived * 0.12);
                    Location orbit = marker.clone().add(Math.cos(angle) * 2.3, pulseHeight, Math.sin(angle) * 2.3);
                    ParticleHelper.spawn(world, Particle.END_ROD, orbit, 1, 0.02, 0.02, 0.02, 0);
                    ParticleHelper.spawn(world, SMALL_FLAME_PARTICLE, orbit, 1, 0.02, 0.02, 0.02, 0);
                }

                if (lived < warningTicks) {
                    if (lived % 8 == 0) {
                        world.playSound(marker, Sound.BLOCK_BEACON_POWER_SELECT, 0.7f, 1.35f);
                    }
                    lived += 2;
                    return;
                }

                // Eight trail points from 14 blocks above down to ground level, in steps of 2.
                for (int y = 14; y >= 0; y -= 2) {
                    Location trail = strike.clone().add(0, y, 0);
                    ParticleHelper.spawn(world, Particle.END_ROD, trail, 8, 0.18, 0.18, 0.18, 0.01);
                    ParticleHelper.spawn(world, Particle.SOUL_FIRE_FLAME, trail, 5, 0.12, 0.12, 0.12, 0.01);
                }
                // The explosion always sets fire; it only breaks blocks if configured to, and the
                // dragon is its source.
                world.createExplosion(strike, explosionPower, true, breakBlocks, dragon);
                world.playSound(strike, Sound.ENTITY_LIGHTNING_BOLT_IMPACT, 1.4f, 0.8f);

                for (Player player : world.getPlayers()) {
                    if (!isCombatPlayer(player)) continue;
                    // Comparing squared distances avoids a square root; every player here is in
                    // the strike's world.
                    if (player.getLocation().distanceSquared(strike) > radius * radius) continue;
                    player.damage(damage, dragon);
                    if (fireTicks > 0) {
                        // Existing fire lasting longer than fireTicks is kept rather than
                        // shortened.
                        player.setFireTicks(Math.max(player.getFireTicks(), fireTicks));
                    }
                    if (slownessTicks > 0) {
                        // Amplifier 1 gives Slowness II.
                        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, slownessTicks, 1, true, true, true));
                    }
                }
                // The task strikes once and then stops.
                cancel();
            }
        }.runTaskTimer(plugin, 0L, 2L);
    }

    // Runs the attack on the combat players every period ticks until the phase ends; a run with
    // no players is skipped.
    public static BukkitTask runForPhase(EnderDragon dragon, DragonBuffPlugin plugin, int phase, long delay, long period,
                                         Consumer<List<Player>> attack) {
        // The phase check runs before players are gathered; the task is returned so a caller can
        // cancel it, though startStarfall does not keep it.
        return new BukkitRunnable() {
            @Override
            public void run() {
                if (!isActiveForPhase(dragon, phase)) {
                    cancel();
                    return;
                }
                List<Player> candidates = availablePlayers(dragon);
                if (!candidates.isEmpty()) {
                    attack.accept(candidates);
                }
            }
        }.runTaskTimer(plugin, delay, period);
    }

    /**
     * Returns a new list of every combat player in the dragon's world, with no distance limit.
     */
    public static List<Player> availablePlayers(EnderDragon dragon) {
        List<Player> players = new ArrayList<>();
        for (Player p : dragon.getWorld().getPlayers()) {
            if (isCombatPlayer(p)) {
                players.add(p);
            }
        }
        return players;
    }

    public static boolean isCombatPlayer(Player p) {
        // Players in survival or adventure mode who are alive qualify.
        return p.getGameMode() != GameMode.CREATIVE
                && p.getGameMode() != GameMode.SPECTATOR
                && !p.isDead();
    }

    public static boolean isActiveForPhase(EnderDragon dragon, int phase) {
        // Any phase number other than 3 is checked as phase 2, which requires "phase2" and no
        // "phase3", so phase-2 tasks end once phase 3 begins.
        if (dragon.isDead() || !dragon.isValid()) return false;
        if (phase == 3) {
            return dragon.hasMetadata("phase3");
        }
        return dragon.hasMetadata("phase2") && !dragon.hasMetadata("phase3");
    }
}
