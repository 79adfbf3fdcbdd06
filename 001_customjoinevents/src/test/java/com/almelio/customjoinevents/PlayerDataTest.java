/*
 * Unit-tests PlayerData's selection rules directly, with no server, a null plugin and empty lists.
 * A firework or sound selection replaces the previous one, while join events (deactivators) can be
 * selected together and deselected one by one.
 */
package com.almelio.customjoinevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.almelio.customjoinevents.Configs.PlayerConfigs.PlayerData;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/** The selection rules of a player's data. */
class PlayerDataTest {
    /**
     * JUnit 5 makes a new test instance for each method, so each test starts from this empty data.
     */
    private final PlayerData data = new PlayerData(null, "Steve", "uuid", new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

    @Test
    void fireworksAndSoundsAreSelectedOneAtATime() {
        data.setFireWorks("Red");
        data.setFireWorks("Blue");
        data.selectedFirework("Red");
        data.selectedFirework("Blue");
        assertTrue(data.hasFireworkSelected("Blue"));
        assertFalse(data.hasFireworkSelected("Red"));
        // Selecting a name that was never unlocked still clears the current choice.
        data.selectedFirework("Gold");
        assertFalse(data.hasFireworkSelected("Blue"), "an unknown name leaves nothing selected");

        data.setSounds("Pling");
        data.setSounds("Bell");
        data.selectedSound("Pling");
        data.selectedSound("Bell");
        assertTrue(data.hasSoundSelected("Bell"));
        assertFalse(data.hasSoundSelected("Pling"));
        assertFalse(data.hasSoundSelected("Gold"));
        // The count is of unlocked sounds, not selected ones: two setSounds calls give 2.
        assertEquals(2, data.getSoundsInteger());
    }

    @Test
    void deactivatorsAreSelectedTogether() {
        data.setDeactivators("Titles");
        data.setDeactivators("Sound");
        data.selectedDeactivators("Titles");
        data.selectedDeactivators("Sound");
        assertTrue(data.hasDeactivatorsSelected("Titles") && data.hasDeactivatorsSelected("Sound"));
        data.deselectDeactivators("Titles");
        assertFalse(data.hasDeactivatorsSelected("Titles"));
        assertTrue(data.hasDeactivatorsSelected("Sound"));
    }
}
