// Stand-in of the Bukkit API (org.bukkit.scheduler.BukkitScheduler): runs tasks on the server's tick.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task on the tick, delay ticks from now; answers the task's id. */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

    /** Runs the task on the next tick. */
    BukkitTask runTask(Plugin plugin, Runnable task);

    void cancelTasks(Plugin plugin);
}
