/*
 * Adds the configured golden and enchanted golden apples to the inventory of every player in each
 * End-environment world; a null section gives nothing.
 */
package me.yourname.dragonbuff.utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class AppleHelper {
    public static void giveApplesToAllInEnd(ConfigurationSection section) {
        if (section == null) return;
        int golden = section.getInt("golden", 0);
        int enchanted = section.getInt("enchanted", 0);
        for (World world : Bukkit.getWorlds()) {
            if (world.getEnvironment() != World.Environment.THE_END) continue;
            for (Player player : world.getPlayers()) {
                // Missing keys read as 0 and counts of 0 or less are skipped, so golden 4 with no
                // enchanted key adds only four golden apples.
                if (golden > 0) player.getInventory().addItem(new ItemStack(Material.GOLDEN_APPLE, golden));
                if (enchanted > 0) player.getInventory().addItem(new ItemStack(Material.ENCHANTED_GOLDEN_APPLE, enchanted));
            }
        }
    }
}
