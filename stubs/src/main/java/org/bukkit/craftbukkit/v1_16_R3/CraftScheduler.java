// Stand-in of the Minecraft server's scheduler (CraftBukkit's CraftScheduler): tasks on the tick.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class CraftScheduler implements BukkitScheduler {
    private final CraftServer server;
    private final List<Task> pending = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    CraftScheduler(CraftServer server) {
        this.server = server;
    }

    private final class Task implements BukkitTask {
        private final int id;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long runAt;

        private Task(Plugin plugin, Runnable runnable, long runAt) {
            this.id = nextId++;
            this.plugin = plugin;
            this.runnable = runnable;
            this.runAt = runAt;
        }

        private void run() {
            try {
                runnable.run();
            } catch (Throwable e) {
                // The real scheduler logs this through the plug-in's own logger as a warning; here
                // it goes to the printed output and standard error.
                server.print("[server] Task #" + id + " for " + plugin.getDescription().getFullName() + " generated an exception: " + e);
                e.printStackTrace();
            }
        }
    }

    /** A delay under one tick runs on the next tick. */
    @Override
    public synchronized int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        Task scheduled = new Task(plugin, task, currentTick + Math.max(delay, 1));
        pending.add(scheduled);
        return scheduled.id;
    }

    @Override
    public synchronized BukkitTask runTask(Plugin plugin, Runnable task) {
        Task scheduled = new Task(plugin, task, currentTick + 1);
        pending.add(scheduled);
        return scheduled;
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        pending.removeIf(task -> task.plugin == plugin);
    }

    /** One server tick: runs the tasks that are due, in the order they were scheduled. */
    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            pending.removeIf(task -> task.runAt <= currentTick && due.add(task));
        }
        due.forEach(Task::run);
    }
}
