// Stand-in of the Minecraft server's scheduler (CraftBukkit's CraftScheduler): tasks on the tick, and async ones off it.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class CraftScheduler implements BukkitScheduler {
    private final CraftServer server;
    private final List<Task> pending = new ArrayList<>();
    private final List<Future<?>> running = new ArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Server async task");
        thread.setDaemon(true);
        return thread;
    });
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
    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Task scheduled = new Task(plugin, task, currentTick);
        running.add(async.submit(scheduled::run));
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

    /** Waits until no async task is running. */
    public void awaitAsync() {
        while (true) {
            Future<?> next;
            synchronized (this) {
                if (running.isEmpty()) {
                    return;
                }
                next = running.remove(0);
            }
            try {
                next.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    void shutdown() {
        async.shutdown();
    }
}
