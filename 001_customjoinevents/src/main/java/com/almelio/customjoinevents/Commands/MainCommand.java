/*
 * Handles the plugin's main command by branching first on sender type, then on permission for
 * players, then on argument count, and finally on the subcommand word. Players can open menus for
 * themselves or for another player, and each error also plays a sound. Console senders get text
 * replies only and have no zero- or two-argument form. Every branch reaches its menus and config
 * files through the static getters on CustomJoinEvents, so it depends on onEnable having set the
 * instance and the configs manager. The help text is built by sendHelp from the configured command
 * name and the plugin description.
 */
package com.almelio.customjoinevents.Commands;

import com.almelio.customjoinevents.CustomJoinEvents;
import com.almelio.customjoinevents.Menus.DeactivatorsMenu;
import com.almelio.customjoinevents.Menus.FireworksMenu;
import com.almelio.customjoinevents.Menus.MainMenu;
import com.almelio.customjoinevents.Menus.SoundsMenu;
import com.almelio.customjoinevents.Utils.Managers;
import com.almelio.customjoinevents.Utils.Messages;
import com.almelio.customjoinevents.Utils.UtilsPlugin;

import java.util.List;

import javax.annotation.Nonnull;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class MainCommand extends BukkitCommand {

    /**
     * The description is fixed and the usage message is empty; the name and aliases are passed to
     * BukkitCommand exactly as given.
     */
    public MainCommand(String command, List<String> aliases) {
        super(command, "this is the main command", "", aliases);
    }

    @Override
    public boolean execute(@Nonnull CommandSender sender, @Nonnull String commandLabel, @Nonnull String[] args) {

        // Fetched once per call and used for the permission node, the configured command name in
        // usage hints and the main menu title.
        FileConfiguration config = CustomJoinEvents.getInstance().getConfig();

        // Players and other senders follow separate trees, because Managers.playerSound and the
        // menu calls need a Player; only players are checked for permission here.
        if (sender instanceof Player) {
            // The permission node itself is read from the "Permissions.MainCommand" key, so it can
            // be changed in the config without touching this code.
            if (sender.hasPermission(config.getString("Permissions.MainCommand"))) {
                // No arguments opens the main menu, just as "open" does, but without the opening
                // message.
                if (args.length == 0) {
                    MainMenu.mainMenuPlayer((Player) sender);
                } else if (args.length == 1) {
                    // Subcommand words are compared case-insensitively, so "Reload" and "RELOAD"
                    // both match.
                    if (args[0].equalsIgnoreCase("reload")) {
                        // The main config is reloaded first, then the deactivators, fireworks and
                        // sounds files; the confirmation is sent only after all four have been
                        // reloaded.
                        CustomJoinEvents.getInstance().reloadConfig();
                        CustomJoinEvents.getConfigsManager().getDeactivatorsConfigs().reloadDeactivators();
                        CustomJoinEvents.getConfigsManager().getFireworksConfigs().reloadFirework();
                        CustomJoinEvents.getConfigsManager().getSoundsConfigs().reloadSounds();
                        UtilsPlugin.sendMessages(sender, Messages.RELOAD_CONFIG);
                    } else if (args[0].equalsIgnoreCase("save")) {
                        // Writes the data held by the player configs manager, which is the same
                        // call onDisable makes on shutdown.
                        CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().saves();
                        UtilsPlugin.sendMessages(sender, Messages.SAVING_PLAYERDATA);
                    } else if (args[0].equalsIgnoreCase("help")) {
                        sendHelp(sender);
                    } else if (args[0].equalsIgnoreCase("open")) {
                        MainMenu.mainMenuPlayer((Player) sender);
                        // %menuOpening% is filled with the title stored under "MainMenu.TitleMenu"
                        // in the main config.
                        UtilsPlugin.sendMessages(sender, Messages.OPEN_MENU.replace("%menuOpening%", config.getString("MainMenu.TitleMenu")));
                    } else {
                        Managers.playerSound((Player) sender, CustomJoinEvents.getInstance().getConfig(), "Sounds.Error");
                        // Usage hints join "/", the configured command name and a suffix; for
                        // example, with Command set to "cje" the hint reads "/cje help".
                        UtilsPlugin.sendMessages(sender, Messages.WRONG_ARGUMENTS.replace("%cmd%", "/" + config.getString("Command") + " help"));
                    }

                } else if (args.length == 2) {
                    // Two arguments are only valid as "open <menu>", which opens that menu for the
                    // sender.
                    if (args[0].equalsIgnoreCase("open")) {
                        if (args[1].equalsIgnoreCase("deactivator")) {
                            // Each menu's title comes from its own config file under its own key,
                            // here "DeactivatorsMenu.TitleMenu", not from the main config.
                            UtilsPlugin.sendMessages(sender, Messages.OPEN_MENU.replace("%menuOpening%", CustomJoinEvents.getConfigsManager().getDeactivatorsConfigs().getDeactivators().getString("DeactivatorsMenu.TitleMenu")));
                            DeactivatorsMenu.deactivationMenu((Player) sender);
                        } else if (args[1].equalsIgnoreCase("sound")) {
                            UtilsPlugin.sendMessages(sender, Messages.OPEN_MENU.replace("%menuOpening%", CustomJoinEvents.getConfigsManager().getSoundsConfigs().getSound().getString("SoundsMenu.TitleMenu")));
                            SoundsMenu.soundMenu((Player) sender);
                        } else if (args[1].equalsIgnoreCase("firework")) {
                            UtilsPlugin.sendMessages(sender, Messages.OPEN_MENU.replace("%menuOpening%", CustomJoinEvents.getConfigsManager().getFireworksConfigs().getFirework().getString("FireWorksMenu.TitleMenu")));
                            FireworksMenu.fireworksMenu((Player) sender);
                        } else {
                            UtilsPlugin.sendMessages(sender, Messages.WRONG_ARGUMENTS.replace("%cmd%", "/" + config.getString("Command") + " open <menu>"));
                            Managers.playerSound((Player) sender, CustomJoinEvents.getInstance().getConfig(), "Sounds.Error");
                        }
                    } else {
                        UtilsPlugin.sendMessages(sender, Messages.WRONG_ARGUMENTS.replace("%cmd%", "/" + config.getString("Command") + " help"));
                        Managers.playerSound((Player) sender, CustomJoinEvents.getInstance().getConfig(), "Sounds.Error");
                    }
                } else if (args.length == 3) {
                    // The player lookup runs before the subcommand is checked; Bukkit.getPlayer
                    // returns null when no online player matches the given name.
                    Player target = Bukkit.getPlayer(args[2]);
                    if (args[0].equalsIgnoreCase("open")) {
                        // An unknown player is reported before the menu name is checked, so a bad
                        // player name and a bad menu name together give only the offline message.
                        if (target == null) {
                            UtilsPlugin.sendMessages(sender, Messages.PLAYER_OFFLINE.replace("%player%", args[2]));
                            Managers.playerSound((Player) sender, CustomJoinEvents.getInstance().getConfig(), "Sounds.Error");
                        } else if (args[1].equalsIgnoreCase("deactivator")) {
                            // The menu opens for the target while the confirmation goes to the
                            // sender, with %player% set to the name exactly as typed.
                            DeactivatorsMenu.deactivationMenu(target);
                            UtilsPlugin.sendMessages(sender, Messages.OPENING_MENU_PLAYERS.replace("%player%", args[2]).replace("%menuOpening%", CustomJoinEvents.getConfigsManager().getDeactivatorsConfigs().getDeactivators().getString("DeactivatorsMenu.TitleMenu")));
                        } else if (args[1].equalsIgnoreCase("sound")) {
                            SoundsMenu.soundMenu(target);
                            UtilsPlugin.sendMessages(sender, Messages.OPENING_MENU_PLAYERS.replace("%player%", args[2]).replace("%menuOpening%", CustomJoinEvents.getConfigsManager().getSoundsConfigs().getSound().getString("SoundsMenu.TitleMenu")));
                        } else if (args[1].equalsIgnoreCase("firework")) {
                            FireworksMenu.fireworksMenu(target);
                            UtilsPlugin.sendMessages(sender, Messages.OPENING_MENU_PLAYERS.replace("%player%", args[2]).replace("%menuOpening%", CustomJoinEvents.getConfigsManager().getFireworksConfigs().getFirework().getString("FireWorksMenu.TitleMenu")));
                        } else {
                            UtilsPlugin.sendMessages(sender, Messages.WRONG_ARGUMENTS.replace("%cmd%", "/" + config.getString("Command") + " open <menu> <player>"));
                            Managers.playerSound((Player) sender, CustomJoinEvents.getInstance().getConfig(), "Sounds.Error");
                        }
                    } else {
                        UtilsPlugin.sendMessages(sender, Messages.WRONG_ARGUMENTS.replace("%cmd%", "/" + config.getString("Command") + " open <menu> <player>"));
                        Managers.playerSound((Player) sender, CustomJoinEvents.getInstance().getConfig(), "Sounds.Error");
                    }
                } else {
                    // Reached with four or more arguments.
                    Managers.playerSound((Player) sender, CustomJoinEvents.getInstance().getConfig(), "Sounds.Error");
                    UtilsPlugin.sendMessages(sender, Messages.WRONG_ARGUMENTS.replace("%cmd%", "/" + config.getString("Command") + " help"));
                }
            } else {
                // A denied player gets the message plus the sound configured under
                // "Sounds.NoPermissions".
                UtilsPlugin.sendMessages(sender, Messages.NO_PERMISSION_CMD);
                Managers.playerSound((Player) sender, CustomJoinEvents.getInstance().getConfig(), "Sounds.NoPermissions");
            }
        } else {
            // A console sender cannot open a menu for itself, so no arguments only returns the
            // help hint.
            if (args.length == 0) {
                UtilsPlugin.sendMessages(sender, Messages.WRONG_ARGUMENTS.replace("%cmd%", "/" + config.getString("Command") + " help"));
            } else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("reload")) {
                    CustomJoinEvents.getInstance().reloadConfig();
                    CustomJoinEvents.getConfigsManager().getDeactivatorsConfigs().reloadDeactivators();
                    CustomJoinEvents.getConfigsManager().getFireworksConfigs().reloadFirework();
                    CustomJoinEvents.getConfigsManager().getSoundsConfigs().reloadSounds();
                    UtilsPlugin.sendMessages(sender, Messages.RELOAD_CONFIG);
                } else if (args[0].equalsIgnoreCase("save")) {
                    CustomJoinEvents.getConfigsManager().getPlayerConfigsManager().saves();
                    UtilsPlugin.sendMessages(sender, Messages.SAVING_PLAYERDATA);
                } else if (args[0].equalsIgnoreCase("help")) {
                    sendHelp(sender);

                } else {
                    UtilsPlugin.sendMessages(sender, Messages.WRONG_ARGUMENTS.replace("%cmd%", "/" + config.getString("Command") + " help"));
                }
            } else if (args.length == 3) {
                Player target = Bukkit.getPlayer(args[2]);
                if (args[0].equalsIgnoreCase("open")) {
                    if (target == null) {
                        UtilsPlugin.sendMessages(sender, Messages.PLAYER_OFFLINE.replace("%player%", args[2]));
                    } else if (args[1].equalsIgnoreCase("deactivator")) {
                        DeactivatorsMenu.deactivationMenu(target);
                        UtilsPlugin.sendMessages(sender, Messages.OPENING_MENU_PLAYERS.replace("%player%", args[2]).replace("%menuOpening%", CustomJoinEvents.getConfigsManager().getDeactivatorsConfigs().getDeactivators().getString("DeactivatorsMenu.TitleMenu")));
                    } else if (args[1].equalsIgnoreCase("sound")) {
                        SoundsMenu.soundMenu(target);
                        UtilsPlugin.sendMessages(sender, Messages.OPENING_MENU_PLAYERS.replace("%player%", args[2]).replace("%menuOpening%", CustomJoinEvents.getConfigsManager().getSoundsConfigs().getSound().getString("SoundsMenu.TitleMenu")));
                    } else if (args[1].equalsIgnoreCase("firework")) {
                        FireworksMenu.fireworksMenu(target);
                        UtilsPlugin.sendMessages(sender, Messages.OPENING_MENU_PLAYERS.replace("%player%", args[2]).replace("%menuOpening%", CustomJoinEvents.getConfigsManager().getFireworksConfigs().getFirework().getString("FireWorksMenu.TitleMenu")));
                    } else {
                        UtilsPlugin.sendMessages(sender, Messages.WRONG_ARGUMENTS.replace("%cmd%", "/" + config.getString("Command") + " open <menu> <player>"));
                    }
                } else {
                    UtilsPlugin.sendMessages(sender, Messages.WRONG_ARGUMENTS.replace("%cmd%", "/" + config.getString("Command") + " open <menu> <player>"));
                }
            } else {
                UtilsPlugin.sendMessages(sender, Messages.WRONG_ARGUMENTS.replace("%cmd%", "/" + config.getString("Command") + " help"));
            }
        }

        return false;
    }

    /**
     * Prints a framed help block that uses the configured command name, the version and website
     * from the plugin description, and empty strings as blank lines.
     */
    private void sendHelp(CommandSender sender) {
        // Reads the config afresh instead of taking it from execute, so the command name shown
        // here reflects the latest reload.
        FileConfiguration config = CustomJoinEvents.getInstance().getConfig();
        UtilsPlugin.sendMessages(sender, "&8&m-------------------------------------");
        UtilsPlugin.sendMessages(sender, "&e&l» &b&lCustomJoin&f&lEvents &8- &7" + CustomJoinEvents.getInstance().version + "&e&l «");
        UtilsPlugin.sendMessages(sender, "");
        UtilsPlugin.sendMessages(sender, "&a&l* &b/" + config.getString("Command") + " &9- &fOpen the main menu");
        UtilsPlugin.sendMessages(sender, "&a&l* &b/" + config.getString("Command") + " help &9- &fSend this message");
        UtilsPlugin.sendMessages(sender, "&a&l* &b/" + config.getString("Command") + " reload &9- &fReload config");
        UtilsPlugin.sendMessages(sender, "&a&l* &b/" + config.getString("Command") + " save &9- &fSave player data");
        UtilsPlugin.sendMessages(sender, "&a&l* &b/" + config.getString("Command") + " open <menu> <player> &9- &fOpen a menu specifically for a player");
        UtilsPlugin.sendMessages(sender, "");
        UtilsPlugin.sendMessages(sender, "&b&lGet support at: &f" + CustomJoinEvents.getInstance().website);
        UtilsPlugin.sendMessages(sender, "&8&m-------------------------------------");
    }
}
