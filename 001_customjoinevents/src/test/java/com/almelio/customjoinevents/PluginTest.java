/*
 * Checks start-up and shutdown. start(true) returns the enable log, the four default files must
 * appear, the main menu opens, and stop prints the disable lines. It also checks that a failed
 * update check is reported, that bStats writes its config, and that choices saved by command and
 * on disable are read back at the next start.
 */
package com.almelio.customjoinevents;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** Enabling and disabling, the files, the update check, bStats, and player data kept between starts. */
class PluginTest extends ServerTest {

    @Test
    void enableCopiesTheFilesAndRegistersEverything() {
        String out = start(true);
        assertTrue(out.contains("CustomJoinEvents V2.0 - Almelio"), out);
        for (String name : new String[] {"config.yml", "Deactivators.yml", "Fireworks.yml", "Sounds.yml"}) {
            // Each of the four files must exist on disk after the first start.
            assertTrue(Files.exists(file(name)), name);
        }
        String menu = run("join Steve op", "as Steve cje");
        assertTrue(menu.contains("[Steve] menu: CustomJoinEvents (27 slots)"), menu);
        assertTrue(menu.contains("Selected: None"), "PlaceholderAPI expansion");
        String stop = run("stop");
        assertTrue(stop.contains("[server] Disabling CustomJoinEvents v2.0") && stop.contains("Get Support at:"), stop);
    }

    @Test
    void updateCheckReportsItsOutcome() {
        // The update check is expected to fail in this setting and to report that at start.
        assertTrue(start(true).contains("Error while checking update."));
    }

    @Test
    void bStatsStartsWithItsConfig() {
        start(true);
        assertTrue(Files.exists(Path.of("plugins", "bStats", "config.yml")));
    }

    @Test
    void playerDataIsSavedAndReadBackAtTheNextStart() throws Exception {
        start(true);
        run("join Steve op", "as Steve cje open firework", "click Steve 13", "as Steve cje open deactivator", "click Steve 14",
                "as Steve cje save");
        // The file name is the offline-mode UUID, a name-based UUID of "OfflinePlayer:Steve", plus
        // .yml.
        Path data = file("PlayerData/" + java.util.UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes()) + ".yml");
        String saved = Files.readString(data);
        // Keys nest under their sections, so the selected Blue firework and the Titles event show
        // as Blue: true and Titles: true.
        assertTrue(saved.contains("Name: Steve") && saved.contains("Blue: true") && saved.contains("Titles: true"), saved);

        run("as Steve cje open sound", "click Steve 15", "stop");
        // Bell is chosen after the explicit save, so finding it on disk shows that stopping the
        // server saves too.
        assertTrue(Files.readString(data).contains("Bell: true"), "saved on disable");
        start(true);
        // After the restart Steve is no operator and holds only the command permission, yet his
        // saved choices still show as selected.
        String menu = run("join Steve", "perm Steve customjoinevents.command", "as Steve cje open firework");
        assertTrue(menu.contains("\"Blue stars\" [Type: STAR | Rockets: 2 Power: 2 | Unlocked - Selected]"), menu);
        assertTrue(run("as Steve cje open deactivator").contains("LIME_DYE \"Titles\""));
        assertTrue(run("as Steve cje open sound").contains("\"Bell\" [Sound: BLOCK_NOTE_BLOCK_BELL;1;1 | Unlocked - Selected]"));
    }
}
