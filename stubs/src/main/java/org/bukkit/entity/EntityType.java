// Stand-in of the Bukkit API (org.bukkit.entity.EntityType): the kinds of entity that the parts spawn or meet.
package org.bukkit.entity;

public enum EntityType {
    FIREWORK
}
