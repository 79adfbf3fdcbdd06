// Stand-in of the Bukkit API (org.bukkit.plugin.Plugin): a plug-in as the server sees it.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
    PluginDescriptionFile getDescription();

    String getName();

    Logger getLogger();

    boolean isEnabled();
}
