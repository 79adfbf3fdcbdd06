// Stand-in of the Minecraft server (CraftBukkit's CraftServer): players, plug-ins, commands and ticks, driven by console lines.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.File;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventory;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;

/**
 * Everything a player or the console would see or hear is printed, one line each, colour codes removed. Besides
 * commands typed as on a real console, these lines stand in for players and time: join NAME [op], quit NAME,
 * perm NAME PERMISSION, as NAME COMMAND..., click NAME SLOT, wait TICKS, stop.
 */
public final class CraftServer implements Server {
    public static final String HELP = "join <name> [op], quit <name>, perm <name> <permission>, as <name> <command>, "
            + "click <name> <slot>, wait <ticks>, stop, or a server command";

    // Plug-ins read this private field by reflection to register commands of their own.
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final PrintStream out;
    private final SimplePluginManager pluginManager;
    private final CraftScheduler scheduler = new CraftScheduler(this);
    private final CraftWorld world = new CraftWorld(this);
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    // Granted permissions stay with the name until the server stops, as a permissions plug-in keeps them.
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    public CraftServer(PrintStream out) {
        this.out = out;
        this.pluginManager = new SimplePluginManager(this, commandMap);
        Bukkit.setServer(this);
    }

    /** Enables the PlaceholderAPI stand-in first, unless told not to, then the plug-ins of the given jars or folders. */
    public void start(boolean withPlaceholderApi, List<File> pluginFiles) {
        print("[server] Starting the stand-in server, " + getVersion());
        if (withPlaceholderApi) {
            pluginManager.addPlugin(new PlaceholderAPIPlugin());
        }
        for (File file : pluginFiles) {
            try {
                pluginManager.loadPlugin(file);
            } catch (Exception e) {
                print("[server] Could not load " + file + ": " + e);
                e.printStackTrace();
            }
        }
        for (Plugin plugin : pluginManager.getPlugins()) {
            pluginManager.enablePlugin(plugin);
        }
        print("[server] Done. Lines: " + HELP);
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean dispatchLine(String line) {
        boolean running = true;
        try {
            running = runLine(line.trim());
        } catch (RuntimeException | Error e) {
            print("[server] Could not run \"" + line.trim() + "\" (" + e + "). Lines: " + HELP);
        }
        return running;
    }

    private boolean runLine(String line) {
        String[] words = line.split(" +", 3);
        CraftPlayer player = words.length > 1 && !words[0].equals("join") ? players.get(words[1].toLowerCase(Locale.ROOT)) : null;
        switch (words[0]) {
            case "" -> {
            }
            case "stop" -> {
                stop();
                return false;
            }
            case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
            case "wait" -> {
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    scheduler.tick();
                }
            }
            case "quit", "perm", "as", "click" -> {
                if (player == null) {
                    print("[server] " + (words.length > 1 ? words[1] : "Nobody") + " is not online");
                } else if (words[0].equals("quit")) {
                    quit(player);
                } else if (words[0].equals("perm")) {
                    player.addPermission(words[2]);
                    print("[server] " + player.getName() + " was given " + words[2]);
                } else if (words[0].equals("as")) {
                    print("[server] " + player.getName() + " issued server command: /" + words[2]);
                    dispatchCommand(player, words[2].startsWith("/") ? words[2].substring(1) : words[2]);
                } else {
                    player.click(Integer.parseInt(words[2]));
                }
            }
            default -> dispatchCommand(console, line);
        }
        return true;
    }

    /** Runs ticks in real time between lines. */
    public void tick() {
        scheduler.tick();
    }

    /**
     * Bukkit's dispatchCommand returns whether a command was found; here it returns nothing, and
     * the unknown-command text is always the one shown.
     */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        if (!commandMap.dispatch(sender, commandLine)) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        }
    }

    private void join(String name, boolean op) {
        if (players.containsKey(name.toLowerCase(Locale.ROOT))) {
            print("[server] " + name + " is already online");
            return;
        }
        CraftPlayer player = new CraftPlayer(this, world, name, op, permissions.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new HashSet<>()));
        players.put(name.toLowerCase(Locale.ROOT), player);
        print("[server] " + name + (op ? " (op)" : "") + " joined the server");
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) {
            print("[join message] " + event.getJoinMessage());
        }
    }

    private void quit(CraftPlayer player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(event);
        players.remove(player.getName().toLowerCase(Locale.ROOT));
        if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) {
            print("[quit message] " + event.getQuitMessage());
        }
    }

    /** Disables the plug-ins, last enabled first. */
    public void stop() {
        print("[server] Stopping the server");
        Plugin[] plugins = pluginManager.getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) {
            pluginManager.disablePlugin(plugins[i]);
        }
    }

    /** Prints one line of what the console shows, without colour codes. */
    public synchronized void print(String line) {
        out.println(ChatColor.stripColor(line));
    }

    @Override
    public String getName() {
        // Fixed to this text, where the real server gives its own implementation name.
        return "Stand-in";
    }

    @Override
    public String getVersion() {
        return "git-Stand-in (MC: 1.16.5)";
    }

    @Override
    public boolean getOnlineMode() {
        // Always false here, where the real server reads online mode from its settings.
        return false;
    }

    @Override
    public Collection<CraftPlayer> getOnlinePlayers() {
        // A copy taken at the call, unlike the real server, which gives a live view that cannot be
        // changed.
        return List.copyOf(players.values());
    }

    /** The player of exactly that name, else the one whose name starts with it most closely; null when none. */
    @Override
    public CraftPlayer getPlayer(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        CraftPlayer exact = players.get(lower);
        return exact != null ? exact : players.values().stream()
                .filter(player -> player.getName().toLowerCase(Locale.ROOT).startsWith(lower))
                .min(Comparator.comparingInt(player -> player.getName().length())).orElse(null);
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand pluginCommand ? pluginCommand : null;
    }

    /** A chest of 9 to 54 slots, in rows of 9. */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0 || size < 9 || size > 54) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        return new CraftInventory(size, title);
    }
}
