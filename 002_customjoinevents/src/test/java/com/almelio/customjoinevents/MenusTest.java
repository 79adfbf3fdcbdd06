/*
 * Opens the /cj menu as Steve and clicks its slots, checking the menu and chat lines in the output
 * and the values then stored under Steve's entry in playerdata.yml. Main-menu slot 11 opens the
 * join-events menu, 13 the sounds menu and 15 the fireworks menu, and every click chain starts by
 * reopening the menu with "as Steve cj". Choices in the sub-menus are tried first without their
 * permission, where they are refused, and then with it.
 */
package com.almelio.customjoinevents;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** The main, fireworks, sounds and disabled menus, and what they store in playerdata.yml. */
class MenusTest extends ServerTest {
    /**
     * Prefix of Steve's settings, keyed by the UUID built from "OfflinePlayer:Steve".
     */
    private static final String STEVE = "PlayerData." + java.util.UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes()) + ".";

    /**
     * Loads the file afresh on each call, so each check sees what the last click wrote.
     */
    private static YamlConfiguration playerData() {
        return YamlConfiguration.loadConfiguration(file("playerdata.yml").toFile());
    }

    @Test
    void mainMenuOpensTheThreeMenus() {
        start(true);
        run("join Steve", "perm Steve customjoin.menu");
        assertTrue(run("as Steve cj", "click Steve 11").contains("[Steve] menu: Join events (27 slots)"));
        assertTrue(run("as Steve cj", "click Steve 13").contains("[Steve] menu: Sounds (27 slots)"));
        String fireworks = run("as Steve cj", "click Steve 15");
        assertTrue(fireworks.contains("[Steve] menu: Fireworks (27 slots)") && fireworks.contains("[13] BLUE_DYE \"Blue stars\" [Two blue stars, for everyone]"), fireworks);
        // Slot 0 has no action, and the output must not report anything taken from the menu.
        assertFalse(run("as Steve cj", "click Steve 0").contains("took"));
    }

    @Test
    void fireworksMenuStoresTheFireworkByItsPermission() {
        start(true);
        run("join Steve", "perm Steve customjoin.menu");
        // Fireworks slot 11 needs customjoin.firework.red, which Steve lacks at this point.
        String refused = run("as Steve cj", "click Steve 15", "click Steve 11");
        assertTrue(refused.contains("[Steve] chat: [CustomJoin] You cannot use this firework."), refused);
        // The && stops before loading when playerdata.yml does not exist yet, which also counts as
        // nothing stored.
        assertFalse(Files.exists(file("playerdata.yml")) && playerData().contains(STEVE + "Fireworks"));

        // Slot 13 is the Blue stars firework, offered to everyone, so no permission is needed.
        assertTrue(run("as Steve cj", "click Steve 15", "click Steve 13").contains("[Steve] chat: [CustomJoin] You selected the firework Blue."));
        YamlConfiguration data = playerData();
        // Colours are stored as RGB ints: 255 is 0x0000FF and 65535 is 0x00FFFF; the fade 16777215
        // checked below is 0xFFFFFF.
        assertTrue(data.getString(STEVE + "Fireworks.Type").equals("STAR") && data.getIntegerList(STEVE + "Fireworks.Color").equals(java.util.List.of(255, 65535)));
        assertTrue(data.getIntegerList(STEVE + "Fireworks.Fade").equals(java.util.List.of(16777215)) && data.getInt(STEVE + "Fireworks.Amount") == 2
                && data.getInt(STEVE + "Fireworks.Power") == 2);

        run("perm Steve customjoin.firework.red", "as Steve cj", "click Steve 15", "click Steve 11");
        // With the permission, slot 11 replaces the stored firework: 16711680 is 0xFF0000 and
        // 16753920 is 0xFFA500.
        assertTrue(playerData().getIntegerList(STEVE + "Fireworks.Color").equals(java.util.List.of(16711680, 16753920)));
    }

    @Test
    void soundsMenuStoresTheSoundByItsPermission() {
        start(true);
        run("join Steve", "perm Steve customjoin.menu");
        // Sounds slot 11 is ENTITY_PLAYER_LEVELUP, which needs customjoin.sound.levelup; slot 13
        // is NOTE_PLING, open to all.
        assertTrue(run("as Steve cj", "click Steve 13", "click Steve 11").contains("[Steve] chat: [CustomJoin] You cannot use this sound."));
        assertTrue(run("as Steve cj", "click Steve 13", "click Steve 13").contains("[Steve] chat: [CustomJoin] You selected the sound NOTE_PLING."));
        assertTrue(playerData().getString(STEVE + "SoundType").equals("NOTE_PLING"));
        run("perm Steve customjoin.sound.levelup", "as Steve cj", "click Steve 13", "click Steve 11");
        assertTrue(playerData().getString(STEVE + "SoundType").equals("ENTITY_PLAYER_LEVELUP"));
    }

    @Test
    void disabledMenuTogglesEachSettingWithItsOwnPermission() {
        start(true);
        run("join Steve", "perm Steve customjoin.menu");
        // Each row holds the slot in the join-events menu, the suffix of its customjoin.disable
        // permission, its key in playerdata.yml and the name used in the chat reply.
        String[][] items = {{"11", "sound", "SoundJoin", "join sound"}, {"12", "titles", "JoinTitle", "join title"},
                {"13", "fireworks", "FireWorksJoin", "join firework"}, {"14", "joinmessage", "JoinMessage", "join message"}};
        for (String[] item : items) {
            String refused = run("as Steve cj", "click Steve 11", "click Steve " + item[0]);
            assertTrue(refused.contains("[Steve] chat: [CustomJoin] You cannot change this."), refused);
            // Steve has no stored defaults, so each key starts absent and reads false; the first
            // allowed click therefore turns it on and the next one turns it off.
            String on = run("perm Steve customjoin.disable." + item[1], "as Steve cj", "click Steve 11", "click Steve " + item[0]);
            assertTrue(on.contains("You turned on the " + item[3] + ".") && playerData().getBoolean(STEVE + item[2]), on);
            String off = run("as Steve cj", "click Steve 11", "click Steve " + item[0]);
            assertTrue(off.contains("You turned off the " + item[3] + ".") && !playerData().getBoolean(STEVE + item[2]), off);
        }
        // After all four toggles the join-events menu still shows its Join message item at slot
        // 14.
        assertTrue(run("as Steve cj", "click Steve 11").contains("[14] PAPER \"Join message\""));
    }
}
