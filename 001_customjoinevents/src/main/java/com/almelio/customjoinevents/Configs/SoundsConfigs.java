/*
 * Owns the in-memory copy of Sounds.yml. On construction the bundled file is written to the data
 * folder if missing and then parsed. getSound reloads lazily when the held configuration is null.
 * reloadSounds reparses from disk and sets the jar's bundled copy as defaults, so keys absent on
 * disk still resolve. saveSound writes the current tree back to the same file.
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

public class SoundsConfigs {
    private final CustomJoinEvents plugin;
    /**
     * Null until registerSounds or reloadSounds assigns it, which is what the lazy check in
     * getSound relies on.
     */
    private FileConfiguration sound = null;
    private File soundFile = null;

    public SoundsConfigs(CustomJoinEvents plugin) {
        this.plugin = plugin;

        this.registerSounds();
    }

    /**
     * Parses the file without defaults; keys missing on disk resolve to the bundled values only
     * after reloadSounds.
     */
    public void registerSounds() {
        soundFile = new File(plugin.getDataFolder(), "Sounds.yml");
        if (!soundFile.exists()) {
            UtilsPlugin.consoleSender("&c¡Sounds file found! Creating new one...");
            plugin.saveResource("Sounds.yml", false);
        }

        try {
            sound = YamlConfiguration.loadConfiguration(soundFile);
        } catch (Exception e) {
            UtilsPlugin.consoleSender("&aLoading Sounds file! &cError: &8(&e" + e.getMessage() + "&8)");
        }
    }

    /**
     * Relies on the configuration having been loaded. A failed write is printed and swallowed, so
     * the caller never learns the save failed.
     */
    public void saveSound() {
        try {
            sound.save(soundFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getSound() {
        if (this.sound == null) {
            this.reloadSounds();
        }
        return this.sound;
    }

    public void reloadSounds() {
        // Covers a reload that happens before registerSounds has created the file reference.
        if (this.soundFile == null) {
            soundFile = new File(plugin.getDataFolder(), "Sounds.yml");
        }
        this.sound = YamlConfiguration.loadConfiguration(this.soundFile);

        // Fails at once with NullPointerException if Sounds.yml is not packaged in the jar.
        Reader defConfigStream = new InputStreamReader(Objects.requireNonNull(this.plugin.getResource("Sounds.yml")));
        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        this.sound.setDefaults(defConfig);
    }

}
