// Bukkit API stand-in.
package org.bukkit.scheduler;

/**
 * In Bukkit, BukkitTask is an interface.
 */
public class BukkitTask {
    private final Runnable task;
    private final long period;
    private long nextRun;
    private boolean cancelled;

    BukkitTask(Runnable task, long nextRun, long period) { this.task = task; this.nextRun = nextRun; this.period = period; }
    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
    void runIfDue(long tick) {
        if (cancelled || tick < nextRun) return;
        if (period > 0) nextRun = tick + period; else cancelled = true;
        task.run();
    }
}
