/*
 * Tests the /customjoin command and its /cj alias. customjoin.menu is needed to open the 27-slot
 * menu, and an unknown argument gets the /cj [reload] usage. reload needs customjoin.reload from a
 * player and rereads Menus.yml, so an edited title shows at once. The console can reload as well.
 */
package com.almelio.customjoinevents;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** /customjoin and /cj, from a player and from the console. */
class CommandTest extends ServerTest {

    @Test
    void menuNeedsThePermission() {
        start(true);
        String refused = run("join Steve", "as Steve customjoin");
        assertTrue(refused.contains("[Steve] chat: [CustomJoin] You do not have permission."), refused);
        assertFalse(refused.contains("menu:"), refused);
        String menu = run("perm Steve customjoin.menu", "as Steve cj");
        // The bare command opens the menu and prints no usage line.
        assertTrue(menu.contains("[Steve] menu: Custom Join (27 slots)") && !menu.contains("[Steve] chat: /cj [reload]"), menu);
        assertTrue(run("as Steve cj foo").contains("[Steve] chat: /cj [reload]"), "usage for an unknown argument");
    }

    @Test
    void reloadNeedsItsPermissionAndRereadsTheFiles() throws Exception {
        start(true);
        run("join Steve", "perm Steve customjoin.menu");
        // The menu permission alone does not allow reload.
        assertTrue(run("as Steve customjoin reload").contains("[Steve] chat: [CustomJoin] You do not have permission."));
        edit("Menus.yml", "TitleMenu: '&a&lSounds'", "TitleMenu: '&a&lJoin sounds'");
        assertTrue(run("perm Steve customjoin.reload", "as Steve customjoin reload").contains("[Steve] chat: [CustomJoin] Player data, config and menus reloaded."));
        // Here slot 13 of the main menu opens the sounds menu.
        assertTrue(run("as Steve cj", "click Steve 13").contains("[Steve] menu: Join sounds (27 slots)"));
    }

    @Test
    void consoleReloads() throws Exception {
        start(true);
        edit("Menus.yml", "TitleMenu: '&d&lFireworks'", "TitleMenu: '&d&lRockets'");
        assertTrue(run("customjoin reload").contains("[CustomJoin] Player data, config and menus reloaded."));
        // Slot 15 of the main menu opens the fireworks menu.
        assertTrue(run("join Steve op", "as Steve cj", "click Steve 15").contains("[Steve] menu: Rockets (27 slots)"));
    }
}
