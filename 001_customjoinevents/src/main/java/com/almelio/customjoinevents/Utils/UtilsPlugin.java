package com.almelio.customjoinevents.Utils;

import com.almelio.customjoinevents.CustomJoinEvents;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Message helpers. Every text goes through fixColorMessages, so '&' colour codes work everywhere.
 */
public class UtilsPlugin {

    public static void consoleSender(String message) {
        Bukkit.getConsoleSender().sendMessage(fixColorMessages(message));
    }

    public static void sendMessages(CommandSender sender, String message) {
        sender.sendMessage(fixColorMessages(message));
    }

    public static String fixColorMessages(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * The authors listed in plugin.yml.
     */
    public static String getAuthor() {
        return String.join(", ", CustomJoinEvents.getInstance().getDescription().getAuthors());
    }
}
