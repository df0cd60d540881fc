// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.*;

public class PlayerInventory {
    private final List<ItemStack> items = new ArrayList<>();

    /**
     * Appends stacks without merging them, unlike Bukkit.
     */
    public void addItem(ItemStack... stacks) { items.addAll(List.of(stacks)); }
    public ItemStack[] getContents() { return items.toArray(new ItemStack[0]); }
}
