/*
 * Stops an ender dragon from dying and moves it through two extra phases, tracked by the "phase2"
 * and "phase3" metadata flags on the dragon. Each damage event is checked against the health left
 * after the hit. A lethal hit is cancelled and runs the next phase's handler, which resets max
 * health and starts that phase's attack tasks. Once "phase3" is set, each hit instead feeds the
 * remaining health into the lightning storm escalation, which stores the highest level reached in
 * "stormLevel". Repeating tasks are stored as metadata ("fireballTask", "lightningStormTask") so a
 * later step can cancel the task that ran before it.
 */
package me.yourname.dragonbuff.listeners;

import java.util.List;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.phase.DragonExtraAttackManager;
import me.yourname.dragonbuff.phase2.DragonPhase2Manager;
import me.yourname.dragonbuff.phase3.DragonPhase3FireballManager;
import me.yourname.dragonbuff.phase3.DragonPhase3Manager;
import me.yourname.dragonbuff.utils.AppleHelper;
import me.yourname.dragonbuff.utils.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.scheduler.BukkitTask;

public class DragonPhaseListener implements Listener {

    /**
     * HIGHEST priority runs this after most other listeners, so the final damage includes their
     * changes; ignoreCancelled skips hits another plugin already blocked.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDragonDamage(EntityDamageEvent e) {
        if (!(e.getEntity() instanceof EnderDragon)) return;
        EnderDragon dragon = (EnderDragon) e.getEntity();
        // A dragon that is already dead must not be revived into a new phase.
        if (dragon.isDead()) return;

        DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();
        if (plugin == null) return;

        AttributeInstance maxHealthAttr = dragon.getAttribute(Attribute.GENERIC_MAX_HEALTH);
        if (maxHealthAttr == null) return;

        double currentHealth = dragon.getHealth();
        MessageManager messages = plugin.getMessageManager();
        
        // Calculate health after damage
        double damage = e.getFinalDamage();
        // getFinalDamage includes armour and other modifiers, so with 20 health and 25 final
        // damage healthAfter is -5 and the hit counts as lethal.
        double healthAfter = currentHealth - damage;

        // ========== PHASE 2 (dragon would die → enter phase 2) ==========
        if (!dragon.hasMetadata("phase2") && healthAfter <= 0) {
            // Checked first, so a lethal hit on an unflagged dragon always goes to phase 2, never
            // straight to phase 3.
            handlePhase2(dragon, plugin, messages, e, maxHealthAttr);
            return;
        }

        // ========== PHASE 3 (dragon would die in phase 2 → enter phase 3) ==========
        if (dragon.hasMetadata("phase2") && !dragon.hasMetadata("phase3") && healthAfter <= 0) {
            // The "phase3" check keeps this to one run; a lethal hit in phase 3 is not cancelled
            // by either handler and falls through to the storm check.
            handlePhase3(dragon, plugin, messages, e, maxHealthAttr);
            return;
        }

        // ========== LIGHTNING STORM (Phase 3 only) ==========
        if (dragon.hasMetadata("phase3")) {
            // Passes the health after the hit, so thresholds compare against what the dragon will
            // have once damage applies.
            handleLightningStorm(dragon, plugin, messages, maxHealthAttr, healthAfter);
        }
    }

    /**
     * Cancelling the event is what keeps the dragon alive; setting "phase2" makes
     * isActiveForPhase(dragon, 2) true for the tasks started below.
     */
    private void handlePhase2(EnderDragon dragon, DragonBuffPlugin plugin, MessageManager messages,
                              EntityDamageEvent e, AttributeInstance maxHealthAttr) {
        // Block death!
        e.setCancelled(true);
        dragon.setMetadata("phase2", new FixedMetadataValue(plugin, true));
        
        // Anime lightning strike effect!
        dragon.getWorld().strikeLightningEffect(dragon.getLocation());
        
        // Anime transformation messages
        messages.broadcastMessage("phase.phase2.broadcast");
        for (Player player : dragon.getWorld().getPlayers()) {
            messages.sendTitle(player, "phase.phase2.title", "phase.phase2.subtitle", 10, 70, 20);
            messages.sendActionBar(player, "phase.phase2.actionbar");
        }

        // Update display name
        updatePhaseName(dragon, 2, plugin, messages);

        // Set the new max health and heal to full
        double newMax = plugin.getConfig().getDouble("dragon.phase2-health", 900.0);
        // Max health rises now, but current health is set one tick later and skipped if the dragon
        // died in between; the default is 900.
        maxHealthAttr.setBaseValue(newMax);
        Bukkit.getScheduler().runTask(plugin, () -> {
            if (!dragon.isDead()) {
                dragon.setHealth(newMax);
            }
        });

        // Start Phase 2 lightning attacks
        DragonPhase2Manager phase2Manager = new DragonPhase2Manager(dragon, plugin);
        phase2Manager.startPhase2Lightning();
        // Starfall only starts here if its configured phase is 2.
        new DragonExtraAttackManager(dragon, plugin).startConfiguredAttacks(2);
        
        // Start new Phase 2 attacks!
        if (plugin.getConfig().getBoolean("dragon.phase2.beam.enabled", true)) {
            phase2Manager.startPhase2BeamAttacks();
        }
        if (plugin.getConfig().getBoolean("dragon.phase2.roar.enabled", true)) {
            phase2Manager.startPhase2Roar();
        }
        if (plugin.getConfig().getBoolean("dragon.phase2.acid-rain.enabled", true)) {
            phase2Manager.startPhase2AcidRain();
        }
    }

