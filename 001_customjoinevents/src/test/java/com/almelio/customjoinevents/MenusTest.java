/*
 * Opens each menu for a scripted player and reads the logged inventory: slot ranges with their
 * item, name and lore. The tests cover the main menu's three buttons and its close button, then
 * the rules of each sub-menu. A firework or sound is locked without its permission, a click
 * selects it, and the menu is rebuilt five ticks later. In the sounds menu the new choice replaces
 * the old one. The join-events menu toggles each event between Activated and Disabled, guarded by
 * that event's own permission.
 */
package com.almelio.customjoinevents;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** The main, fireworks, sounds and deactivators menus. */
class MenusTest extends ServerTest {

    @Test
    void mainMenuOpensEachMenuAndCloses() {
        start(true);
        run("join Steve op");
        String menu = run("as Steve cje");
        // Panes fill every slot except 11, 13, 15 and 22: 11 + 1 + 1 + 6 + 4 = 23 panes plus 4
        // buttons makes 27 slots.
        assertTrue(menu.contains("[0-10, 12, 14, 16-21, 23-26] BLACK_STAINED_GLASS_PANE \" \""), menu);
        assertTrue(menu.contains("[22] BARRIER \"Close\" [Close this menu]"), menu);
        // Slot 11 opens Join events, 13 Fireworks and 15 Sounds.
        assertTrue(run("click Steve 11").contains("[Steve] menu: Join events"));
        assertTrue(run("as Steve cje", "click Steve 13").contains("[Steve] menu: Fireworks"));
        assertTrue(run("as Steve cje", "click Steve 15").contains("[Steve] menu: Sounds"));
        String clicks = run("as Steve cje", "click Steve 0", "click Steve 22");
        // A click on filler slot 0 must log nothing taken, and the close click in slot 22 must
        // leave "menu closed" as the last log line.
        assertFalse(clicks.contains("took"), clicks);
        assertTrue(clicks.endsWith("[Steve] menu closed\n"), clicks);
    }

    @Test
    void fireworksMenuLocksSelectsAndRefreshes() {
        start(true);
        run("join Steve", "perm Steve customjoinevents.command");
        String menu = run("as Steve cje open firework");
        // Without customjoinevents.firework.red the item reads Locked - Not selected.
        assertTrue(menu.contains("[11] RED_DYE \"Red burst\" [Type: BALL_LARGE | Rockets: 1 Power: 1 | Locked - Not selected]"), menu);

        String locked = run("click Steve 11");
        assertTrue(locked.contains("You have not unlocked this firework.") && locked.contains("sound: BLOCK_NOTE_BLOCK_BASS"), locked);

        // Granting the permission and clicking again selects the firework and plays the level-up
        // sound at pitch 2.0.
        String selected = run("perm Steve customjoinevents.firework.red", "click Steve 11");
        assertTrue(selected.contains("[Steve] chat: [CustomJoinEvents] You selected Red burst as your firework."), selected);
        assertTrue(selected.contains("[Steve] sound: ENTITY_PLAYER_LEVELUP (volume 1.0, pitch 2.0)"), selected);
        // The menu is not reopened at the click. Four ticks later there is still no menu, and on
        // the fifth tick it appears with the Selected lore.
        assertFalse(selected.contains("menu:"), "rebuilt 5 ticks later");
        assertFalse(run("wait 4").contains("menu:"));
        assertTrue(run("wait 1").contains("[11] RED_DYE \"Red burst\" [Type: BALL_LARGE | Rockets: 1 Power: 1 | Unlocked - Selected]"));

        String again = run("click Steve 11");
        // Clicking the selected firework again only sends a reply, with the UI_BUTTON_CLICK sound.
        assertTrue(again.contains("You have already selected it.") && again.contains("sound: UI_BUTTON_CLICK"), again);
        // Slot 18 returns to the main menu, and slot 26 closes the menu.
        assertTrue(run("click Steve 18").contains("[Steve] menu: CustomJoinEvents"));
        assertTrue(run("as Steve cje open firework", "click Steve 26").contains("[Steve] menu closed"));
    }

    @Test
    void soundsMenuSelectsOneSoundAtATime() {
        start(true);
        // As an operator Steve clicks Level up in slot 11 and then Pling in slot 13. Waiting five
        // ticks shows the rebuilt menu, where only Pling remains selected.
        run("join Steve op", "as Steve cje open sound", "click Steve 11", "click Steve 13");
        String menu = run("wait 5");
        assertTrue(menu.contains("\"Level up\" [Sound: ENTITY_PLAYER_LEVELUP;1;1 | Unlocked - Not selected]"), menu);
        assertTrue(menu.contains("\"Pling\" [Sound: BLOCK_NOTE_BLOCK_PLING;1;2 | Unlocked - Selected]"), menu);
        assertTrue(run("click Steve 13").contains("You have already selected it."));
        // Back in the main menu, the Sounds button shows the current choice.
        assertTrue(run("click Steve 18").contains("Selected: Pling"));
    }

    @Test
    void soundsMenuRefusesALockedSound() {
        start(true);
        // Without a sound permission, the sound in slot 15 is refused.
        String out = run("join Steve", "perm Steve customjoinevents.command", "as Steve cje open sound", "click Steve 15");
        assertTrue(out.contains("[Steve] chat: [CustomJoinEvents] You have not unlocked this sound."), out);
    }

    @Test
    void deactivatorsMenuTurnsEventsOnAndOff() {
        start(true);
        run("join Steve", "perm Steve customjoinevents.command", "as Steve cje open deactivator");
        // Without customjoinevents.event.messages, the join-messages toggle in slot 13 is refused.
        String refused = run("click Steve 13");
        assertTrue(refused.contains("You do not have permission to change this event."), refused);

        String on = run("perm Steve customjoinevents.event.messages", "click Steve 13", "wait 5");
        assertTrue(on.contains("You turned on the join messages.") && on.contains("sound: ENTITY_PLAYER_LEVELUP"), on);
        // Turned on, the event shows LIME_DYE and Activated. Turned off, it shows PAPER and
        // Disabled.
        assertTrue(on.contains("[13] LIME_DYE \"Join messages\" [Your join and quit messages | Status: Activated]"), on);

        String off = run("click Steve 13", "wait 5");
        assertTrue(off.contains("You turned off the join messages.") && off.contains("sound: BLOCK_NOTE_BLOCK_BASS"), off);
        assertTrue(off.contains("[13] PAPER \"Join messages\" [Your join and quit messages | Status: Disabled]"), off);
        assertTrue(run("click Steve 18").contains("[Steve] menu: CustomJoinEvents"));
    }
}
