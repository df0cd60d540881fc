/*
 * Rewrites the loot of withers marked with "dragon_wither" metadata. Any void ingots already in
 * the drops are removed, then one stack of new void ingots, sized from config, is added. Withers
 * without that metadata keep their normal drops.
 */
package me.yourname.dragonbuff.listeners;

import me.yourname.dragonbuff.DragonBuffPlugin;
import me.yourname.dragonbuff.items.DragonItems;

import org.bukkit.entity.Wither;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class WitherDeathListener implements Listener {

    @EventHandler
    public void onWitherDeath(EntityDeathEvent e) {
        if (!(e.getEntity() instanceof Wither)) return;

        Wither wither = (Wither) e.getEntity();
        if (!wither.hasMetadata("dragon_wither")) return;

        // Removing existing ingots first makes the final count match the configured amount
        // exactly.
        e.getDrops().removeIf(DragonItems::isVoidIngot);

        DragonBuffPlugin plugin = DragonBuffPlugin.getInstance();
        // The amount is at least 1; with the default of 1 a single ingot drops.
        int amount = Math.max(1, plugin.getConfig().getInt("wither.loot.void-ingot-amount", 1));
        ItemStack voidIngot = DragonItems.createVoidIngot();
        voidIngot.setAmount(amount);
        e.getDrops().add(voidIngot);
    }
}
