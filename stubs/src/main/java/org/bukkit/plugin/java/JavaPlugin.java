// Stand-in of the Bukkit API (org.bukkit.plugin.java.JavaPlugin): the base class of a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    private File dataFolder;
    private File configFile;
    private Logger logger;
    private boolean isEnabled;
    private FileConfiguration newConfig;

    /** Reads the plugin.yml of the plug-in's own jar while the object is built, so field initialisers can use it. */
    public JavaPlugin() {
        // Reads plugin.yml through the class's own class loader, where Bukkit's JavaPlugin refuses
        // to be built outside a PluginClassLoader and takes its description from that loader.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("No plugin.yml beside " + getClass().getName());
            }
            init(new PluginDescriptionFile(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected JavaPlugin(PluginDescriptionFile description) {
        init(description);
    }

    /** The data folder is plugins/<name> under the server's working folder. */
    private void init(PluginDescriptionFile description) {
        this.description = description;
        // The folder is plugins/<name> under the working folder and the logger a plain
        // java.util.logging one; Bukkit uses the folder beside the jar and a logger that prefixes
        // the plug-in's name.
        this.dataFolder = new File("plugins", description.getName());
        this.configFile = new File(dataFolder, "config.yml");
        this.logger = Logger.getLogger(description.getName());
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final Logger getLogger() {
        return logger;
    }

    public final Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public final boolean isEnabled() {
        return isEnabled;
    }

    /** Marks the plug-in, then runs onEnable or onDisable; called by the plug-in manager. */
    public final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginCommand getCommand(String name) {
        // Only the exact name is looked up; Bukkit also lower-cases it and tries it prefixed with
        // the plug-in's name and a colon.
        PluginCommand command = getServer().getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    /** The data folder's config.yml, with the jar's config.yml as its defaults; loaded on first use. */
    public FileConfiguration getConfig() {
        if (newConfig == null) {
            reloadConfig();
        }
        return newConfig;
    }

    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            saveResource("config.yml", false);
        }
    }

    /** Copies a file of the jar into the data folder; an existing one is kept unless replace is true. */
    public void saveResource(String resourcePath, boolean replace) {
        InputStream in = getResource(resourcePath);
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
        }
        File outFile = new File(dataFolder, resourcePath);
        try (in) {
            outFile.getParentFile().mkdirs();
            if (!outFile.exists() || replace) {
                Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                logger.warning("Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save " + outFile, e);
        }
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }
}
