// Stand-in of the Bukkit API (org.bukkit.configuration.ConfigurationSection): values under dotted paths.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
}
