/*
 * Starts the server with or without PlaceholderAPI, as start's argument chooses, and checks the
 * console lines, the files and the command the plug-in sets up. Without PlaceholderAPI the plug-in
 * must disable itself, so that neither its command nor its listeners answer afterwards.
 */
package com.almelio.customjoinevents;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** Enabling and disabling, with and without PlaceholderAPI, the update check and bStats. */
class PluginTest extends ServerTest {

    @Test
    void enableCreatesTheFilesAndRegistersTheCommand() {
        String out = start(true);
        assertTrue(out.contains("[CustomJoinEvents] Plugin has been activated :)") && out.contains("PlaceholdersAPI plugin detected"), out);
        for (String name : new String[] {"config.yml", "playerdata.yml", "Menus.yml"}) {
            assertTrue(Files.exists(file(name)), name);
        }
        // An operator running customjoin gets the main menu, which shows the command was
        // registered with its executor.
        assertTrue(run("join Steve op", "as Steve customjoin").contains("[Steve] menu: Custom Join (27 slots)"));
        assertTrue(run("stop").contains("[CustomJoinEvents] Plugin has been desactivated :)"));
    }

    @Test
    void withoutPlaceholderApiItDisablesItself() {
        String out = start(false);
        assertTrue(out.contains("[CustomJoinEvents] Could not find PlaceholderAPI! This plugin is required."), out);
        assertTrue(out.contains("[server] Disabling CustomJoinEvents v1.0"), out);
        String command = run("join Steve op", "as Steve customjoin");
        assertFalse(command.contains("menu:"), command);
        assertFalse(run("quit Steve").contains("[quit message] [-] Steve"), "listeners unregistered");
    }

    @Test
    void updateCheckReportsItsOutcome() {
        // Starting must take the update check's failure branch and log its error line.
        assertTrue(start(true).contains("[CustomJoinEvents] Error while checking update."));
    }

    @Test
    void bStatsStartsWithItsConfig() {
        start(true);
        // The file's presence under plugins/bStats shows that bStats ran its start-up when the
        // plug-in was enabled.
        assertTrue(Files.exists(Path.of("plugins", "bStats", "config.yml")));
    }
}
