// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.*;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private String displayName;

    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean hasItemMeta() { return displayName != null; }
    /**
     * Only the display name is kept here, while Bukkit carries all item metadata.
     */
    public ItemMeta getItemMeta() { ItemMeta meta = new ItemMeta(); meta.setDisplayName(displayName); return meta; }
    public boolean setItemMeta(ItemMeta meta) { displayName = meta.getDisplayName(); return true; }
    @Override public String toString() { return amount + " " + type + (displayName == null ? "" : " " + ChatColor.stripColor(displayName)); }
}
