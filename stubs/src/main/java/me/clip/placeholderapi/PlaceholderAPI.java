// Stand-in of PlaceholderAPI's static API: fills %identifier_params% placeholders through the registered expansions.
package me.clip.placeholderapi;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private static final Map<String, PlaceholderExpansion> EXPANSIONS = new ConcurrentHashMap<>();

    private PlaceholderAPI() {
    }

    /**
     * Each %identifier_params% is answered by the expansion of that identifier, and %player_name% by the player's
     * name, as PlaceholderAPI's player expansion does. A placeholder nobody answers stays as it is.
     */
    public static String setPlaceholders(Player player, String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            String identifier = matcher.group(1).toLowerCase(Locale.ROOT);
            String params = matcher.group(2);
            PlaceholderExpansion expansion = EXPANSIONS.get(identifier);
            String value = null;
            if (identifier.equals("player") && params.equals("name")) {
                value = player == null ? "" : player.getName();
            } else if (expansion != null) {
                value = expansion.onPlaceholderRequest(player, params);
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /** Called by PlaceholderExpansion.register(). */
    public static boolean registerExpansion(PlaceholderExpansion expansion) {
        EXPANSIONS.put(expansion.getIdentifier().toLowerCase(Locale.ROOT), expansion);
        return true;
    }

    static void unregisterAll() {
        EXPANSIONS.clear();
    }
}
