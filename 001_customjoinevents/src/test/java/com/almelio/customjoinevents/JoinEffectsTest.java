/*
 * Checks what a join and a quit produce once a player has chosen effects through the menus.
 * chooseEverything clicks fixed slots in the firework, sound and join-event menus and then quits,
 * so the next join replays those choices. An operator gets every effect. A player holding the
 * listed selection and event permissions still gets only the plain join message. The join-messages
 * event decides whether a join or quit message appears and which text it uses.
 */
package com.almelio.customjoinevents;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** What a player's join and quit show, by the events the player turned on and the permissions held. */
class JoinEffectsTest extends ServerTest {

    /** Selects the Red firework and the Level up sound and turns on the five events. */
    private void chooseEverything(String player) {
        // Slot 11 is Red in the firework menu and Level up in the sound menu. Slots 11 to 15 in
        // the join-events menu are the five events, and one click on each turns it on.
        run("as " + player + " cje open firework", "click " + player + " 11", "as " + player + " cje open sound", "click " + player + " 11",
                "as " + player + " cje open deactivator", "click " + player + " 11", "click " + player + " 12", "click " + player + " 13",
                "click " + player + " 14", "click " + player + " 15", "quit " + player);
    }

    @Test
    void rejoinShowsEveryChosenEffect() {
        start(true);
        run("join Steve op");
        chooseEverything("Steve");
        String out = run("join Steve op");
        assertTrue(out.contains("[world] firework launched at world 0.5 65.6 0.5: power 1, "
                + "[BALL_LARGE colours [#FF0000, #FFA500] fades [#FFFF00] flicker trail]"), out);
        // The sound is the Level up choice, played with volume 1.0 and pitch 1.0.
        assertTrue(out.contains("[Steve] sound: ENTITY_PLAYER_LEVELUP (volume 1.0, pitch 1.0)"), out);
        assertTrue(out.contains("[join message] [VIP] Steve joined the server"), out);
        // Both titles are shown, one with the plain name and one with the VIP prefix.
        assertTrue(out.contains("[Steve] title: Welcome | subtitle: Steve") && out.contains("[Steve] title: Welcome back | subtitle: VIP Steve"), out);
        assertTrue(out.contains("[Steve] action bar: Welcome to the server, Steve!"), out);
        // The update notice goes to operators; non-operator Alex never gets it in the next test.
        assertTrue(out.contains("[Steve] chat: [CustomJoinEvents] There is a new version availanle"), "operator notice");
    }

    @Test
    void eachEffectNeedsItsPermission() {
        start(true);
        run("join Alex", "perm Alex customjoinevents.command");
        for (String node : new String[] {"firework.red", "sound.levelup", "event.firework", "event.sound", "event.messages", "event.titles", "event.actionbar"}) {
            run("perm Alex customjoinevents." + node);
        }
        chooseEverything("Alex");
        String out = run("join Alex");
        assertTrue(out.contains("[join message] [+] Alex"), out);
        // Despite those permissions and the clicks, Alex gets no firework, sound, title or action
        // bar, only the plain [+] join message.
        assertFalse(out.contains("firework launched") || out.contains("sound:") || out.contains("title:") || out.contains("action bar:"), out);
        assertFalse(out.contains("new version"), out);
    }

    @Test
    void messagesTurnedOffLeaveTheJoinMessageBlank() {
        start(true);
        run("join Steve op");
        chooseEverything("Steve");
        // A second click on slot 13 turns join messages back off, so the next join has no join
        // message line at all, not even a default one.
        run("join Steve op", "as Steve cje open deactivator", "click Steve 13", "quit Steve");
        assertFalse(run("join Steve op").contains("[join message]"));
    }

    @Test
    void quitMessageIsChosenTheSameWay() {
        start(true);
        run("join Steve op", "join Alex");
        // A player with no chosen events keeps the server's default quit message.
        assertTrue(run("quit Alex").contains("[quit message] Alex left the game"), "no data: unchanged");
        run("as Steve cje open deactivator", "click Steve 13");
        // Steve, an operator with messages on, gets the VIP quit text.
        assertTrue(run("quit Steve").contains("[quit message] [VIP] Steve left the server"));
        run("join Alex", "perm Alex customjoinevents.command", "perm Alex customjoinevents.event.messages", "as Alex cje open deactivator", "click Alex 13");
        // Alex, with only the messages permission added, gets the plain [-] quit text.
        assertTrue(run("quit Alex").contains("[quit message] [-] Alex"));
        run("join Alex", "as Alex cje open deactivator", "click Alex 13");
        // Clicking slot 13 again turns messages off, so no quit message line appears.
        assertFalse(run("quit Alex").contains("[quit message]"));
    }
}
