// Stand-in of the Bukkit API (org.bukkit.Material): the item types that the parts' files name.
package org.bukkit;

public enum Material {
    AIR, BARRIER, PLAYER_HEAD, BLACK_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, LEVER, FIREWORK_ROCKET, NOTE_BLOCK,
    ARROW, RED_DYE, BLUE_DYE, LIME_DYE, PAPER, NAME_TAG, BOOK, EXPERIENCE_BOTTLE, GOLD_INGOT;

    /** The material of that exact name, or null. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
