// Stand-in of a firework rocket on the Minecraft server (CraftBukkit's CraftFirework): prints its launch.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftMetaFirework;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public final class CraftFirework implements Firework {
    private final CraftServer server;
    private final Location location;
    private final UUID uniqueId = UUID.randomUUID();
    private FireworkMeta meta = new CraftMetaFirework();

    public CraftFirework(CraftServer server, Location location) {
        this.server = server;
        this.location = location;
    }

    @Override
    public FireworkMeta getFireworkMeta() {
        return meta.clone();
    }

    /** The rocket flies with the meta it is given: its power and each effect are printed. */
    @Override
    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta.clone();
        server.print("[world] firework launched at " + location + ": power " + meta.getPower() + ", " + meta.getEffects());
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }
}
