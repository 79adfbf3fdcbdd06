/*
 * Serves as the plugin's entry point. onEnable publishes the instance in a static field, runs
 * Checks, builds the ConfigsManager and the API object, and registers bStats metrics between
 * console banners. onDisable saves player data through the same manager. Other classes reach the
 * instance and the manager through the static getters, which return null until onEnable has
 * assigned them.
 */
package com.almelio.customjoinevents;

import com.almelio.customjoinevents.Configs.ConfigsManager;
import com.almelio.customjoinevents.Utils.Checks;
import com.almelio.customjoinevents.Utils.UtilsPlugin;
import com.almelio.customjoinevents.api.CustomJoinEventsAPI;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class CustomJoinEvents extends JavaPlugin {
    /**
     * The version and website are read from the plugin description once, when the instance is
     * created, and feed both the console banner and the command help text.
     */
    private final PluginDescriptionFile file = this.getDescription();
    public String version = this.file.getVersion();
    public String website = this.file.getWebsite();

    private static CustomJoinEvents instance;
    private static ConfigsManager configsManager;

    @Override
    public void onEnable() {
        // Assigned before any other object is built, so getInstance() is already non-null for
        // everything created later in this method.
        instance = this;

        UtilsPlugin.consoleSender("&9]----------------------------------------------------[");
        UtilsPlugin.consoleSender("&b&l   CustomJoin&f&lEvents &dV" + version + " &7&l- &b&l" + UtilsPlugin.getAuthor());
        UtilsPlugin.consoleSender("");

        new Checks(this);
        // Built after Checks; getConfigsManager() returns null until this line has run.
        configsManager = new ConfigsManager(this);

        new CustomJoinEventsAPI();

        UtilsPlugin.consoleSender("&bGet Support at: &e" + this.website);

        new Metrics(this, 11037);

        UtilsPlugin.consoleSender("&9]----------------------------------------------------[");
    }

    @Override
    public void onDisable() {
        UtilsPlugin.consoleSender("&9]----------------------------------------------------[");
        UtilsPlugin.consoleSender("&b&l   CustomJoin&f&lEvents &dV" + version + " &7&l- &b&l" + UtilsPlugin.getAuthor());
        UtilsPlugin.consoleSender("");

        // Saves player data on shutdown with the same call as the "save" subcommand, relying on
        // the manager built in onEnable.
        configsManager.getPlayerConfigsManager().saves();

        UtilsPlugin.consoleSender("&bGet Support at: &e" + this.website);
        UtilsPlugin.consoleSender("&9]----------------------------------------------------[");
    }

    public static ConfigsManager getConfigsManager() {
        return configsManager;
    }

    public static CustomJoinEvents getInstance() {
        return instance;
    }
}
