/*
 * Manages Fireworks.yml the same way the other per-feature holders manage their files. The
 * constructor ensures the file exists by copying the bundled one, then parses it. getFirework
 * returns the held tree and reloads only if it is null. reloadFirework reparses the disk file and
 * layers the jar's copy underneath as defaults. saveFirework persists edits made through the
 * returned FileConfiguration.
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

public class FireworksConfigs {
    private final CustomJoinEvents plugin;
    /**
     * Null until loaded; getFirework uses that null to trigger a lazy reload.
     */
    private FileConfiguration firework = null;
    private File fireworkFile = null;

    public FireworksConfigs(CustomJoinEvents plugin) {
        this.plugin = plugin;

        this.registerFirework();
    }

    /**
     * Loads the file without defaults; only reloadFirework adds the jar copy as a fallback for
     * missing keys.
     */
    public void registerFirework() {
        fireworkFile = new File(plugin.getDataFolder(), "Fireworks.yml");
        if (!fireworkFile.exists()) {
            UtilsPlugin.consoleSender("&c¡Firework file found! Creating new one...");
            plugin.saveResource("Fireworks.yml", false);
        }

        try {
            firework = YamlConfiguration.loadConfiguration(fireworkFile);
        } catch (Exception e) {
            UtilsPlugin.consoleSender("&aLoading Firework file! &cError: &8(&e" + e.getMessage() + "&8)");
        }
    }

    /**
     * An IOException is printed and not rethrown, so the in-memory state and the file can silently
     * diverge.
     */
    public void saveFirework() {
        try {
            firework.save(fireworkFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getFirework() {
        if (this.firework == null) {
            this.reloadFirework();
        }
        return this.firework;
    }

    public void reloadFirework() {
        // Guards the case where reload is the first call to touch the file.
        if (this.fireworkFile == null) {
            fireworkFile = new File(plugin.getDataFolder(), "Fireworks.yml");
        }
        this.firework = YamlConfiguration.loadConfiguration(this.fireworkFile);

        // Throws NullPointerException if the jar lacks Fireworks.yml, instead of installing null
        // defaults.
        Reader defConfigStream = new InputStreamReader(Objects.requireNonNull(this.plugin.getResource("Fireworks.yml")));
        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        this.firework.setDefaults(defConfig);
    }

}
