// Stand-in of the PlaceholderAPI plug-in: what other plug-ins find as "PlaceholderAPI" on the server.
package me.clip.placeholderapi;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class PlaceholderAPIPlugin extends JavaPlugin {
    public PlaceholderAPIPlugin() {
        super(new PluginDescriptionFile("PlaceholderAPI", "2.11.5", PlaceholderAPIPlugin.class.getName()));
    }

    /** The expansions go with it. */
    @Override
    public void onDisable() {
        PlaceholderAPI.unregisterAll();
    }
}
