/*
 * Checks the %cj_...% placeholders by putting all of them in the join message, choosing a set of
 * effects for Alex and reading his next join message. It then checks that menus still open when
 * start(false) boots without PlaceholderAPI, with placeholder text left as is. Finally it calls
 * the CustomJoinEventsAPI methods reflectively, as an outside plug-in would.
 */
package com.almelio.customjoinevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import standin.ServerTest;

/** The %cj_...% placeholders and the public API behind them. */
class PlaceholdersTest extends ServerTest {

    @Test
    void placeholdersResolveInAJoinMessage() throws Exception {
        start(true);
        edit("config.yml", "JoinMessage: '&7[&a+&7] &f%player_name%'", "JoinMessage: '%cj_get_FireworksInteger% %cj_get_FireworkSelected% "
                + "%cj_has_Firework_Red% %cj_has_FireworkSelected_Red% %cj_get_SoundsInteger% %cj_get_SoundSelected% %cj_has_Sound_Pling% "
                + "%cj_has_SoundSelected_Pling% %cj_get_ActiveEventsInteger% %cj_has_EventActivated_Messages% %cj_has_EventActivated_Titles%'");
        // The server is started again so that the edited join message is the one in use.
        start(true);
        // Worked trace: Alex unlocks Red and Blue and clicks 11 then 13, so Blue stars ends
        // selected. He selects Pling in the sounds menu. He turns Messages on, and turns Titles on
        // and then off. The expected values follow in placeholder order: 2, Blue stars, true,
        // false, 1, Pling, true, true, 2, true, false.
        run("join Alex", "perm Alex customjoinevents.command", "perm Alex customjoinevents.event.messages", "perm Alex customjoinevents.event.titles",
                "perm Alex customjoinevents.firework.red", "perm Alex customjoinevents.firework.blue", "perm Alex customjoinevents.sound.pling",
                "as Alex cje open firework", "click Alex 11", "click Alex 13", "as Alex cje open sound", "click Alex 13",
                "as Alex cje open deactivator", "click Alex 13", "click Alex 14", "click Alex 14", "quit Alex");
        assertTrue(run("join Alex").contains("[join message] 2 Blue stars true false 1 Pling true true 2 true false"));
    }

    @Test
    void menusOpenWithoutPlaceholderApi() {
        start(false);
        String menu = run("join Steve op", "as Steve cje");
        // Without PlaceholderAPI the lore keeps the raw %cj_get_FireworkSelected% text.
        assertTrue(menu.contains("[13] FIREWORK_ROCKET \"Fireworks\" [Choose the firework of your join | Selected: %cj_get_FireworkSelected%]"), menu);
    }

    @Test
    void apiAnswersForOtherPlugins() throws Exception {
        start(true);
        // Steve turns on the event in slot 15 (ActionBar) and selects the firework in slot 13
        // (Blue stars). Alex chooses nothing.
        run("join Steve op", "join Alex", "as Steve cje open deactivator", "click Steve 15", "as Steve cje open firework", "click Steve 13");
        Player steve = Bukkit.getPlayer("Steve");
        Player alex = Bukkit.getPlayer("Alex");
        assertEquals("ActionBar", api("getDeactivatorSelected", steve));
        assertEquals("&9Blue stars", api("getFireworkSelected", steve));
        // For a player with no choices the API answers None, 0 and false.
        assertEquals("None", api("getDeactivatorSelected", alex));
        assertEquals(0, api("getSoundsInteger", alex));
        assertEquals(false, api("hasFireWork", alex, "Blue"));
    }

    /** Calls CustomJoinEventsAPI as another plug-in would: the class the server loaded, not the tests' copy. */
    private static Object api(String name, Object... args) throws Exception {
        ClassLoader plugin = Bukkit.getPluginManager().getPlugin("CustomJoinEvents").getClass().getClassLoader();
        for (Method method : plugin.loadClass("com.almelio.customjoinevents.api.CustomJoinEventsAPI").getMethods()) {
            // The method is matched by name and argument count only, taking the first match. The
            // null target works because the methods are static.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object answer = method.invoke(null, args);
                // stripColor removes only section-sign codes, so an '&' code in stored text, as in
                // &9Blue stars, survives.
                return answer instanceof String text ? org.bukkit.ChatColor.stripColor(text) : answer;
            }
        }
        // Reached only when no method of that name and argument count exists.
        throw new NoSuchMethodException(name);
    }
}
