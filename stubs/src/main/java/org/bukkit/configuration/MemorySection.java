// Stand-in of the Bukkit API (org.bukkit.configuration.MemorySection): a section held in memory, in key order.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Paths are dotted ("a.b.c"). A value missing here is looked up in the root's defaults, so getters and
 * contains see the defaults; isSet does not.
 */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection root;
    private final String fullPath;
    private MemorySection defaults;

    protected MemorySection() {
        this.root = this;
        this.fullPath = "";
    }

    private MemorySection(MemorySection root, String fullPath) {
        this.root = root;
        this.fullPath = fullPath;
    }

    public void setDefaults(MemorySection defaults) {
        root.defaults = defaults;
    }

    public MemorySection getDefaults() {
        return root.defaults;
    }

    public void addDefault(String path, Object value) {
        if (root.defaults == null) {
            root.defaults = new MemorySection();
        }
        root.defaults.set(childPath(path), value);
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof MemorySection section) {
                section.getKeys(true).forEach(child -> keys.add(key + "." + child));
            }
        });
        return keys;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /**
     * Bukkit's isSet falls back to contains, defaults included, when the root copies defaults;
     * here it never looks at the defaults.
     */
    public boolean isSet(String path) {
        return get(path, null) != null;
    }

    public Object get(String path) {
        return get(path, getDefault(path));
    }

    public Object get(String path, Object def) {
        MemorySection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.map.get(keys[i]) instanceof MemorySection child)) {
                return def;
            }
            section = child;
        }
        Object value = section.map.get(keys[keys.length - 1]);
        return value != null ? value : def;
    }

    /** Sets a value, making the sections on the way; null removes it, and a map becomes a section. */
    public void set(String path, Object value) {
        MemorySection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof MemorySection)) {
                child = new MemorySection(root, section.childPath(keys[i]));
                section.map.put(keys[i], child);
            }
            section = (MemorySection) child;
        }
        String key = keys[keys.length - 1];
        if (value == null) {
            section.map.remove(key);
        } else if (value instanceof Map<?, ?> values) {
            // Bukkit's set stores a map as it is; here every map becomes a section, so loading
            // YAML and setting a map give the same tree.
            MemorySection child = new MemorySection(root, section.childPath(key));
            values.forEach((childKey, childValue) -> child.set(String.valueOf(childKey), childValue));
            section.map.put(key, child);
        } else {
            section.map.put(key, value);
        }
    }

    /** Any value gives its text, numbers included. */
    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, getDefault(path) instanceof Boolean def && def);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path, def) instanceof Boolean value ? value : def;
    }

    public List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list : null;
    }

    /** A new list each call; numbers and booleans in it are given as text. */
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object value : list) {
                if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Character) {
                    result.add(String.valueOf(value));
                }
            }
        }
        return result;
    }

    public List<Integer> getIntegerList(String path) {
        List<Integer> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            // A Character is skipped here, while Bukkit adds its char code; a string is trimmed
            // first here, which Bukkit does not do.
            for (Object value : list) {
                if (value instanceof Number number) {
                    result.add(number.intValue());
                } else if (value instanceof String text && text.trim().matches("-?\\d+")) {
                    result.add(Integer.valueOf(text.trim()));
                }
            }
        }
        return result;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        // A section found only in the defaults is returned itself here; Bukkit instead makes a
        // new, empty section at that path.
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    /** The values as nested maps, for writing out. */
    public Map<String, Object> getValues() {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((key, value) -> values.put(key, value instanceof MemorySection section ? section.getValues() : value));
        return values;
    }

    private Object getDefault(String path) {
        MemorySection defaults = root.defaults;
        return defaults == null ? null : defaults.get(childPath(path), null);
    }

    private String childPath(String key) {
        return fullPath.isEmpty() ? key : fullPath + "." + key;
    }

    @Override
    public String toString() {
        return getValues().toString();
    }
}