    private void handlePhase3(EnderDragon dragon, DragonBuffPlugin plugin, MessageManager messages,
                              EntityDamageEvent e, AttributeInstance maxHealthAttr) {
        // Block death!
        e.setCancelled(true);
        // Setting "phase3" also stops every phase-2 task, because isActiveForPhase for phase 2
        // requires that flag to be absent.
        dragon.setMetadata("phase3", new FixedMetadataValue(plugin, true));

        // Cancel the running fireball task
        if (dragon.hasMetadata("fireballTask")) {
            // The stored value is only cancelled if it really is a BukkitTask; the key is removed
            // either way so a stale handle is not reused.
            List<MetadataValue> values = dragon.getMetadata("fireballTask");
            if (!values.isEmpty() && values.get(0).value() instanceof BukkitTask) {
                ((BukkitTask) values.get(0).value()).cancel();
            }
            dragon.removeMetadata("fireballTask", plugin);
        }

        // Respawn end crystals
        DragonPhase3Manager phase3Manager = new DragonPhase3Manager(dragon, plugin);
        phase3Manager.respawnEndCrystals();

        // Epic lightning strike effect!
        dragon.getWorld().strikeLightningEffect(dragon.getLocation());
        
        // Anime transformation messages
        messages.broadcastMessage("phase.phase3.broadcast");
        for (Player player : dragon.getWorld().getPlayers()) {
            messages.sendTitle(player, "phase.phase3.title", "phase.phase3.subtitle", 10, 70, 20);
            messages.sendActionBar(player, "phase.phase3.actionbar");
        }

        // Give apples
        AppleHelper.giveApplesToAllInEnd(plugin.getConfig().getConfigurationSection("dragon.apples.phase3"));

        // Update display name
        updatePhaseName(dragon, 3, plugin, messages);

        // Set the new max health and heal to full
        double newMax = plugin.getConfig().getDouble("dragon.phase3-health", 1000.0);
        // Default 1000; this base value is also the divisor for the storm percentages in
        // handleLightningStorm.
        maxHealthAttr.setBaseValue(newMax);
        Bukkit.getScheduler().runTask(plugin, () -> {
            if (!dragon.isDead()) {
                dragon.setHealth(newMax);
            }
        });

        // Start breath attacks
        if (plugin.getConfig().getBoolean("dragon.phase3.breath.enabled", true)) {
            phase3Manager.startBreathAttack();
        }
        // Starfall only starts here if its configured phase is 3, so exactly one of the two calls
        // can start it.
        new DragonExtraAttackManager(dragon, plugin).startConfiguredAttacks(3);

        // Start fireball barrage
        new DragonPhase3FireballManager(dragon, plugin).startFireballBarrage();
        
        // Start void pulse attack!
        if (plugin.getConfig().getBoolean("dragon.phase3.void-pulse.enabled", true)) {
            phase3Manager.startVoidPulse();
        }
    }

