/*
 * Handles the plugin's main command. A player with no arguments gets the main menu, and "reload"
 * from a player or the console rereads player data, config and menus. Message texts and permission
 * node names both come from the config, with the prefix spliced into the messages. The menu object
 * is built once per executor and reused on every call.
 */
package com.almelio.customjoinevents.Commands;

import com.almelio.customjoinevents.CustomJoinEvents;
import com.almelio.customjoinevents.Menus.MainMenu;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CustomJoin implements CommandExecutor {
    private final CustomJoinEvents plugin;
    private final MainMenu mainMenu;


    public CustomJoin(CustomJoinEvents plugin) {
        this.plugin = plugin;
        this.mainMenu = new MainMenu(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        FileConfiguration config = plugin.getConfig();
        // The result is unused; the call only ensures player data is in memory, since
        // getPlayerData loads it when the field is still null.
        plugin.getPlayerData();
        // The prefix has its & codes turned into § before it is spliced in; the full messages are
        // colored only when sent.
        String prefix = config.getString("Messages.Prefix").replaceAll("&", "§");
        String noperm = config.getString("Messages.NoPermissions").replaceAll("%prefix%", prefix);
        String reloadconfig = config.getString("Messages.reloadAllConfig").replaceAll("%prefix%", prefix);
        // Either command name passes this check.
        if (command.getName().equalsIgnoreCase("customjoin") || (command.getName().equalsIgnoreCase("cj"))) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (args.length == 0) {
                    if (player.hasPermission(config.getString("Permissions.CustomJoinCmd"))) {
                        mainMenu.inventoryMain(player);
                    } else {
                        player.sendMessage(plugin.colorCorregir(noperm));
                    }
                    return true;
                } else if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("reload")) {
                        // The confirmation is sent before the reload, so its text comes from the
                        // config as it was before reloading.
                        if (player.hasPermission(config.getString("Permissions.reloadconfigPermission"))) {
                            player.sendMessage(plugin.colorCorregir(reloadconfig));
                            plugin.reloadPlayerData();
                            plugin.reloadConfig();
                            plugin.reloadMenus();
                        } else {
                            player.sendMessage(plugin.colorCorregir(noperm));
                        }
                        return true;
                    }

                }
            } else {
                // The console branch checks no permission and handles only reload, so a console
                // call with no arguments falls through to return false.
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("reload")) {
                        sender.sendMessage(plugin.colorCorregir(reloadconfig));
                        plugin.reloadPlayerData();
                        plugin.reloadConfig();
                        plugin.reloadMenus();
                        return true;
                    }
                }
            }
        }
        // Only arguments that nothing above handles get here. Returning false makes Bukkit send the
        // usage text from plugin.yml.
        return false;
    }
}
