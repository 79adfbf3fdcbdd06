/*
 * Main plugin class. At startup it prints name, version, authors and website, registers the
 * command and three listeners, loads config.yml, checks for PlaceholderAPI, loads playerdata.yml
 * and Menus.yml, and queries the Spigot update endpoint. Each YAML store keeps a File field and a
 * FileConfiguration field. register* copies the bundled file if it is absent and loads it, get*
 * loads lazily when the field is null, reload* rereads from disk and attaches the bundled copy as
 * defaults, and save* writes the in-memory object back. colorCorregir is the shared & translator
 * that the other classes use for messages.
 */
package com.almelio.customjoinevents;

import com.almelio.customjoinevents.Commands.CustomJoin;
import com.almelio.customjoinevents.Events.AddDefaults;
import com.almelio.customjoinevents.Events.InventoryClick;
import com.almelio.customjoinevents.Events.JoinEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class CustomJoinEvents extends JavaPlugin implements Listener {
    /**
     * These initializers run after JavaPlugin's constructor has set the description, so version,
     * website, author list and the colored console prefix are read once here.
     */
    PluginDescriptionFile file = this.getDescription();
    public String version = this.file.getVersion();
    private final String web = this.file.getWebsite();
    private final String autor = this.file.getAuthors().toString();
    private File jugadoresFile = null;
    private FileConfiguration jugadores = null;
    private File menusFile = null;
    private FileConfiguration menus = null;
    public String latestversion;
    public String pluginName = ChatColor.translateAlternateColorCodes('&', "&8[&6" + file.getName() + "&8] ");

    public void onEnable() {
        ConsoleCommandSender consoleCommandSender = Bukkit.getServer().getConsoleSender();
        consoleCommandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginName + "&aPlugin has been activated :)"));
        consoleCommandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginName + "&aYour version: &e" + this.version + " &aby &6" + this.autor));
        consoleCommandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginName + "&ainfo in: &e" + this.web));
        registerCmd();
        registerEvents();
        loadConfig();
        ChecarPlaceHolder();
        registerPlayerData();
        registerMenus();
        new Metrics(this, 11037);
        // The update check runs on the server thread during enable, so an unreachable host can
        // delay startup by roughly 2.5 seconds (1250 ms connect plus 1250 ms read).
        updateChecker();
    }


    @Override
    public void onDisable() {
        ConsoleCommandSender consoleCommandSender = Bukkit.getServer().getConsoleSender();
        consoleCommandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginName + "&cPlugin has been desactivated :)"));
        consoleCommandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginName + "&aYour version: &e" + this.version + " &aby &6" + autor));
        consoleCommandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginName + "&ainfo in: &e" + web));

    }
    public void updateChecker() {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(
                    "https://api.spigotmc.org/legacy/update.php?resource=" + 91288).openConnection();
            int timed_out = 1250;
            con.setConnectTimeout(timed_out);
            con.setReadTimeout(timed_out);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                // Only the first line of the response is kept as the remote version string.
                latestversion = reader.readLine();
            }

            // Only treat short responses as a version string
            if (latestversion.length() <= 7) {
                // Any difference triggers the notice, whether the remote string is newer or older
                // than the running version.
                if (!version.equals(latestversion)) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "There is a new version available. " + ChatColor.YELLOW + "(" + ChatColor.GRAY + latestversion + ChatColor.YELLOW + ")");
                    Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "You can download it at: " + ChatColor.YELLOW + "https://www.spigotmc.org/resources/91288/");
                }
            }


        } catch (Exception ex) {
            // Timeouts, network errors and an empty response, where readLine gives null, all end
            // here with one console line, and startup goes on.
            Bukkit.getConsoleSender().sendMessage(pluginName + ChatColor.RED + "Error while checking update.");

        }
    }
    public void registerCmd() {
            getCommand("customjoin").setExecutor(new CustomJoin(this));

    }

    public void registerEvents() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new AddDefaults(this), this);
        pm.registerEvents(new JoinEvent(this), this);
        pm.registerEvents(new InventoryClick(this), this);
    }

    private void loadConfig() {
        File pluginFolder = new File("plugins" + System.getProperty("file.separator") + "CustomJoinEvents");
        if (!pluginFolder.exists()) {
            // mkdir creates only the last directory level, so the plugins folder has to exist
            // already.
            pluginFolder.mkdir();
        }
        File configFile = new File("plugins" + System.getProperty("file.separator") + "CustomJoinEvents" + System.getProperty("file.separator") + "config.yml");
        if (!configFile.exists()) {
            Bukkit.getConsoleSender().sendMessage(colorCorregir(pluginName + "&cConfi file not found, creating config file ..."));
            // saveDefaultConfig copies the bundled config.yml and leaves an existing file
            // untouched.
            saveDefaultConfig();
        }
        try {
            // Loading the file into getConfig() again refreshes the in-memory config from disk. An
            // IO or YAML error is only logged with its stack trace, and enabling continues.
            getConfig().load(configFile);
            Bukkit.getConsoleSender().sendMessage(colorCorregir(pluginName + "&aConfig file loaded!"));
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(colorCorregir(pluginName + "&cNot load file! You need to regenerate the config! Error: " + e.getMessage()));
            e.printStackTrace();

        }

    }

    public void registerPlayerData() {
        jugadoresFile = new File("plugins" + System.getProperty("file.separator") + "CustomJoinEvents" + System.getProperty("file.separator") + "playerdata.yml");
        if (!jugadoresFile.exists()) {
            Bukkit.getConsoleSender().sendMessage(colorCorregir(pluginName + "&cPlayerdata file found! Creating new one..."));
            // false means an existing file is never overwritten; the copy happens only when the
            // check above found no file.
            saveResource("playerdata.yml", false);
        }
        try {
            // Bukkit's loadConfiguration logs bad YAML itself and returns an empty configuration,
            // so this catch rarely fires.
            jugadores = YamlConfiguration.loadConfiguration(jugadoresFile);
            Bukkit.getConsoleSender().sendMessage(colorCorregir(pluginName + "&aplayerdata file loaded!"));
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(colorCorregir(pluginName + "&aLoading playerdata file! Error: " + e.getMessage()));
            e.printStackTrace();

        }
    }

    public void savePlayerData() {
        try {
            // Writes the whole in-memory player data back to playerdata.yml. The join listener
            // calls this after each change, and a write failure only prints a stack trace.
            jugadores.save(jugadoresFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getPlayerData() {
        // Lazy load: while jugadores is still null, the first call goes through reloadPlayerData.
        if (jugadores == null)
            reloadPlayerData();
        return jugadores;
    }

    public void reloadPlayerData() {
        if (jugadoresFile == null) {
            // Covers a reload that runs before registerPlayerData has set the file.
            jugadoresFile = new File(getDataFolder(), "playerdata.yml");
        }
        jugadores = YamlConfiguration.loadConfiguration(jugadoresFile);
        // The bundled copy becomes the defaults, so reading a key that is absent on disk falls
        // back to the jar's value without writing it to the file.
        Reader defConfigStream = new InputStreamReader(getResource("playerdata.yml"));
        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        jugadores.setDefaults(defConfig);
    }

    public void registerMenus() {
        menusFile = new File("plugins" + System.getProperty("file.separator") + "CustomJoinEvents" + System.getProperty("file.separator") + "Menus.yml");
        if (!menusFile.exists()) {
            Bukkit.getConsoleSender().sendMessage(colorCorregir(pluginName + "&cMenus file found! Creating new one..."));
            // Same pattern as the player data: the bundled Menus.yml is copied only when absent,
            // then loaded.
            saveResource("Menus.yml", false);
        }
        try {
            menus = YamlConfiguration.loadConfiguration(menusFile);
            Bukkit.getConsoleSender().sendMessage(colorCorregir(pluginName + "&aMenus file loaded!"));
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(colorCorregir(pluginName + "&aLoading Menus file! Error: " + e.getMessage()));
            e.printStackTrace();

        }
    }

    public void saveMenus() {
        try {
            menus.save(menusFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getMenus() {
        // reloadMenus replaces the menus object, so any code still holding the old reference keeps
        // the old values, while getMenus returns the new one.
        if (menus == null)
            reloadMenus();
        return menus;
    }

    public void reloadMenus() {
        if (menusFile == null) {
            menusFile = new File(getDataFolder(), "Menus.yml");
        }
        menus = YamlConfiguration.loadConfiguration(menusFile);
        Reader defConfigStream = new InputStreamReader(getResource("Menus.yml"));
        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        menus.setDefaults(defConfig);
    }


    public void ChecarPlaceHolder() {
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            // This class registers itself as a listener only when PlaceholderAPI is present.
            Bukkit.getPluginManager().registerEvents(this, this);
            Bukkit.getConsoleSender().sendMessage(colorCorregir(pluginName + "§3PlaceholdersAPI &bplugin detected"));
        } else {
            Bukkit.getConsoleSender().sendMessage(colorCorregir(pluginName + "&cCould not find PlaceholderAPI! This plugin is required."));
            // disablePlugin takes effect immediately, but onEnable still goes on to the calls
            // after this one.
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }


    public String colorCorregir(String color) {
        // Only an & followed by a valid color or format code is translated; other ampersands stay
        // as they are.
        return ChatColor.translateAlternateColorCodes('&', color);
    }

}
