/*
 * Edits the shipped files to name sounds and items the server cannot use, reloads, and reads the
 * reports and fallbacks. An unknown sound name and a sound the running version lacks each get
 * their own console text, and bad menu items become barriers. A second test swaps a menu item for
 * SkullData and expects a textured player head.
 */
package com.almelio.customjoinevents;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** What Managers reports for a bad sound or item, and a textured head. */
class ManagersTest extends ServerTest {

    @Test
    void badSoundsAndItemsAreReported() throws Exception {
        start(true);
        // The error sound plays on wrong arguments and the no-permission sound on a locked click,
        // so the commands below trigger each lookup.
        edit("config.yml", "Error: ENTITY_VILLAGER_NO;1;1", "Error: BELL_OF_DOOM;1;1");
        edit("config.yml", "NoPermissions: BLOCK_NOTE_BLOCK_BASS;1;1", "NoPermissions: ENTITY_CAT_PURR;1;1");
        edit("Fireworks.yml", "Item: RED_DYE", "Item: GOLDEN_APPLE_PIE");
        edit("Fireworks.yml", "Item: BLUE_DYE", "Item: NETHERITE_INGOT");
        run("customjoinevents reload", "join Steve", "perm Steve customjoinevents.command");
        assertTrue(run("as Steve cje fly").contains("The sound BELL_OF_DOOM is not a sound, fix the sound in your config.yml."));
        assertTrue(run("as Steve cje open firework", "click Steve 11").contains("The sound ENTITY_CAT_PURR is not supported on this version"));
        String menu = run("as Steve cje open firework");
        // The two bad items get different reports: GOLDEN_APPLE_PIE is not an item at all, while
        // NETHERITE_INGOT is one this server version does not support.
        assertTrue(menu.contains("The item GOLDEN_APPLE_PIE is not a item in Minecraft, this needs to be fixed."), menu);
        assertTrue(menu.contains("The item NETHERITE_INGOT is not supported on your server version, this needs to be fixed."), menu);
        // Both bad items fall back to BARRIER in their slots but keep their display names.
        assertTrue(menu.contains("[11] BARRIER \"Red burst\"") && menu.contains("[13] BARRIER \"Blue stars\""), menu);
    }

    @Test
    void skullDataGivesATexturedHead() throws Exception {
        start(true);
        // The Item line of the main menu's Sounds button is replaced by SkullData, so slot 15
        // becomes a PLAYER_HEAD with a skin texture and keeps its name and lore.
        edit("config.yml", "      Item: NOTE_BLOCK", "      SkullData: dGV4dHVyZXM=");
        String menu = run("customjoinevents reload", "join Steve op", "as Steve cje");
        assertTrue(menu.contains("[15] PLAYER_HEAD \"Sounds\" [Choose the sound of your join | Selected: None] (skin texture)"), menu);
    }
}
