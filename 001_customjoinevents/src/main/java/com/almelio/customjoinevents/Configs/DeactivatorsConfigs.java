/*
 * Keeps Deactivators.yml in memory. The constructor copies the bundled file into the data folder
 * when it is absent and parses it. getDeactivators reloads lazily when nothing is held.
 * reloadDeactivators re-reads the disk file and attaches the copy inside the plugin jar as
 * defaults. saveDeactivators writes the in-memory tree back to the same file.
 */
package com.almelio.customjoinevents.Configs;

import com.almelio.customjoinevents.CustomJoinEvents;
import com.almelio.customjoinevents.Utils.UtilsPlugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DeactivatorsConfigs {
    private final CustomJoinEvents plugin;
    /**
     * Stays null until registerDeactivators or reloadDeactivators assigns it; getDeactivators
     * checks for that.
     */
    private FileConfiguration deactivators = null;
    private File deactivatorsFile = null;

    public DeactivatorsConfigs(CustomJoinEvents plugin) {
        this.plugin = plugin;

        this.registerDeactivators();
    }

    /**
     * Unlike reloadDeactivators, this path attaches no defaults, so a key missing from the disk
     * file stays unresolved until a reload.
     */
    public void registerDeactivators(){
        deactivatorsFile = new File(plugin.getDataFolder(), "Deactivators.yml");
        if (!deactivatorsFile.exists()) {
            UtilsPlugin.consoleSender("&c¡Deactivators file found! Creating new one...");
            plugin.saveResource("Deactivators.yml", false);
        }

        try {
            deactivators = YamlConfiguration.loadConfiguration(deactivatorsFile);
        } catch (Exception e) {
            UtilsPlugin.consoleSender("&aLoading Deactivators file! &cError: &8(&e" + e.getMessage() + "&8)");
        }
    }

    /**
     * Needs a configuration loaded first. Write failures are printed and swallowed, so callers are
     * never told that a save failed.
     */
    public void saveDeactivators() {
        try {
            deactivators.save(deactivatorsFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getDeactivators() {
        if (this.deactivators == null) {
            this.reloadDeactivators();
        }
        return this.deactivators;
    }

    public void reloadDeactivators() {
        // Creates the file reference when a reload runs before registerDeactivators has set it.
        if (this.deactivatorsFile == null) {
            deactivatorsFile = new File(plugin.getDataFolder(), "Deactivators.yml");
        }
        this.deactivators = YamlConfiguration.loadConfiguration(this.deactivatorsFile);

        // requireNonNull makes a missing bundled resource fail at once. The defaults are consulted
        // only for keys absent from the disk file.
        Reader defConfigStream = new InputStreamReader(Objects.requireNonNull(this.plugin.getResource("Deactivators.yml")));
        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        this.deactivators.setDefaults(defConfig);
    }

}
