package me.yourname.dragonbuff.items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class DragonItems {
    // Colour codes in the name set the void ingot apart from a netherite ingot renamed on an anvil.
    private static final String VOID_INGOT_NAME = "§5§lСлиток Пустоты";

    /**
     * Always one ingot; callers change the amount on the stack.
     */
    public static ItemStack createVoidIngot() {
        ItemStack item = new ItemStack(Material.NETHERITE_INGOT, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(VOID_INGOT_NAME);
        item.setItemMeta(meta);
        return item;
    }

    public static boolean isVoidIngot(ItemStack item) {
        // Type and meta are checked before the name is read, so null or a plain ingot is never a
        // void ingot.
        if (item == null || item.getType() != Material.NETHERITE_INGOT || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        // Only an exact match counts, colour codes included.
        return meta.hasDisplayName() && VOID_INGOT_NAME.equals(meta.getDisplayName());
    }
}
