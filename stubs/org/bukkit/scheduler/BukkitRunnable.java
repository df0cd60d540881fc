// Bukkit API stand-in.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public BukkitTask runTaskTimer(org.bukkit.plugin.java.JavaPlugin plugin, long delay, long period) {
        return task = org.bukkit.Bukkit.getScheduler().schedule(this, delay, Math.max(1, period));
    }
    /**
     * Before scheduling, this throws NullPointerException here and IllegalStateException in
     * Bukkit.
     */
    public void cancel() { task.cancel(); }
}
