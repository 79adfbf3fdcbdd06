/*
 * Plays each player's chosen join effects and replaces the server's join and quit messages. Every
 * handler asks CustomJoinEventsAPI for the player's deactivator entries and acts only when an
 * entry with the matching name (Firework, Sound, Messages, Titles, ActionBar) is selected.
 * Messages, titles and action bars are looked up under each key of the main config's Events
 * section by permission node, and PlaceholderAPI fills in placeholders. A last handler warns
 * operators when the running version string differs from the one Checks holds.
 */
package com.almelio.customjoinevents.Events;

import com.almelio.customjoinevents.CustomJoinEvents;
import com.almelio.customjoinevents.Utils.Checks;
import com.almelio.customjoinevents.Utils.ManageUtils.Deactivators;
import com.almelio.customjoinevents.Utils.ManageUtils.FireWorks;
import com.almelio.customjoinevents.Utils.ManageUtils.Sounds;
import com.almelio.customjoinevents.Utils.Managers;
import com.almelio.customjoinevents.Utils.Messages;
import com.almelio.customjoinevents.Utils.UtilsPlugin;
import com.almelio.customjoinevents.api.CustomJoinEventsAPI;
import com.cryptomorin.xseries.messages.ActionBar;
import com.cryptomorin.xseries.messages.Titles;

import java.util.ArrayList;
import java.util.Objects;

import lombok.RequiredArgsConstructor;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

@RequiredArgsConstructor
public class EventOnJoin implements Listener {
    /**
     * Main plugin instance supplied through the Lombok-generated constructor; used for the main
     * config and the running version.
     */
    private final CustomJoinEvents plugin;

