// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static final BukkitScheduler SCHEDULER = new BukkitScheduler();
    private static final PluginManager PLUGIN_MANAGER = new PluginManager();
    private static final List<World> WORLDS = new ArrayList<>();

    public static BukkitScheduler getScheduler() { return SCHEDULER; }
    public static PluginManager getPluginManager() { return PLUGIN_MANAGER; }
    public static List<World> getWorlds() { return WORLDS; }
    /**
     * Prints colour-stripped text to standard output; Bukkit sends it to players.
     */
    public static void broadcastMessage(String message) { System.out.println("[broadcast] " + ChatColor.stripColor(message)); }
}
