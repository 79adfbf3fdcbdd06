// Stand-in of the Bukkit API (org.bukkit.plugin.SimplePluginManager): loads, enables and disables plug-ins and passes events.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandMap;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final CommandMap commandMap;
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<RegisteredListener> listeners = new ArrayList<>();
    private final List<PluginClassLoader> loaders = new ArrayList<>();

    private record RegisteredListener(Plugin plugin, Listener listener, Method method, Class<?> eventType) {
    }

    public SimplePluginManager(Server server, CommandMap commandMap) {
        this.server = server;
        this.commandMap = commandMap;
    }

    /** Loads a plug-in jar (or a folder of classes) in a class loader of its own, as the main class its plugin.yml names. */
    public Plugin loadPlugin(File file) throws Exception {
        PluginClassLoader loader = new PluginClassLoader(file, getClass().getClassLoader(), loaders);
        loaders.add(loader);
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("No plugin.yml in " + file);
            }
            description = new PluginDescriptionFile(in);
        }
        Plugin plugin = (Plugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        addPlugin(plugin);
        return plugin;
    }

    /** Adds a loaded plug-in with the commands of its plugin.yml, under its name as the fallback prefix. */
    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
        // Commands go into the command map as soon as the plug-in is added, before it is enabled;
        // CraftBukkit registers a plug-in's commands when it enables the plug-in.
        plugin.getDescription().getCommands().forEach((name, entries) -> {
            PluginCommand command = new PluginCommand(name, plugin);
            if (entries.get("description") != null) {
                command.setDescription(String.valueOf(entries.get("description")));
            }
            if (entries.get("usage") != null) {
                command.setUsage(String.valueOf(entries.get("usage")));
            }
            Object aliases = entries.get("aliases");
            if (aliases instanceof List<?> list) {
                command.setAliases(list.stream().map(String::valueOf).toList());
            } else if (aliases != null) {
                command.setAliases(List.of(String.valueOf(aliases)));
            }
            commandMap.register(plugin.getName(), command);
        });
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.stream().filter(plugin -> plugin.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    /** A plug-in whose onEnable throws is reported and disabled. */
    @Override
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        server.getConsoleSender().sendMessage("[server] Enabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            report("Error occurred while enabling " + plugin.getDescription().getFullName(), e);
            disablePlugin(plugin);
        }
    }

    /** Runs onDisable, then drops the plug-in's listeners and tasks. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        server.getConsoleSender().sendMessage("[server] Disabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            report("Error occurred while disabling " + plugin.getDescription().getFullName(), e);
        }
        listeners.removeIf(registered -> registered.plugin() == plugin);
        server.getScheduler().cancelTasks(plugin);
    }

    /** Every @EventHandler method, in the order of their names, after the listeners registered before. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Handlers run in the order of their names here, while Bukkit orders them by the
        // EventPriority of each @EventHandler and honours its ignoreCancelled; this stub ignores
        // both, and it also takes listeners from a plug-in that is not enabled, which Bukkit
        // refuses.
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        methods.stream()
                .filter(method -> method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                .sorted(Comparator.comparing(Method::getName))
                .forEach(method -> {
                    method.setAccessible(true);
                    listeners.add(new RegisteredListener(plugin, listener, method, method.getParameterTypes()[0]));
                });
    }

    /** Passes the event to each listener for its type; one that throws is reported and the rest still run. */
    @Override
    public void callEvent(Event event) {
        for (RegisteredListener registered : new ArrayList<>(listeners)) {
            if (registered.eventType().isInstance(event)) {
                try {
                    registered.method().invoke(registered.listener(), event);
                } catch (InvocationTargetException e) {
                    report("Could not pass event " + event.getEventName() + " to " + registered.plugin().getDescription().getFullName(), e.getCause());
                } catch (IllegalAccessException e) {
                    report("Could not pass event " + event.getEventName(), e);
                }
            }
        }
    }

    private void report(String what, Throwable e) {
        server.getConsoleSender().sendMessage("[server] " + what + ": " + e);
        e.printStackTrace();
    }
}
