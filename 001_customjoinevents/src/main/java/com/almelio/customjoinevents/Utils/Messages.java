/*
 * Caches every player-facing message from the plugin's config as color-translated strings, with
 * %prefix% replaced by the prefix. All fields are static, so they are computed once, when the
 * class is first used, from whatever config CustomJoinEvents.getInstance() holds then. A later
 * config reload does not change them on its own.
 */
package com.almelio.customjoinevents.Utils;

import com.almelio.customjoinevents.CustomJoinEvents;

public class Messages {
    /**
     * Must stay first: static fields initialise in source order, and every message below reads
     * PREFIX.
     */
    public static String PREFIX = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.Prefix"));
    /**
     * A missing key makes getString return null and replace throw, which fails class
     * initialisation, so any later use of Messages errors out.
     */
    public static String EVENT_ACTIVATED = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.ActivatedEvent").replace("%prefix%", PREFIX));
    public static String EVENT_DEACTIVATED = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.DeactivatedEvent").replace("%prefix%", PREFIX));
    public static String SELECT_EVENT = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.SelectEvent").replace("%prefix%", PREFIX));
    public static String ALREADY_SELECTED = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.Alreadyselected").replace("%prefix%", PREFIX));
    public static String RELOAD_CONFIG = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.reloadConfig").replace("%prefix%", PREFIX));
    public static String NO_PERMISSION_CMD = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.NoPermissionsCmd").replace("%prefix%", PREFIX));
    public static String NO_PERMISSION_FIREWORK = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.NoFireworkPermission").replace("%prefix%", PREFIX));
    public static String NO_PERMISSION_SOUND = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.NoSoundPermission").replace("%prefix%", PREFIX));
    public static String NO_PERMISSION_DEACTIVATOR = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.NoDisabledPermission").replace("%prefix%", PREFIX));
    public static String SAVING_PLAYERDATA = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.SavePlayerData").replace("%prefix%", PREFIX));
    public static String WRONG_ARGUMENTS = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.Wrongarguments").replace("%prefix%", PREFIX));
    public static String OPEN_MENU = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.OpenMenu").replace("%prefix%", PREFIX));
    /**
     * Unlike the fields above, these color the raw text first and substitute the already colored
     * prefix afterwards, so the prefix is not passed through fixColorMessages a second time here.
     */
    public static String PLAYER_OFFLINE = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.playerOffline")).replace("%prefix%", Messages.PREFIX);
    public static String OPENING_MENU_PLAYERS = UtilsPlugin.fixColorMessages(CustomJoinEvents.getInstance().getConfig().getString("Messages.OpeningMenuToOtherPlayers")).replace("%prefix%", Messages.PREFIX);
}
