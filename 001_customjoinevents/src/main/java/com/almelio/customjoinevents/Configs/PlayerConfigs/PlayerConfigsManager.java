/*
 * Keeps every player's data in one in-memory list, mirrored to one YAML file per player in the
 * PlayerData folder under the plugin's data folder. getPlayer and addPlayerData work only on the
 * list, so changes reach disk only when saves() rewrites each file from it. registerPlayer works
 * the other way round: it touches only the disk, creating an empty file, and adds nothing to the
 * list.
 */
package com.almelio.customjoinevents.Configs.PlayerConfigs;

import com.almelio.customjoinevents.CustomJoinEvents;
import com.almelio.customjoinevents.Utils.ManageUtils.Deactivators;
import com.almelio.customjoinevents.Utils.ManageUtils.FireWorks;
import com.almelio.customjoinevents.Utils.ManageUtils.Sounds;
import com.almelio.customjoinevents.Utils.UtilsPlugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds the data of every player. Each player has a file "<uuid>.yml" in the PlayerData folder, with the
 * player's name and uuid and, under FireWorks, Sounds and Deactivators, each unlocked key with its selected flag.
 * All files are read when this manager is built and written by saves().
 */
public class PlayerConfigsManager {
    private final CustomJoinEvents plugin;
    private final File folder;
    /**
     * Lookups scan this list in insertion order. It is never deduplicated, so if a name is added
     * twice, getPlayer finds the first entry.
     */
    private final ArrayList<PlayerData> players = new ArrayList<>();

    public PlayerConfigsManager(CustomJoinEvents plugin) {
        this.plugin = plugin;
        this.folder = new File(plugin.getDataFolder(), "PlayerData");
        // The folder is made before loadPlayers so that listFiles has a directory to read. On a
        // first start it is empty and the list starts empty.
        folder.mkdirs();
        loadPlayers();
    }

    private void loadPlayers() {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".yml"));
        // listFiles gives null, not an empty array, when the folder is not a readable directory.
        // In that case loading stops and leaves the list empty instead of throwing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            FileConfiguration data = YamlConfiguration.loadConfiguration(file);
            ArrayList<FireWorks> fireWorks = new ArrayList<>();
            ArrayList<Sounds> sounds = new ArrayList<>();
            ArrayList<Deactivators> deactivators = new ArrayList<>();
            // Each direct child key becomes one entry. getBoolean reads a missing or non-boolean
            // value as false, so such an entry loads as not selected.
            for (String key : keys(data, "FireWorks")) fireWorks.add(new FireWorks(key, data.getBoolean("FireWorks." + key)));
            for (String key : keys(data, "Sounds")) sounds.add(new Sounds(key, data.getBoolean("Sounds." + key)));
            for (String key : keys(data, "Deactivators")) deactivators.add(new Deactivators(key, data.getBoolean("Deactivators." + key)));
            // A file without Name or UUID keys, such as an empty one made by registerPlayer, gives
            // null for those fields.
            players.add(new PlayerData(plugin, data.getString("Name"), data.getString("UUID"), fireWorks, sounds, deactivators));
        }
    }

    /**
     * A missing section yields an empty list, so the loop for that kind runs zero times.
     * getKeys(false) lists only the top level: FireWorks: {Red: true, Blue: false} gives Red and
     * Blue.
     */
    private static Iterable<String> keys(FileConfiguration data, String path) {
        ConfigurationSection section = data.getConfigurationSection(path);
        return section != null ? section.getKeys(false) : new ArrayList<>();
    }

    /**
     * Makes sure the player's file exists in the PlayerData folder.
     */
    public void registerPlayer(String fileName) {
        File file = new File(folder, fileName);
        // A file that already exists is left untouched, so repeated calls for the same name keep
        // saved data.
        if (!file.exists()) {
            try {
                // The folder is made again in case it was removed after construction, since
                // createNewFile fails without its parent.
                folder.mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                // A failure is only logged, and the caller gets no signal.
                UtilsPlugin.consoleSender("&cError creating the player file &e" + fileName + " &8(&e" + e.getMessage() + "&8)");
            }
        }
    }

    /**
     * The data of the player with that name, or null.
     */
    public PlayerData getPlayer(String name) {
        for (PlayerData playerData : players) {
            // The match is exact and case-sensitive. name must not be null, because equals is
            // called on it.
            if (name.equals(playerData.getName())) {
                return playerData;
            }
        }
        return null;
    }

    public void addPlayerData(PlayerData playerData) {
        players.add(playerData);
    }

    /**
     * Writes every player's data to that player's file.
     */
    public void saves() {
        for (PlayerData playerData : players) {
            // A fresh configuration per player means that keys no longer in the lists are dropped
            // from the file rather than carried over from it.
            FileConfiguration data = new YamlConfiguration();
            data.set("Name", playerData.getName());
            data.set("UUID", playerData.getUUID());
            // Dotted paths nest: a selected Red firework is written as FireWorks: Red: true, the
            // layout that loadPlayers reads back.
            for (FireWorks fireWork : playerData.getFireWorks()) data.set("FireWorks." + fireWork.getName(), fireWork.isSelected());
            for (Sounds sound : playerData.getSounds()) data.set("Sounds." + sound.getName(), sound.isSelected());
            for (Deactivators deactivator : playerData.getDeactivators()) data.set("Deactivators." + deactivator.getName(), deactivator.isSelected());
            try {
                // The file is named by the UUID and overwritten whole.
                data.save(new File(folder, playerData.getUUID() + ".yml"));
            } catch (IOException e) {
                // A failed write is logged and the loop goes on to the next player.
                UtilsPlugin.consoleSender("&cError saving the data of &e" + playerData.getName() + " &8(&e" + e.getMessage() + "&8)");
            }
        }
    }
}
