// Stand-in of the Minecraft server's world (CraftBukkit's CraftWorld): where players stand and fireworks go up.
package org.bukkit.craftbukkit.v1_16_R3;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftFirework;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public final class CraftWorld implements World {
    private final CraftServer server;

    CraftWorld(CraftServer server) {
        this.server = server;
    }

    @Override
    public String getName() {
        return "world";
    }

    /** Fireworks are the one kind of entity that the parts spawn. */
    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        if (type != EntityType.FIREWORK) {
            throw new IllegalArgumentException("The stand-in server cannot spawn " + type);
        }
        return new CraftFirework(server, location);
    }
}
