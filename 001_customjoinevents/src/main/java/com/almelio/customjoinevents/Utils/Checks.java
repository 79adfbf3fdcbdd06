/*
 * Runs the plugin's startup wiring when constructed: it registers the PlaceholderAPI expansion if
 * that plugin is loaded, checks for a newer published version, registers the menu and join
 * listeners, and registers the main command. All of this runs in the constructor on the calling
 * thread, so creating a Checks blocks until the version lookup finishes or times out. The fetched
 * version string is kept in a static field that other code can read afterwards.
 */
package com.almelio.customjoinevents.Utils;

import com.almelio.customjoinevents.Commands.MainCommand;
import com.almelio.customjoinevents.CustomJoinEvents;
import com.almelio.customjoinevents.Events.EventOnJoin;
import com.almelio.customjoinevents.Menus.DeactivatorsMenu;
import com.almelio.customjoinevents.Menus.FireworksMenu;
import com.almelio.customjoinevents.Menus.MainMenu;
import com.almelio.customjoinevents.Menus.SoundsMenu;
import com.almelio.customjoinevents.api.CustomJoinEventsPAPI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;

public class Checks implements Listener {
    private final CustomJoinEvents plugin;
    /**
     * Holds the first line read from the update endpoint; it stays null if the lookup fails before
     * the read, and is overwritten on each construction.
     */
    public static String latestVersion;

    /**
     * The PlaceholderAPI check runs before plugin is assigned because it does not use it; the
     * update check, listeners and command all read plugin and so must come after the assignment.
     */
    public Checks(CustomJoinEvents plugin) {
        checkPlaceholderAPI();
        this.plugin = plugin;
        updateChecker();
        registerEvents();
        registerCommand();
    }

    private void checkPlaceholderAPI() {
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new CustomJoinEventsPAPI().register();
        }
    }

    private void updateChecker() {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=91288").openConnection();
            // Used for both the connect and read timeouts, in milliseconds, so an unreachable
            // endpoint delays startup by at most about 1.25 seconds per phase.
            int timed_out = 1250;
            con.setConnectTimeout(timed_out);
            con.setReadTimeout(timed_out);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                latestVersion = reader.readLine();
            }
            // An empty response makes readLine return null, and the length call then throws; the
            // catch below turns that into the generic error message. Replies longer than 7
            // characters are ignored, so no update notice is shown for them.
            if (latestVersion.length() <= 7) {
                // A plain string comparison, so any difference, including an older remote version,
                // is reported as a new version.
                if (!plugin.version.equals(latestVersion)) {
                    UtilsPlugin.consoleSender("&bThere is a new version available. &e(&7" + latestVersion + "&e). &bYour version plugin &e(&9" + plugin.version + "&e)");
                    UtilsPlugin.consoleSender("&bYou can download it at: &9https://www.spigotmc.org/resources/91288/");
                }
            }
        } catch (Exception e) {
            UtilsPlugin.consoleSender("&cError while checking update.");
        }
    }

    private void registerCommand() {
        // The command name and aliases come from config.yml, so changing them only takes effect
        // when this registration runs again.
        String comando = plugin.getConfig().getString("Command");
        List<String> comandoalias = plugin.getConfig().getStringList("CommandAliases");
        try {
            Field bukkitCommandMap;
            // The server's command map is read from a private field by reflection so a command can
            // be added at runtime without declaring it in plugin.yml; if the field is missing, the
            // stack trace is printed and no command is registered.
            bukkitCommandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            bukkitCommandMap.setAccessible(true);
            CommandMap commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());
            commandMap.register("customjoineventsf", new MainCommand(comando, comandoalias));
        } catch (IllegalAccessException | IllegalArgumentException | NoSuchFieldException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each listener gets its own new instance here, so constructing Checks twice would register
     * duplicate handlers.
     */
    private void registerEvents() {
        PluginManager pm = plugin.getServer().getPluginManager();
        pm.registerEvents(new MainMenu(), plugin);
        pm.registerEvents(new FireworksMenu(plugin), plugin);
        pm.registerEvents(new SoundsMenu(plugin), plugin);
        pm.registerEvents(new DeactivatorsMenu(plugin), plugin);
        pm.registerEvents(new EventOnJoin(plugin), plugin);
    }
}
