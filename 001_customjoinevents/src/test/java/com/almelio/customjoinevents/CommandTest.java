/*
 * Drives the plugin's main command through ServerTest. Each run(...) feeds scripted actions (join,
 * perm, as <player> <command>) and returns a log of chats, sounds and opened menus, which the
 * assertions search. The tests cover refusal without permission, the help, save and open
 * subcommands under the names customjoinevents, joinevents and cje, wrong-argument replies,
 * opening a menu for another player, use from the console, reload, and renaming the command in
 * config.yml.
 */
package com.almelio.customjoinevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** The command named in config.yml, from a player and from the console. */
class CommandTest extends ServerTest {

    @Test
    void playerWithoutPermissionIsRefused() {
        start(true);
        // Steve joins without customjoinevents.command, so the bare command must answer with a
        // chat refusal and the BLOCK_NOTE_BLOCK_BASS sound, and must open no menu.
        String out = run("join Steve", "as Steve customjoinevents");
        assertTrue(out.contains("[Steve] chat: [CustomJoinEvents] You do not have permission to use this command."), out);
        assertTrue(out.contains("[Steve] sound: BLOCK_NOTE_BLOCK_BASS"), out);
        assertFalse(out.contains("menu:"), out);
    }

    @Test
    void playerSubcommands() {
        start(true);
        // Granting only customjoinevents.command is enough for every subcommand that follows.
        run("join Steve", "perm Steve customjoinevents.command");
        assertTrue(run("as Steve customjoinevents").contains("[Steve] menu: CustomJoinEvents"));
        assertTrue(run("as Steve joinevents help").contains("[Steve] chat: * /customjoinevents save - Save player data"));
        assertTrue(run("as Steve cje save").contains("The player data was saved."));
        String open = run("as Steve cje open");
        // The order is checked by comparing positions in the log: the menu is opened before the
        // confirmation chat line is sent.
        assertTrue(open.indexOf("menu: CustomJoinEvents") < open.indexOf("Opening CustomJoinEvents"), open);
        // Menu names map to titles as follows: deactivator to Join events, sound to Sounds,
        // firework to Fireworks.
        assertTrue(run("as Steve cje open deactivator").contains("[Steve] menu: Join events"));
        assertTrue(run("as Steve cje open sound").contains("[Steve] menu: Sounds"));
        assertTrue(run("as Steve cje open firework").contains("[Steve] menu: Fireworks"));

        // An unknown subcommand gets the general usage hint plus the ENTITY_VILLAGER_NO sound. An
        // unknown menu name gets the open <menu> usage, and four arguments fall back to the
        // general hint.
        String wrong = run("as Steve cje fly");
        assertTrue(wrong.contains("Wrong arguments, use /customjoinevents help") && wrong.contains("sound: ENTITY_VILLAGER_NO"), wrong);
        assertTrue(run("as Steve cje open chest").contains("Wrong arguments, use /customjoinevents open <menu>"));
        assertTrue(run("as Steve cje a b c d").contains("Wrong arguments, use /customjoinevents help"));
    }

    @Test
    void openForAnotherPlayerOnlyWhenOnline() {
        start(true);
        // op grants every permission, so only whether the target is online decides the outcome.
        run("join Steve op");
        String offline = run("as Steve cje open sound Alex");
        assertTrue(offline.contains("The player Alex is not online.") && offline.contains("[Steve] sound: ENTITY_VILLAGER_NO"), offline);
        String online = run("join Alex", "as Steve cje open sound Alex");
        assertTrue(online.contains("[Alex] menu: Sounds") && online.contains("[Steve] chat: [CustomJoinEvents] Opening Sounds for Alex"), online);
        // The menu opens only for the target. The sender sees just the confirmation.
        assertFalse(online.contains("[Steve] menu:"), online);
    }

    @Test
    void consoleSubcommands() {
        start(true);
        // The console gets the usage hint for the bare command, where a player gets the main menu.
        assertTrue(run("customjoinevents").contains("Wrong arguments, use /customjoinevents help"));
        assertTrue(run("customjoinevents help").contains("* /customjoinevents reload - Reload config"));
        assertTrue(run("customjoinevents save").contains("The player data was saved."));
        assertTrue(run("customjoinevents open firework Alex").contains("The player Alex is not online."));
        String open = run("join Alex", "customjoinevents open firework Alex");
        assertTrue(open.contains("[Alex] menu: Fireworks") && open.contains("Opening Fireworks for Alex"), open);
        // Four arguments from the console fall under the open <menu> <player> usage, not the
        // general one.
        assertTrue(run("customjoinevents list all players").contains("Wrong arguments, use /customjoinevents open <menu> <player>"));
    }

    @Test
    void reloadRereadsTheFourFiles() throws Exception {
        start(true);
        // The title line in Fireworks.yml is changed on disk, and reload must pick it up without a
        // restart.
        edit("Fireworks.yml", "TitleMenu: '&d&lFireworks'", "TitleMenu: '&d&lRockets'");
        assertTrue(run("customjoinevents reload").contains("The configuration files were reloaded."));
        assertTrue(run("join Steve op", "as Steve cje open firework").contains("[Steve] menu: Rockets (27 slots)"));
    }

    @Test
    void commandNameAndAliasesComeFromConfig() throws Exception {
        start(true);
        edit("config.yml", "Command: customjoinevents", "Command: joinfx");
        // The server is started again so that the plugin boots with the edited config.yml.
        start(true);
        assertTrue(run("join Steve op", "as Steve joinfx").contains("[Steve] menu: CustomJoinEvents"));
        // The cje alias still works, and the help text shows the configured name.
        assertTrue(run("as Steve cje help").contains("* /joinfx help - Send this message"));
        // Under the new name, customjoinevents is no longer a command, so the server's
        // unknown-command reply is the only output.
        assertEquals("[server] Steve issued server command: /customjoinevents\n[Steve] chat: Unknown command. Type \"/help\" for help.\n",
                run("as Steve customjoinevents"));
    }
}
