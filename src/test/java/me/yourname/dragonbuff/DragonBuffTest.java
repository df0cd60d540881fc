/*
 * Writes a config with phase-3 apple counts, starfall enabled and a void-ingot amount of 3,
 * enables the plugin, then damages dragons and withers and steps the scheduler to check phase
 * switches, attacks, storm levels, loot and two helper rules.
 */
package me.yourname.dragonbuff;

import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import me.yourname.dragonbuff.compat.ParticleCompat;
import me.yourname.dragonbuff.items.DragonItems;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.junit.jupiter.api.*;

// The plugin starts once, as a server starts it; each test has its own world.
class DragonBuffTest {
    static DragonBuffPlugin plugin;
    /**
     * JUnit makes a new instance per test, so each test gets a fresh world; every World adds
     * itself to Bukkit.getWorlds, so earlier ones stay listed.
     */
    World world = new World("test", World.Environment.THE_END);

    @BeforeAll
    static void start() throws Exception {
        // Written before enabling, and saveDefaultConfig leaves an existing config.yml in place,
        // so the plugin reads these values.
        new File("target/test-server/DragonBuff").mkdirs();
        Files.writeString(new File("target/test-server/DragonBuff/config.yml").toPath(), "dragon: {apples: {phase3: {golden: 4,"
                + " enchanted: 1}}, extra-attacks: {starfall: {enabled: true}}}\nwither: {loot: {void-ingot-amount: 3}}");
        plugin = (DragonBuffPlugin) JavaPlugin.enable(new File("target/test-server"));
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) Bukkit.getScheduler().tick();
    }

    Player player(double x) {
        return world.spawn(new Location(world, x, 64, 10), Player.class);
    }

    /**
     * A 5000 hit is lethal at each phase's health seen here (200, 900, 1000) and the tick after it
     * completes the switch, so dragon(3) does this twice.
     */
    EnderDragon dragon(int phase) {
        EnderDragon dragon = world.spawn(new Location(world, 0, 70, 0), EnderDragon.class);
        for (int i = 1; i < phase; i++) {
            dragon.damage(5000, null);
            ticks(1);
        }
        return dragon;
    }

    static int stormLevel(EnderDragon dragon) {
        // An absent key gives an empty list and get(0) throws, so tests check hasMetadata first.
        return dragon.getMetadata("stormLevel").get(0).asInt();
    }

    @Test
    void lethalHitStartsPhase2() {
        Player player = player(10);
        EnderDragon dragon = dragon(1);
        dragon.damage(50, player); // not lethal: the dragon takes it
        // Lethal, so health stays 150 until the next tick brings phase 2's 900.
        dragon.damage(500, player);
        assertEquals(150, dragon.getHealth());
        ticks(1);
        assertEquals(900, dragon.getHealth());
        assertEquals("§5§lДракон §d[Фаза 2]", dragon.getCustomName());
        ticks(200);
        // Weakness comes only from the roar and poison only from acid rain, so both phase-2
        // attacks ran.
        assertTrue(player.getHealth() < 20 && player.hasPotionEffect(WEAKNESS) && player.hasPotionEffect(POISON));
    }

    @Test
    void secondLethalHitStartsPhase3AndEndsPhase2Attacks() {
        Player player = player(10);
        EnderDragon dragon = dragon(2);
        dragon.damage(5000, player);
        ticks(1);
        assertEquals(1000, dragon.getHealth());
        // Ten crystals from respawnEndCrystals, plus 4 golden and 1 enchanted apple from the
        // phase3 section.
        assertEquals(10, world.getEntitiesByClass(EnderCrystal.class).size());
        assertEquals("[4 GOLDEN_APPLE, 1 ENCHANTED_GOLDEN_APPLE]", Arrays.toString(player.getInventory().getContents()));
        Player late = player(30); // out of reach of the other's starfall
        ticks(210);
        // Each barrage run launches one fireball per player in its list.
        assertEquals(4, world.getEntitiesByClass(DragonFireball.class).size());
        // The late player arrives after the switch, so lacking weakness and poison shows phase 2's
        // roar and acid rain stopped; blindness comes from the distance-blind void pulse.
        assertFalse(late.hasPotionEffect(WEAKNESS) || late.hasPotionEffect(POISON));
        assertTrue(late.hasPotionEffect(BLINDNESS));
    }

    @Test
    void stormRisesAtThresholdsAndNeverFalls() {
        EnderDragon dragon = dragon(3);
        // Leaves 501 of 1000, just above half, so no storm yet.
        dragon.damage(499, null);
        assertFalse(dragon.hasMetadata("stormLevel"));
        dragon.damage(1, null); // 50 % after the hit
        assertEquals(1, stormLevel(dragon));
        BukkitTask first = (BukkitTask) dragon.getMetadata("lightningStormTask").get(0).value();
        dragon.damage(100, null); // 40 %
        assertEquals(2, stormLevel(dragon));
        assertTrue(first.isCancelled());
        dragon.setHealth(1000);
        // Back to full: 999 left is above every threshold, yet the level stays 2.
        dragon.damage(1, null);
        assertEquals(2, stormLevel(dragon));
        dragon = dragon(3);
        dragon.damage(750, null); // 25 %
        assertEquals(3, stormLevel(dragon));
    }

    @Test
    void starfallHitsSurvivalPlayersOnly() {
        dragon(3);
        Player survival = player(10);
        Player creative = player(10);
        // Same spot as the survival player, so only the game mode differs.
        creative.setGameMode(GameMode.CREATIVE);
        ticks(100); // 60 ticks' delay, then 28 ticks' warning
        assertEquals(8, survival.getHealth());
        assertTrue(survival.getFireTicks() > 0 && survival.hasPotionEffect(SLOWNESS));
        assertEquals(20, creative.getHealth());
        assertFalse(creative.getFireTicks() > 0 || creative.hasPotionEffect(SLOWNESS));
    }

    @Test
    void markedWitherDropsExactlyTheConfiguredVoidIngots() {
        ItemStack renamed = new ItemStack(Material.NETHERITE_INGOT, 1);
        ItemMeta meta = renamed.getItemMeta();
        meta.setDisplayName("Слиток Пустоты"); // as an anvil renames it
        renamed.setItemMeta(meta);
        for (boolean marked : new boolean[] {true, false}) {
            Wither wither = world.spawn(new Location(world, 0, 64, 0), Wither.class);
            if (marked) wither.setMetadata("dragon_wither", new FixedMetadataValue(plugin, true));
            // The renamed ingot lacks the colour codes and must stay untouched; the real void
            // ingot is set to 5 next.
            wither.drops.addAll(List.of(renamed, DragonItems.createVoidIngot()));
            wither.drops.get(1).setAmount(5);
            // 1000 exceeds the wither's 300 health, so it dies and the death event gets this drops
            // list.
            wither.damage(1000, null);
            assertEquals(2, wither.drops.size());
            assertTrue(wither.drops.get(0) == renamed && DragonItems.isVoidIngot(wither.drops.get(1)));
            // Only the marked wither's stack changes to the configured 3; the unmarked one keeps
            // 5.
            assertEquals(marked ? 3 : 5, wither.drops.get(1).getAmount());
        }
    }

    @Test
    void rules() {
        assertEquals("no.such.key", plugin.getMessageManager().getMessage("no.such.key"));
        assertEquals(Particle.FLAME, ParticleCompat.resolve("NO_SUCH_PARTICLE", "FLAME"));
    }
}
