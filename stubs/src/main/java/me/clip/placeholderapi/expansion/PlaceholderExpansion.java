// Stand-in of PlaceholderAPI's PlaceholderExpansion: a plug-in's set of placeholders under one identifier.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public boolean canRegister() {
        return true;
    }

    /** Registers the expansion when it can be registered; answers whether it was. */
    public boolean register() {
        return canRegister() && PlaceholderAPI.registerExpansion(this);
    }

    /** The value of %identifier_params% for that player; null when the expansion has none. */
    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }
}
