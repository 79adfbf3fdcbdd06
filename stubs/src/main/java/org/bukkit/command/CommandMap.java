// Stand-in of the Bukkit API (org.bukkit.command.CommandMap): the server's table of commands.
package org.bukkit.command;

public interface CommandMap {
    boolean register(String fallbackPrefix, Command command);
}
