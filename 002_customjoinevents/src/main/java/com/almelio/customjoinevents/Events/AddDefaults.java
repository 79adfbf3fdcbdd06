/*
 * On each player join, fills in default settings in the player data file for players who hold the
 * configured defaults permission. Every setting lives under PlayerData.<uuid> and is written only
 * when its key is missing. Each write is saved to disk at once, so values a player already has are
 * never overwritten.
 */
package com.almelio.customjoinevents.Events;

import com.almelio.customjoinevents.CustomJoinEvents;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class AddDefaults implements Listener {
    private CustomJoinEvents plugin;

    public AddDefaults(CustomJoinEvents plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void EffectsJoin(PlayerJoinEvent event) {
        FileConfiguration juga = plugin.getPlayerData();
        FileConfiguration config = plugin.getConfig();
        Player player = event.getPlayer();
        // Players without the permission get no entries written at all.
        if (player.hasPermission(config.getString("Permissions.PermissionDefaults"))) {
            // Entries are keyed by UUID, so data survives a name change. PlayerName is stored once
            // and not updated when the player later joins under a new name.
            if (!juga.contains("PlayerData." + player.getUniqueId() + ".PlayerName")) {
                juga.set("PlayerData." + player.getUniqueId() + ".PlayerName", player.getName());
                plugin.savePlayerData();
            }
            // The check covers the Fireworks section as a whole: if it exists with only some of
            // its subkeys, none of the missing ones is added.
            if (!juga.contains("PlayerData." + player.getUniqueId() + ".Fireworks")) {
                List<Integer> colors = new ArrayList<>();
                List<Integer> fade = new ArrayList<>();
                // Colors and fade are stored as integer lists, two colors and one fade value.
                colors.add(6_543_400);
                colors.add(15_249_391);
                fade.add(8_191_602);
                juga.set("PlayerData." + player.getUniqueId() + ".Fireworks.Fade", fade);
                juga.set("PlayerData." + player.getUniqueId() + ".Fireworks.Color", colors);
                juga.set("PlayerData." + player.getUniqueId() + ".Fireworks.Amount", 3);
                juga.set("PlayerData." + player.getUniqueId() + ".Fireworks.Type", "BALL");
                juga.set("PlayerData." + player.getUniqueId() + ".Fireworks.Power", 1);
                plugin.savePlayerData();
            }
            // Example: a first join with no entries runs all seven blocks and saves the file seven
            // times, while a later join finds every key and saves nothing.
            if (!juga.contains("PlayerData." + player.getUniqueId() + ".SoundType")) {
                juga.set("PlayerData." + player.getUniqueId() + ".SoundType", "NOTE_PLING");
                plugin.savePlayerData();
            }
            if (!juga.contains("PlayerData." + player.getUniqueId() + ".JoinMessage")) {
                juga.set("PlayerData." + player.getUniqueId() + ".JoinMessage", true);
                plugin.savePlayerData();
            }
            if (!juga.contains("PlayerData." + player.getUniqueId() + ".JoinTitle")) {
                juga.set("PlayerData." + player.getUniqueId() + ".JoinTitle", true);
                plugin.savePlayerData();
            }
            if (!juga.contains("PlayerData." + player.getUniqueId() + ".SoundJoin")) {
                juga.set("PlayerData." + player.getUniqueId() + ".SoundJoin", true);
                plugin.savePlayerData();
            }
            if (!juga.contains("PlayerData." + player.getUniqueId() + ".FireWorksJoin")) {
                juga.set("PlayerData." + player.getUniqueId() + ".FireWorksJoin", true);
                plugin.savePlayerData();
            }
        }
    }


}
