// Stand-in of the Bukkit API (org.bukkit.Sound): the sounds that the parts' files name.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO, BLOCK_NOTE_BLOCK_BASS, BLOCK_NOTE_BLOCK_PLING, BLOCK_NOTE_BLOCK_BELL,
    UI_BUTTON_CLICK,
    // The older name that part 002 stores as its default join sound.
    NOTE_PLING
}
