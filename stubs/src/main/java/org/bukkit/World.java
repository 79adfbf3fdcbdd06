// Stand-in of the Bukkit API (org.bukkit.World): the world the players stand in.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
    String getName();

    Entity spawnEntity(Location location, EntityType type);
}
