/*
 * Creates and holds the plugin's configuration objects for the plugin's lifetime. It builds the
 * per-player manager and the fireworks, sounds and deactivators holders, each of which loads its
 * own YAML file when constructed, and then loads the main config.yml into the plugin's own
 * configuration. The getters always return these same instances, so every caller shares one loaded
 * state.
 */
package com.almelio.customjoinevents.Configs;

import com.almelio.customjoinevents.Configs.PlayerConfigs.PlayerConfigsManager;
import com.almelio.customjoinevents.CustomJoinEvents;
import com.almelio.customjoinevents.Utils.UtilsPlugin;

import java.io.File;

public class ConfigsManager {

    private final CustomJoinEvents plugin;
    private final PlayerConfigsManager playerConfigsManager;
    private final FireworksConfigs fireworksConfigs;
    private final SoundsConfigs soundsConfigs;
    private final DeactivatorsConfigs deactivatorsConfigs;


    public ConfigsManager(CustomJoinEvents plugin) {
        this.plugin = plugin;

        this.playerConfigsManager = new PlayerConfigsManager(plugin);
        this.fireworksConfigs = new FireworksConfigs(plugin);
        this.soundsConfigs = new SoundsConfigs(plugin);
        this.deactivatorsConfigs = new DeactivatorsConfigs(plugin);

        // Runs last, after the other holders exist, so the main configuration is read once the
        // sub-configs have been created.
        registerConfig();
    }

    /**
     * The bundled config.yml is copied only when no file exists (false means an existing file is
     * never overwritten), then it is loaded into plugin.getConfig(). A load failure is only logged
     * with its message, so construction still finishes and any keys that failed to load are simply
     * absent.
     */
    private void registerConfig() {
        File configFile = new File(plugin.getDataFolder(), "config.yml");
        if (!configFile.exists()) {
            UtilsPlugin.consoleSender("&cConfig file not found, creating a config file...");
            plugin.saveResource("config.yml", false);
        }

        try {
            plugin.getConfig().load(configFile);
        } catch (Exception e) {
            UtilsPlugin.consoleSender("&cThere was an error loading the configuration file &(&4" + e.getMessage() + "&c)");
        }

    }

    public PlayerConfigsManager getPlayerConfigsManager() {
        return playerConfigsManager;
    }

    public FireworksConfigs getFireworksConfigs() {
        return fireworksConfigs;
    }

    public SoundsConfigs getSoundsConfigs(){
        return soundsConfigs;
    }

    public DeactivatorsConfigs getDeactivatorsConfigs() {
        return deactivatorsConfigs;
    }
}
