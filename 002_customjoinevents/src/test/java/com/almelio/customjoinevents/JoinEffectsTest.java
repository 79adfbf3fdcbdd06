/*
 * Runs scripted server sessions, each a list of commands such as join, perm, quit, cj and click,
 * and checks what the plug-in writes to playerdata.yml and what the run output shows. Settings
 * live under PlayerData.<uuid> and are written only for a player holding customjoin.defaults. Menu
 * clicks then change those stored values, and later joins read them back for the sound, title,
 * firework and message. Join and quit messages come from permission-keyed sections of config.yml,
 * which two tests extend with an extra key and then reload.
 */
package com.almelio.customjoinevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** The defaults a player gets once, and what joins and quits show. */
class JoinEffectsTest extends ServerTest {

    @Test
    void defaultsAreStoredOnceForPlayersWithTheirPermission() {
        start(true);
        // Steve first joins without the permission, so the defaults are written on the join after
        // the quit, once the permission has been granted.
        run("join Alex", "join Steve", "perm Steve customjoin.defaults", "quit Steve", "join Steve");
        // Player data is keyed by the UUID built from "OfflinePlayer:" plus the name, the id that
        // an offline-mode server gives that player.
        String steve = "PlayerData." + java.util.UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes()) + ".";
        YamlConfiguration data = YamlConfiguration.loadConfiguration(file("playerdata.yml").toFile());
        assertEquals("Steve", data.getString(steve + "PlayerName"));
        assertEquals("NOTE_PLING", data.getString(steve + "SoundType"));
        assertTrue(data.getBoolean(steve + "JoinMessage") && data.getBoolean(steve + "JoinTitle") && data.getBoolean(steve + "SoundJoin")
                && data.getBoolean(steve + "FireWorksJoin"));
        assertEquals(1, data.getConfigurationSection("PlayerData").getKeys(false).size(), "none for Alex");

        // Main-menu slot 13 opens the sounds menu, where slot 11 picks ENTITY_PLAYER_LEVELUP;
        // main-menu slot 11 opens the join-events menu, where slot 14 turns the stored JoinMessage
        // from true to false. The final quit and join check that the defaults are not written over
        // these changes.
        run("perm Steve customjoin.menu", "perm Steve customjoin.sound.levelup", "perm Steve customjoin.disable.joinmessage",
                "quit Steve", "join Steve", "as Steve cj", "click Steve 13", "click Steve 11", "as Steve cj", "click Steve 11", "click Steve 14", "quit Steve", "join Steve");
        data = YamlConfiguration.loadConfiguration(file("playerdata.yml").toFile());
        assertEquals("ENTITY_PLAYER_LEVELUP", data.getString(steve + "SoundType"));
        assertFalse(data.getBoolean(steve + "JoinMessage"), "kept, not stored again");
    }

    @Test
    void joinShowsTheStoredEffects() {
        start(true);
        String out = run("join Alex", "join Steve op", "wait 1");
        // Splitting on the launch line gives one more piece than there are launches, so three
        // launches leave four pieces and the count comes out as 3.
        assertEquals(3, out.split("\\[world\\] firework launched at world 0.5 64.0 0.5: power 1, "
                + "\\[BALL colours \\[#63D828, #E8AFEF\\] fades \\[#7CFE72\\] flicker trail\\]").length - 1, out);
        // The join sound and the title reach both online players, while the action bar goes only
        // to the player who joined.
        assertTrue(out.contains("[Alex] sound: NOTE_PLING (volume 1.0, pitch 1.0)") && out.contains("[Steve] sound: NOTE_PLING"), out);
        assertTrue(out.contains("[Alex] title: Welcome | subtitle: Steve") && out.contains("[Steve] title: Welcome | subtitle: Steve"), out);
        assertTrue(out.contains("[Steve] action bar: Welcome to the server, Steve!") && !out.contains("[Alex] action bar"), out);
        // An operator gets the VIP join message, not the default one.
        assertTrue(out.contains("[join message] [VIP] Steve joined the server"), out);
    }

    /** A key listed after the one the player holds, whose permission the player lacks. */
    private static void addMvpKey() throws Exception {
        // The anchor is vip's QuitMessage line, so the replacement keeps that line and appends the
        // mvp block after it with the same two-space indent; customjoin.join.mvp and
        // customjoin.quit.mvp are never granted in these tests.
        edit("config.yml", "    QuitMessage: '&6[VIP] &e%player_name% &6left the server'\n", "    QuitMessage: '&6[VIP] &e%player_name% &6left the server'\n"
                + "  mvp:\n    PermissionJoinMessage: customjoin.join.mvp\n    JoinMessage: MVP\n    PermissionQuitMessage: customjoin.quit.mvp\n    QuitMessage: MVP\n");
    }

    @Test
    void joinMessageIsChosenByPermission() throws Exception {
        start(true);
        addMvpKey();
        // The edit changes config.yml after the plug-in has already loaded it, so the reload is
        // what brings the mvp key in.
        run("customjoin reload");
        assertTrue(run("join Alex").contains("[join message] [+] Alex"));
        // The quit lets the next join store the defaults; the VIP message is then chosen by
        // customjoin.join.vip, even though mvp is listed after vip.
        run("perm Alex customjoin.join.vip", "perm Alex customjoin.defaults", "quit Alex");
        assertTrue(run("join Alex").contains("[join message] [VIP] Alex joined the server"));
        // Main-menu slot 11 opens the join-events menu, and slot 14 there turns JoinMessage off,
        // which needs customjoin.disable.joinmessage.
        run("perm Alex customjoin.menu", "perm Alex customjoin.disable.joinmessage", "as Alex cj", "click Alex 11", "click Alex 14", "quit Alex");
        assertFalse(run("join Alex").contains("[join message]"), "blank when turned off");
        // Steve holds no join-message permission, so this checks the default-message path when the
        // message is turned off.
        run("join Steve", "perm Steve customjoin.defaults", "perm Steve customjoin.menu", "perm Steve customjoin.disable.joinmessage",
                "quit Steve", "join Steve", "as Steve cj", "click Steve 11", "click Steve 14", "quit Steve");
        assertFalse(run("join Steve").contains("[join message]"), "the default one too");
    }

    @Test
    void quitMessageIsChosenByPermission() throws Exception {
        start(true);
        addMvpKey();
        run("customjoin reload");
        assertFalse(run("join Alex", "quit Alex").contains("[quit message]"), "blank without player data");
        // The quit and rejoin store Alex's defaults; the last quit then shows the default "[-]"
        // message.
        assertTrue(run("join Alex", "perm Alex customjoin.defaults", "quit Alex", "join Alex", "quit Alex").contains("[quit message] [-] Alex"));
        // The quit permission is granted only after this join and still decides the message, so it
        // is read when the player quits.
        assertTrue(run("join Alex", "perm Alex customjoin.quit.vip", "quit Alex").contains("[quit message] [VIP] Alex left the server"));
    }
}