    /**
     * Launches one firework for each pair of an owned firework the player has selected and a
     * selected deactivator entry named Firework, provided the player holds the node at
     * Permissions.FireworksOnJoin; two such Firework entries would launch each firework twice.
     * Each firework is built from FireWorksMenu.Items.<name> in the fireworks config.
     */
    @EventHandler
    public void playerLaunchFireworkOnJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        FileConfiguration fireworks = CustomJoinEvents.getConfigsManager().getFireworksConfigs().getFirework();
        ArrayList<FireWorks> fireWorks = CustomJoinEventsAPI.getFireworks(player);
        ArrayList<Deactivators> deactivators = CustomJoinEventsAPI.getDeactivators(player);
        for (FireWorks fire : fireWorks) {
            for (Deactivators deac : deactivators) {
                if (deac.isSelected() && deac.getName().equals("Firework") && CustomJoinEventsAPI.hasFireWorkSelected(player, fire.getName()) && player.hasPermission(CustomJoinEvents.getInstance().getConfig().getString("Permissions.FireworksOnJoin"))) {
                    Managers.launchFirework(player, fireworks, "FireWorksMenu.Items." + fire.getName());
                }
            }
        }
    }

    /**
     * Same pairing as the firework handler, for sounds: each selected sound is played from
     * SoundsMenu.Items.<name> once per selected Sound entry, gated by the Permissions.SoundsOnJoin
     * node.
     */
    @EventHandler
    public void playerPlaySoundOnJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        FileConfiguration sound = CustomJoinEvents.getConfigsManager().getSoundsConfigs().getSound();
        ArrayList<Sounds> sounds = CustomJoinEventsAPI.getSounds(player);
        ArrayList<Deactivators> deactivators = CustomJoinEventsAPI.getDeactivators(player);
        for (Deactivators deac : deactivators) {
            for (Sounds soun : sounds) {
                if (deac.isSelected() && deac.getName().equals("Sound") && CustomJoinEventsAPI.hasSoundSelected(player, soun.getName()) && player.hasPermission(CustomJoinEvents.getInstance().getConfig().getString("Permissions.SoundsOnJoin"))) {
                    Managers.playerXSound(player, sound, "SoundsMenu.Items." + soun.getName());
                }
            }
        }
    }

    /**
     * Each Events key overwrites the join message, so the last key iterated decides it. A key
     * whose PermissionJoinMessage the player holds gives its own JoinMessage; any other key gives
     * Events.default.JoinMessage. Example: with keys default then vip and the player holding vip's
     * node, the vip text stays; with vip then default, the default pass runs last and its text
     * wins.
     */
    @EventHandler
    public void playerSendMessagesOnJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        FileConfiguration config = CustomJoinEvents.getInstance().getConfig();
        ArrayList<Deactivators> deactivators = CustomJoinEventsAPI.getDeactivators(player);
        // requireNonNull turns a missing Events section into a NullPointerException rather than a
        // silent skip.
        for (String key : Objects.requireNonNull(config.getConfigurationSection("Events")).getKeys(false)) {
            for (Deactivators deac : deactivators) {
                if (deac.isSelected() && deac.getName().equals("Messages")) {
                    if (config.contains("Events." + key + ".PermissionJoinMessage") && player.hasPermission(config.getString("Events." + key + ".PermissionJoinMessage"))) {
                        String variable = PlaceholderAPI.setPlaceholders(player, Objects.requireNonNull(config.getString("Events." + key + ".JoinMessage")));
                        event.setJoinMessage(UtilsPlugin.fixColorMessages(variable));
                    } else {
                        String variable = PlaceholderAPI.setPlaceholders(player, Objects.requireNonNull(config.getString("Events." + "default" + ".JoinMessage")));
                        event.setJoinMessage(UtilsPlugin.fixColorMessages(variable));
                    }
                } else if (!deac.isSelected() && deac.getName().equals("Messages")) {
                    event.setJoinMessage("");
                }
            }
        }
    }

    /**
     * Mirror of the join-message handler using PermissionQuitMessage and QuitMessage; the last
     * Events key iterated again sets the final text.
     */
    @EventHandler
    public void playerSendMessageOnQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        FileConfiguration config = plugin.getConfig();
        ArrayList<Deactivators> deactivators = CustomJoinEventsAPI.getDeactivators(player);
        for (String key : config.getConfigurationSection("Events").getKeys(false)) {
            for (Deactivators deac : deactivators) {
                if (deac.isSelected() && deac.getName().equals("Messages")) {
                    if (config.contains("Events." + key + ".PermissionQuitMessage") && player.hasPermission(Objects.requireNonNull(config.getString("Events." + key + ".PermissionQuitMessage")))) {
                        String variable = PlaceholderAPI.setPlaceholders(player, Objects.requireNonNull(config.getString("Events." + key + ".QuitMessage")));
                        event.setQuitMessage(UtilsPlugin.fixColorMessages(variable));
                    } else {
                        String variable = PlaceholderAPI.setPlaceholders(player, Objects.requireNonNull(config.getString("Events." + "default" + ".QuitMessage")));
                        event.setQuitMessage(UtilsPlugin.fixColorMessages(variable));
                    }
                } else if (!deac.isSelected() && deac.getName().equals("Messages")) {
                    event.setQuitMessage("");
                }
            }
        }
    }

    /**
     * Sends a title for each Events key that has both Title and Subtitle and whose PermissionTitle
     * the player holds, once per selected Titles entry; there is no default fallback.
     */
    @EventHandler
    public void playerSendTitlesOnJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        FileConfiguration config = plugin.getConfig();
        ArrayList<Deactivators> deactivators = CustomJoinEventsAPI.getDeactivators(player);
        for (String key : config.getConfigurationSection("Events").getKeys(false)) {
            for (Deactivators deac : deactivators) {
                if (deac.isSelected() && deac.getName().equals("Titles") && config.contains("Events." + key + ".PermissionTitle") && player.hasPermission(Objects.requireNonNull(config.getString("Events." + key + ".PermissionTitle"))) && config.contains("Events." + key + ".Title") && config.contains("Events." + key + ".Subtitle")) {
                    String title = PlaceholderAPI.setPlaceholders(player, Objects.requireNonNull(config.getString("Events." + key + ".Title")));
                    String subtitle = PlaceholderAPI.setPlaceholders(player, Objects.requireNonNull(config.getString("Events." + key + ".Subtitle")));
                    Titles.sendTitle(player, title, subtitle);
                }
            }
        }
    }

    /**
     * Sends the Actionbar text of each Events key whose PermissionActionBar the player holds; keys
     * lacking either setting are skipped.
     */
    @EventHandler
    public void playerSendActionBarOnJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        FileConfiguration config = plugin.getConfig();
        ArrayList<Deactivators> deactivators = CustomJoinEventsAPI.getDeactivators(player);
        for (String key : config.getConfigurationSection("Events").getKeys(false)) {
            for (Deactivators deac : deactivators) {
                if (deac.isSelected() && deac.getName().equals("ActionBar")) {
                    if (config.contains("Events." + key + ".Actionbar") && config.contains("Events." + key + ".PermissionActionBar") && player.hasPermission(config.getString("Events." + key + ".PermissionActionBar"))) {
                        String action = PlaceholderAPI.setPlaceholders(player, Objects.requireNonNull(config.getString("Events." + key + ".Actionbar")));
                        ActionBar.sendActionBar(player, action);
                    }
                }
            }
        }
    }

    /**
     * Only operators are told, and the test is plain string inequality, so any difference from
     * Checks.latestVersion triggers the notice on every join.
     */
    @EventHandler
    public void UpdateAvailable(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (player.isOp() && !plugin.version.equals(Checks.latestVersion)) {
            UtilsPlugin.sendMessages(player, Messages.PREFIX + " &bThere is a new version availanle &e(&7" + Checks.latestVersion + "&e). &bYour version plugin &e(&9" + plugin.version + "&e)");
            UtilsPlugin.sendMessages(player, Messages.PREFIX + " &bYou can download it at: &9https://www.spigotmc.org/resources/91288/");
        }
    }
}
