// Stand-in of the Bukkit API (org.bukkit.configuration.file.YamlConfiguration): YAML files through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    public YamlConfigurationOptions options() {
        return new YamlConfigurationOptions(this);
    }

    @Override
    public void loadFromString(String contents) throws IOException {
        Object data;
        try {
            data = new Yaml().load(contents);
        } catch (YAMLException e) {
            // Bukkit throws InvalidConfigurationException for bad YAML or for a top level that is
            // not a map; here both come as IOException.
            throw new IOException("Invalid YAML: " + e.getMessage(), e);
        }
        if (data != null && !(data instanceof Map)) {
            throw new IOException("Top level is not a map.");
        }
        map.clear();
        if (data != null) {
            ((Map<?, ?>) data).forEach((key, value) -> set(String.valueOf(key), value));
        }
    }

    @Override
    public String saveToString() {
        MemorySection defaults = getDefaults();
        if (copyDefaults && defaults != null) {
            for (String path : defaults.getKeys(true)) {
                Object value = defaults.get(path, null);
                if (!(value instanceof MemorySection) && !isSet(path)) {
                    set(path, value);
                }
            }
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Map<String, Object> values = getValues();
        String body = values.isEmpty() ? "" : new Yaml(options).dump(values);
        if (header == null) {
            return body;
        }
        return header.lines().map(line -> "# " + line).collect(Collectors.joining("\n", "", "\n\n")) + body;
    }

    /** An empty configuration when the file is missing; a file that can't be read is reported. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        if (file.exists()) {
            try {
                configuration.load(file);
            } catch (IOException e) {
                // Bukkit logs this through its server logger; this stub writes it to standard
                // error.
                System.err.println("Cannot load " + file + ": " + e.getMessage());
            }
        }
        return configuration;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration configuration = new YamlConfiguration();
        try (BufferedReader lines = new BufferedReader(reader)) {
            configuration.loadFromString(lines.lines().collect(Collectors.joining("\n")));
        } catch (IOException e) {
            System.err.println("Cannot load configuration from stream: " + e.getMessage());
        }
        return configuration;
    }
}
