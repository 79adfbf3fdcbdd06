// Stand-in of the Bukkit API (org.bukkit.configuration.file.YamlConfigurationOptions): how a file is written.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private final YamlConfiguration configuration;

    YamlConfigurationOptions(YamlConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Written as comment lines at the top of the file. */
    public YamlConfigurationOptions header(String header) {
        configuration.header = header;
        return this;
    }

    /** When true, defaults missing from the values are written with them. */
    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
        configuration.copyDefaults = copyDefaults;
        return this;
    }
}
