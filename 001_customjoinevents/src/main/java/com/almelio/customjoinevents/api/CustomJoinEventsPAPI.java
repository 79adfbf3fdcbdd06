package com.almelio.customjoinevents.api;

import com.almelio.customjoinevents.CustomJoinEvents;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * PlaceholderAPI expansion that exposes the API lookups as %cj_...% placeholders, e.g.
 * %cj_get_SoundsInteger%.
 */
public class CustomJoinEventsPAPI extends PlaceholderExpansion {

    /**
     * Keeps the default persistence behaviour of PlaceholderAPI.
     *
     * @return the value of the parent implementation.
     */
    @Override
    public boolean persist() {
        return super.persist();
    }

    /**
     * Keeps the default registration check of PlaceholderAPI.
     *
     * @return the value of the parent implementation.
     */
    @Override
    public boolean canRegister() {
        return super.canRegister();
    }

    /**
     * The identifier used as prefix of the placeholders of this expansion.
     *
     * @return The identifier as a String.
     */
    @NotNull
    @Override
    public String getIdentifier() {
        // Changing this renames every placeholder of the expansion, e.g. %cj_has_Sound_<name>%
        // would no longer resolve.
        return "cj";
    }

    /**
     * The name of the person who created this expansion.
     *
     * @return The name of the author as a String.
     */
    @NotNull
    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    /**
     * This is the version of the expansion.
     * <br>You don't have to use numbers, since it is set as a String.
     * <p>
     * For convenience do we return the version from the plugin.yml
     *
     * @return The version as a String.
     */
    @NotNull
    @Override
    public String getVersion() {
        // Reports the plugin's own version, so the expansion version always matches the plugin.
        return CustomJoinEvents.getInstance().getDescription().getVersion();
    }

    /**
     * This is the method called when a placeholder with our identifier
     * is found and needs a value.
     * <br>We specify the value identifier in this method.
     *
     * @param player     The {@link Player} the placeholder is requested for.
     * @param identifier A String containing the identifier/value.
     * @return possibly-null String of the requested identifier.
     */
    public String onPlaceholderRequest(Player player, @NotNull String identifier) {
        // Checks run in this order and only test the start of the identifier, so
        // "get_FireworksIntegerX" still returns the firework count. "has_FireworkSelected_x" is
        // not caught by "has_Firework_" because the character after "Firework" differs ('S'
        // against '_'), and the sound prefixes work the same way. The searched name comes from
        // replace, which removes every occurrence of the prefix: "has_Sound_x" gives "x". A null
        // player gives "", and an identifier that matches no prefix gives null, which
        // PlaceholderAPI treats as an unknown placeholder.
        return player == null ? "" :
                identifier.startsWith("get_FireworksInteger") ? String.valueOf(CustomJoinEventsAPI.getFireworkInteger(player)) :
                        identifier.startsWith("get_FireworkSelected") ? String.valueOf(CustomJoinEventsAPI.getFireworkSelected(player)) :
                                identifier.startsWith("has_Firework_") ? String.valueOf(CustomJoinEventsAPI.hasFireWork(player, identifier.replace("has_Firework_", ""))) :
                                        identifier.startsWith("has_FireworkSelected_") ? String.valueOf(CustomJoinEventsAPI.hasFireWorkSelected(player, identifier.replace("has_FireworkSelected_", ""))) :
                                                identifier.startsWith("get_SoundsInteger") ? String.valueOf(CustomJoinEventsAPI.getSoundsInteger(player)) :
                                                        identifier.startsWith("get_SoundSelected") ? String.valueOf(CustomJoinEventsAPI.getSoundSelected(player)) :
                                                                identifier.startsWith("has_Sound_") ? String.valueOf(CustomJoinEventsAPI.hasSound(player, identifier.replace("has_Sound_", ""))) :
                                                                        identifier.startsWith("has_SoundSelected_") ? String.valueOf(CustomJoinEventsAPI.hasSoundSelected(player, identifier.replace("has_SoundSelected_", ""))) :
                                                                                identifier.startsWith("get_ActiveEventsInteger") ? String.valueOf(CustomJoinEventsAPI.getDeactivatorsInteger(player)) :
                                                                                        identifier.startsWith("has_EventActivated_") ? String.valueOf(CustomJoinEventsAPI.hasDeactivatorSelected(player, identifier.replace("has_EventActivated_", ""))) : null;
    }
}