    /**
     * Escalates a lightning storm in steps as phase-3 health falls, with at most three levels,
     * each raised once. Each new level cancels the previous storm task and starts a stronger one.
     */
    private void handleLightningStorm(EnderDragon dragon, DragonBuffPlugin plugin, MessageManager messages,
                                      AttributeInstance maxHealthAttr, double health) {
        if (!plugin.getConfig().getBoolean("lightning-storm.enabled", true)) return;

        // The floor of 1 avoids dividing by zero; with a max of 1000 and 450 health left, percent
        // is 45.
        double max = Math.max(1.0, maxHealthAttr.getBaseValue());
        double percent = (health / max) * 100.0;

        // No stored level counts as 0, so the first threshold crossed always triggers.
        int currentStormLevel = dragon.hasMetadata("stormLevel")
                ? dragon.getMetadata("stormLevel").get(0).asInt()
                : 0;

        // Level 1 falls back to "trigger-percent", then to 50.
        int levelOne = plugin.getConfig().getInt(
                "lightning-storm.thresholds.level1",
                plugin.getConfig().getInt("lightning-storm.trigger-percent", 50)
        );
        // Missing levels step down by 10 from the one above, never below 1; all defaults give 50,
        // 40 and 30.
        int levelTwo = plugin.getConfig().getInt("lightning-storm.thresholds.level2", Math.max(1, levelOne - 10));
        int levelThree = plugin.getConfig().getInt("lightning-storm.thresholds.level3", Math.max(1, levelTwo - 10));

        int thresholdLevel;
        // Checked from the lowest threshold up so the deepest level wins; with the defaults, 35%
        // fails the test against 30 but passes against 40 and gives level 2.
        if (percent <= levelThree) {
            thresholdLevel = 3;
        } else if (percent <= levelTwo) {
            thresholdLevel = 2;
        } else if (percent <= levelOne) {
            thresholdLevel = 1;
        } else {
            thresholdLevel = 0;
        }

        // The level only ever goes up, and one big hit can skip levels: going from 55% to 25%
        // jumps straight from 0 to 3.
        if (thresholdLevel <= currentStormLevel) {
            return;
        }

        dragon.setMetadata("stormLevel", new FixedMetadataValue(plugin, thresholdLevel));
        dragon.setMetadata("lightningStorm", new FixedMetadataValue(plugin, true));

        // Only one storm task runs at a time; the previous level's task is stopped before the new
        // one starts.
        if (dragon.hasMetadata("lightningStormTask")) {
            List<MetadataValue> values = dragon.getMetadata("lightningStormTask");
            if (!values.isEmpty() && values.get(0).value() instanceof BukkitTask) {
                ((BukkitTask) values.get(0).value()).cancel();
            }
            dragon.removeMetadata("lightningStormTask", plugin);
        }

        // Powerful storm announcement per level
        dragon.getWorld().playSound(dragon.getLocation(), Sound.ITEM_TRIDENT_THUNDER, 2.0f, 0.3f);
        dragon.getWorld().playSound(dragon.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1.0f, 0.5f);

        // For level 2 these resolve to "lightning-storm.level2.title" and so on.
        String titleKey = "lightning-storm.level" + thresholdLevel + ".title";
        String subtitleKey = "lightning-storm.level" + thresholdLevel + ".subtitle";
        String actionKey = "lightning-storm.level" + thresholdLevel + ".actionbar";

        for (Player player : dragon.getWorld().getPlayers()) {
            messages.sendTitle(player, titleKey, subtitleKey, 10, 60, 20);
            messages.sendActionBar(player, actionKey);
            player.playSound(player.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 2.0f, 0.3f);
        }

        // Start the epic lightning storm for this level
        BukkitTask stormTask = new DragonPhase3Manager(dragon, plugin).startLightningStorm(thresholdLevel);
        // Stored so the next escalation can find and cancel it.
        dragon.setMetadata("lightningStormTask", new FixedMetadataValue(plugin, stormTask));
    }

    /**
     * Phases other than 2 and 3 get no suffix.
     */
    private void updatePhaseName(EnderDragon dragon, int phase, DragonBuffPlugin plugin, MessageManager messages) {
        String base = plugin.getConfig().getString("dragon.custom-name", "&5&lДракон");
        String suffix = switch (phase) {
            case 2 -> messages.getMessage("name-suffix.phase2");
            case 3 -> messages.getMessage("name-suffix.phase3");
            default -> "";
        };
        // Section signs are turned into ampersands first, so colour codes written either way in
        // the config or in messages are all translated.
        dragon.setCustomName(ChatColor.translateAlternateColorCodes('&', (base + suffix).replace('§', '&')));
    }
}
